/*
 * Loads the font asset named by FONT_FILE_NAME once per instance. It then applies that font, with
 * the given text and an optional color, to a TextView. Both setTextFont overloads catch any
 * exception and only log it. Both return the same TextView, so calls can be chained.
 */
package com.solrorio.contacts.delete.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;

public class TextViewFontUtils{
    private Typeface mTypeface;

    public TextViewFontUtils(Context context) {
        // createFromAsset fails at construction if the asset cannot be loaded, so a bad font file
        // fails here rather than in setTextFont.
        this.mTypeface = Typeface.createFromAsset(context.getAssets(), ApplicationConstants.FONT_FILE_NAME);
    }
    public TextViewFontUtils() {
        this.mTypeface = Typeface.createFromAsset(ApplicationBootstrap.getApplicationContex().getAssets(), ApplicationConstants.FONT_FILE_NAME);
    }
    /**
     * This method is specifically used to set font and text to the text view
     * @param font
     */
    public TextView setTextFont(TextView textView, String font) {
        try {
            textView.setTypeface(this.mTypeface);
            // String.valueOf turns a null font into the text "null" instead of throwing.
            textView.setText(String.valueOf(font));
        }catch (Exception e){
            Log.d("TextViewFontUtils", "setFontStyle() called with: textView = [" + textView + "], font = [" + font + "]");
        }
        return textView;
    }
    /**
     * Overloaded this method to change the font with specific font color.
     * @param font
     */
    public TextView setTextFont(TextView textView, String font, int fontColor) {
        try {
            textView.setTypeface(this.mTypeface);
            textView.setText(String.valueOf(font));
            textView.setTextColor(fontColor);
        }catch (Exception e){
            Log.d("TextViewFontUtils", "setFontStyle() called with: textView = [" + textView + "], font = [" + font + "]");
        }
        return textView;
    }
}
