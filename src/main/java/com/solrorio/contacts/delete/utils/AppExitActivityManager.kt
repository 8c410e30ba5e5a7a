/*
 * Wires the exit screen's controls. The two buttons end the screen with a result the caller can
 * read: RESULT_OK for exit and RESULT_CANCELED for cancel. The two cards open store pages. Each
 * store tap tries a market: URI first and falls back to a web URL when no app can handle it.
 */
package com.solrorio.contacts.delete.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView

class AppExitActivityManager(
    context: Context,
    positive: Button,
    negative: Button,
    rate: CardView, more:CardView, progressLayout: RelativeLayout, unityAdsLayout: LinearLayout
) {
    private val mContext: Context = context
    private val exitButton: Button = positive
    private val cancelButton: Button = negative
    private val rateUs: CardView = rate
    private val moreApps: CardView = more
    private val mProgress: RelativeLayout = progressLayout
    private val unityBannerAdsLayout: LinearLayout = unityAdsLayout
    private val TAG = "AppExitActivityManager"

    init {
        // The progress layout starts hidden, and no handler here shows it again.
        mProgress.visibility = View.GONE
        cancelButton.setOnClickListener() {
            (mContext as AppExitActivity).setResult(Activity.RESULT_CANCELED)
            mContext.finish()
        }
        exitButton.setOnClickListener() {
            (mContext as AppExitActivity).setResult(Activity.RESULT_OK)
            mContext.finish()
        }

        rateUs.setOnClickListener() {
            try {
                // The package name comes from the context, so the link points at this app's own
                // listing.
                val marketIntent: Intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mContext.getPackageName()))
                // These flags open the store in its own new document task and keep it out of the
                // history once the user leaves it.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                try {
                    mContext.startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    mContext.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        moreApps.setOnClickListener() {
            try {
                    val marketIntent: Intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Publisher"))
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    try {
                        mContext.startActivity(marketIntent)
                    } catch (e: ActivityNotFoundException) {
                        mContext.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio")))
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
