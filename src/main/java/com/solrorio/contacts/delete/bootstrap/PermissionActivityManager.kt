/*
 * Runs the contacts-permission screen. Tapping the card toggles the checkbox, and checking it
 * clicks the grant button, which asks the hosting PermissionsActivity for read and write contacts
 * permissions. Once the activity reports a grant, readContactsNew disables the button and loads
 * contacts on an IO coroutine. Results come back through one shared listener. Success opens
 * MainActivity and finishes this screen, while an error re-enables the button. mContext must be a
 * PermissionsActivity, because it is cast to one both to request permissions and to start and
 * finish activities.
 */
package com.solrorio.contacts.delete.bootstrap

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.solrorio.contacts.delete.MainActivity
import com.solrorio.contacts.delete.utils.AccessNativeContacts
import com.solrorio.contacts.delete.utils.ContactLoadingListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermissionActivityManager(
    context: Context,
    checkBox: CheckBox,
    cardView: CardView,
    button: Button,
    progressLayout: RelativeLayout
) {
    private val mContext: Context = context
    private val mCheckBox: CheckBox = checkBox
    private val mCardView: CardView = cardView
    private val permissionBtn: Button = button
    private val mProgressLayout: RelativeLayout = progressLayout
    private var canInterstitialAdsShowFail = false
    private var canUnityInterstitialAdsLoadError = false
    private var canContactsLoaded = false

    /**
     * Called on the reading thread; both results go back to the main thread.
     */
    private val contactLoadingListener: ContactLoadingListener = object : ContactLoadingListener {
        // The button is enabled again, so the user can retry.
        override fun onLoadingError() {
            Handler(Looper.getMainLooper()).post { permissionBtn.isEnabled = true }
        }

        override fun onLoading() {
        }

        override fun onLoadComplete() {
            canContactsLoaded = true
            // Starting an activity and changing views must happen on the main thread, so the call
            // is posted rather than made on the reading thread.
            Handler(Looper.getMainLooper()).post { startLandingActivity() }
        }
    }

    init {

        cardView.setOnClickListener {
            // Changing isChecked fires the listener below, so a card tap that checks the box goes
            // on to request permissions.
            mCheckBox.isChecked = !mCheckBox.isChecked
        }

        mCheckBox.setOnCheckedChangeListener { compoundButton, b ->
            if (b) permissionBtn.performClick()
        }
        permissionBtn.setOnClickListener {
            askUserPermissions()
        }


    }

    @SuppressLint("NewApi")
    private fun askUserPermissions() {
        try {
            // Runtime permission requests exist only from API 23, so below that this method
            // requests nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                val permissionsArray = arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                )
                (mContext as PermissionsActivity).requestPermissions(permissionsArray, 1303)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun readContacts(){
        try {
            permissionBtn.isEnabled = false
            // The listener goes to the AccessNativeContacts constructor here; no readContacts call
            // is made on the object.
            AccessNativeContacts(mContext, contactLoadingListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun readContactsNew(){
        try {
            permissionBtn.isEnabled = false
            val contactObject: AccessNativeContacts = AccessNativeContacts(mContext)
            // The read runs on a worker thread, so the main thread is not held.
            CoroutineScope(Dispatchers.IO).launch {
                contactObject.readContacts(contactLoadingListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startLandingActivity(){
        mProgressLayout.visibility = View.GONE
        try {
            val intent = Intent()
            // The cast smart-casts the val mContext to AppCompatActivity, which is what lets the
            // finish() call below compile.
            intent.setClass(mContext as AppCompatActivity, MainActivity::class.java)
            mContext.startActivity(intent)
            mContext.finish()

        } catch (e: Exception) {
            // A failure is only logged, so the user stays on this screen with the progress layout
            // already hidden.
            Log.d("TEST", "startLandingActivity() Exception:" + e)
        }
    }



}
