/*
 * Inflates the load screen, finds its button and progress layout, and hands both to a
 * LoadContactsActivityManager, which sets up the click handling; the other lifecycle overrides
 * only call through to the superclass.
 */
package com.solrorio.contacts.delete.delete

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.solrorio.contacts.delete.R

/**
 * Holds the load button and progress layout; the manager owns all of the loading logic.
 */
class LoadContactsActivity : AppCompatActivity() {

    private lateinit var activityManager: LoadContactsActivityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.load_contacts_activity)
        val loadButton: Button = findViewById(R.id.find_duplicate_btn)
        val progress:RelativeLayout = findViewById(R.id.progress_layout)
        // The activity itself is passed as the context, since the manager casts it to
        // AppCompatActivity to finish this screen.
        activityManager = LoadContactsActivityManager(this, loadButton, progress)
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
