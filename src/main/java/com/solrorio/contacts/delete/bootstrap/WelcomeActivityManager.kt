/*
 * Sets up the welcome screen's views when constructed. The policy text is underlined and opens
 * ActivityPrivacyPolicy on top of this screen. The start button opens PermissionsActivity and
 * finishes this screen, and the logo is drawn with a font from TextViewFontUtils. The context must
 * be a WelcomeActivity for the finish cast to succeed.
 */
package com.solrorio.contacts.delete.bootstrap

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.widget.Button
import android.widget.TextView

import com.solrorio.contacts.delete.R
import com.solrorio.contacts.delete.about.ActivityPrivacyPolicy
import com.solrorio.contacts.delete.utils.TextViewFontUtils

class WelcomeActivityManager(context:Context,
                             appLogo:TextView,
                             start: Button,
                             policy:TextView) {
    private val mContext: Context = context
    private val startButton : Button = start
    private val logo : TextView = appLogo
    private val policyText : TextView = policy
    init {
        // OR-ing adds the underline while keeping any paint flags already set.
        policyText.paintFlags = policyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        startButton.setOnClickListener{
            mContext.startActivity(Intent(mContext, PermissionsActivity::class.java))
            (mContext as WelcomeActivity).finish()
        }
        policyText.setOnClickListener{
            mContext.startActivity(Intent(mContext, ActivityPrivacyPolicy::class.java))
        }

        // If the no-argument TextViewFontUtils call throws, the same call is retried with an
        // instance built from the context.
        try {
            TextViewFontUtils().setTextFont(
                logo, mContext.getResources()
                    .getString(R.string.fontLauncherIcon), mContext.getResources().getColor(
                    R.color.colorWhite
                )
            )
        } catch (e: Exception) {
            TextViewFontUtils(mContext).setTextFont(
                logo, mContext.getResources()
                    .getString(R.string.fontLauncherIcon), mContext.getResources().getColor(
                    R.color.colorWhite
                )
            )
        }
    }
}
