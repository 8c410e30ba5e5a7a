/*
 * Turns a button tap into a background contact read and moves on to MainActivity when the read
 * succeeds. The click disables the button and shows the progress layout, then readContactsNew runs
 * on an IO coroutine and reports through the shared listener. A completed load posts
 * startLandingActivity to the main thread, which hides the progress, opens MainActivity and
 * finishes the current screen. An error posts the reverse UI change instead.
 */
package com.solrorio.contacts.delete.delete

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.solrorio.contacts.delete.MainActivity
import com.solrorio.contacts.delete.utils.AccessNativeContacts
import com.solrorio.contacts.delete.utils.ContactLoadingListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadContactsActivityManager(
    context: Context,
    button: Button,
    progressLayout: RelativeLayout
) {

    private var mContext: Context
    private var mLoadButton: Button
    private var mProgress: RelativeLayout

    init {
        mContext = context
        mLoadButton = button
        mProgress = progressLayout

        mLoadButton.setOnClickListener(){
            // Disabling the button first keeps repeated taps from starting a second read while one
            // is running.
            mLoadButton.setEnabled(false)
            mProgress.visibility = View.VISIBLE
            // The read runs on a worker thread, so the click handler returns at once and the
            // progress shows; the listener goes back to the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                readContactsNew()
            }
        }
    }

    private var canContactsLoaded = false
    private var canInterstitialAdsShowFail = false
    private var canUnityInterstitialAdsLoadError = false

    /**
     * Called on the reading thread. onLoadComplete leaves this screen; onLoadingError hides the
     * progress and enables the button again, so the user can retry.
     */
    private val contactLoadingListener: ContactLoadingListener = object : ContactLoadingListener {
        override fun onLoading() {}

        override fun onLoadComplete() {
            canContactsLoaded = true
            Handler(Looper.getMainLooper()).post { startLandingActivity() }
        }
        override fun onLoadingError() {
            Handler(Looper.getMainLooper()).post {
                mProgress.visibility = View.GONE
                mLoadButton.setEnabled(true)
            }
        }
    }

    //load contacts //////////////////////////////////////////////////////
    private fun readContacts() {
        try {
            AccessNativeContacts(mContext, contactLoadingListener)
        }catch ( e: Exception){
            e.printStackTrace()
        }
    }

    //load contacts //////////////////////////////////////////////////////
    internal fun readContactsNew() {
        try {
            AccessNativeContacts(mContext).readContacts(contactLoadingListener)
        }catch ( e: Exception){
            e.printStackTrace()
            contactLoadingListener.onLoadingError()
        }
    }

    //start landing activity //////////////////////////////////////////////
    private fun startLandingActivity() {
        // The progress is hidden before the screen switch, so the spinner is gone even if starting
        // MainActivity throws.
        mProgress.visibility = View.GONE
        try {
            val i = Intent()
            // The context must be an AppCompatActivity; a failing cast or a failed start ends in
            // the catch below and is only logged.
            i.setClass(mContext as AppCompatActivity, MainActivity::class.java)
            mContext.startActivity(i)
            (mContext as AppCompatActivity).finish()
        }catch (e: Exception){
            Log.d("TEST", "startLandingActivity() Exception:" + e)
        }
    }

}
