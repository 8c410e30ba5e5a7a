/*
 * Inflates the welcome layout and hands its logo, start button and policy text to a
 * WelcomeActivityManager, which sets up all behaviour in its constructor; the lifecycle overrides
 * only call super.
 */
package com.solrorio.contacts.delete.bootstrap

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.solrorio.contacts.delete.R

class WelcomeActivity : AppCompatActivity() {

    private  lateinit var activityManager : WelcomeActivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity)
        // This must follow setContentView, because the findViewById calls return null before the
        // layout is inflated.
        activityManager = WelcomeActivityManager(
            this,
            findViewById(R.id.app_logo),
            findViewById(R.id.start_btn),
            findViewById(R.id.policy_declaration_txt))

    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
