package com.solrorio.contacts.delete.delete

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.solrorio.contacts.delete.MainActivity
import com.solrorio.contacts.delete.utils.AccessNativeContacts
import com.solrorio.contacts.delete.utils.ContactLoadingListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LoadContactsActivityManager(
    context: Context,
    button: Button,
    progressLayout: RelativeLayout
) {

    private var mContext: Context
    private var mFindDuplicate: Button
    private var mProgress: RelativeLayout

    init {
        mContext = context
        mFindDuplicate = button
        mProgress = progressLayout

        // The button is disabled and progress shown before loading, so a second tap cannot start
        // another read.
        mFindDuplicate.setOnClickListener(){
            mFindDuplicate.setEnabled(false)
            mProgress.visibility = View.VISIBLE
            // runBlocking returns only after the launched readContactsNew finishes, so the click
            // handler waits for the whole read.
            runBlocking {
                launch {
                    readContactsNew()
                }
            }
        }
    }

    private var canContactsLoaded = false
    private var canInterstitialAdsShowFail = false
    private var canUnityInterstitialAdsLoadError = false

    /**
     * onLoadComplete is the only callback that leaves this screen; the other two do nothing.
     */
    private val contactLoadingListener: ContactLoadingListener = object : ContactLoadingListener {
        override fun onLoading() {}

        override fun onLoadComplete() {
            canContactsLoaded = true
            startLandingActivity()
        }
        override fun onLoadingError() {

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
            // Any exception from the read is only printed, and the listener gets no call for it
            // here.
            AccessNativeContacts(mContext).readContacts(contactLoadingListener)
        }catch ( e: Exception){
            e.printStackTrace()
        }
    }

    //start landing activity //////////////////////////////////////////////
    private fun startLandingActivity() {
        // Progress is hidden first, so it is gone even if starting MainActivity fails.
        mProgress.visibility = View.GONE
        try {
            val i = Intent()
            // mContext must be an AppCompatActivity; otherwise the cast throws, the exception is
            // only logged and no navigation happens.
            i.setClass(mContext as AppCompatActivity, MainActivity::class.java)
            mContext.startActivity(i)
            (mContext as AppCompatActivity).finish()
        }catch (e: Exception){
            Log.d("TEST", "startLandingActivity() Exception:" + e)
        }
    }

}
