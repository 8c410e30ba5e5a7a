package com.solrorio.contacts.delete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solrorio.contacts.delete.delete.FragmentDeleteContacts;
import com.solrorio.contacts.delete.utils.AppExitActivity;

/**
 * Landing screen: the toolbar is the action bar and FragmentDeleteContacts fills the container.
 * Back on the list asks through AppExitActivity whether to leave the app.
 */
public class MainActivity extends AppCompatActivity {

    private static final int EXIT_REQUEST = 1304;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FragmentDeleteContacts(), "FragmentDeleteContacts")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Settings and About sit on the back stack; Back there returns to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            startActivityForResult(new Intent(this, AppExitActivity.class), EXIT_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXIT_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
