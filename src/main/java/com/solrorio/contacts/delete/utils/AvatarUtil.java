/*
 * Draws a square bitmap, width pixels on each side, holding a filled circle of the given color
 * with the text centred on it in bold uppercase.
 */
package com.solrorio.contacts.delete.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class AvatarUtil {
    public static Bitmap createTextAvatar(Context context, String text, int color, int width, int textColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        // Canvas
        Canvas canvas = new Canvas(bitmap);

        // Paint Canvas
        Paint avatarPaint = new Paint();
        avatarPaint.setColor(color);
        avatarPaint.setAntiAlias(true);

        // Canvas draw circle
        canvas.drawCircle(width / 2, width / 2, width / 2, avatarPaint);

        // Paint text
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(width / 2);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the text's vertical midpoint at the centre. Ascent is negative, so with ascent -40
        // and descent 10 at width 100 the baseline is 50 - (-30)/2 = 65.
        float baseline = (width / 2) - (fontMetrics.ascent + fontMetrics.descent) / 2;

        // Canvas draw text data
        canvas.drawText(text.toUpperCase(), width / 2, baseline, textPaint);

        return bitmap;
    }
}
