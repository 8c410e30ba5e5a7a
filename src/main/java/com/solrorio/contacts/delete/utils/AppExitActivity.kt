/*
 * Shows the exit confirmation screen. It inflates the layout, looks up both action buttons, the
 * rate and more-apps cards, the progress layout and the banner container, and gives them to an
 * AppExitActivityManager that handles every tap. The lifecycle overrides other than onCreate only
 * call the superclass.
 */
package com.solrorio.contacts.delete.utils

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.solrorio.contacts.delete.R

class AppExitActivity : AppCompatActivity() {

    private lateinit var activityManager: AppExitActivityManager

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_exit_activity)

        val positiveBtn: Button = findViewById(R.id.positive_btn)
        val negativeBtn: Button = findViewById(R.id.negative_btn)
        val moreApps: CardView = findViewById(R.id.more_apps)
        val rateUs: CardView = findViewById(R.id.rate)
        val progressLayout: RelativeLayout = findViewById(R.id.progress_layout)
        val bannerAdsView: LinearLayout = findViewById(R.id.unity_banner_ads)
        // The activity is passed as the context because the manager casts it back to
        // AppExitActivity to set the result and finish.
        activityManager = AppExitActivityManager(this, positiveBtn, negativeBtn, rateUs, moreApps, progressLayout, bannerAdsView)
    }

    protected override fun onResume() {
        super.onResume()
    }

    protected override fun onStart() {
        super.onStart()
    }


    protected override fun onDestroy() {
        super.onDestroy()
    }
}
