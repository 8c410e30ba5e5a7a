/*
 * Shows a full-screen window with no title and, each time it starts, puts a fresh splash fragment
 * into its container; that fragment decides which screen comes next.
 */
package com.solrorio.contacts.delete.bootstrap;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solrorio.contacts.delete.R;

/*
 * Full-screen splash activity hosting SplashFragment.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setFragment();
    }

    private void setFragment() {
        // Replace rather than add, so only one splash fragment sits in the container even when
        // onStart runs again; any failure of the transaction is discarded.
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.reg_container, new SplashFragment(), "Splash")
                    .commit();
        } catch (Exception ignore) {
        }
    }
}
