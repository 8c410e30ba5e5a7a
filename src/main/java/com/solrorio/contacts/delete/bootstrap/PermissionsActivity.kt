/*
 * Hosts the permission screen and builds a PermissionActivityManager from its checkbox, card,
 * button and progress layout, which wires all click handling. When the permission result arrives,
 * a grant of the first requested permission starts the contact read, and a denial is only logged.
 * The other lifecycle overrides only call super.
 */
package com.solrorio.contacts.delete.bootstrap

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.solrorio.contacts.delete.R

class PermissionsActivity : AppCompatActivity() {

    lateinit var activityManager : PermissionActivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permissions_activity)
        activityManager = PermissionActivityManager(
            this,
            this.findViewById(R.id.contact_permission_check_box),
            this.findViewById(R.id.grant_permissions_action_card_view),
            this.findViewById(R.id.grant_btn),
            this.findViewById(R.id.progress_layout)
        )

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result, READ_CONTACTS by the request order, is checked; the
        // WRITE_CONTACTS result and the request code are ignored. An empty array, as when the
        // request is interrupted, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("", "Permission Granted")

            // readContactsNew starts the read on a worker thread and returns at once.
            activityManager.readContactsNew()
        } else {
            // The grant button stays enabled after a denial, so the user can ask again.
            Log.e("", "Permission Not Granted");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }



    override fun onDestroy() {
        super.onDestroy()
    }
}
