/*
 * Launches the app's launcher activity twice in one test, first without and then with both
 * contacts permissions, and checks where it forwards. launch checks that the launcher intent
 * resolves to SplashActivity, that the splash shows the icon text, starts nothing and stays open
 * until 500 ms of main-looper time pass, and then returns the class it started.
 */
package com.solrorio.contacts.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solrorio.contacts.delete.bootstrap.SplashActivity;
import com.solrorio.contacts.delete.bootstrap.WelcomeActivity;
import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.delete.LoadContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensWelcomeWithoutPermissionsElseLoadContacts() {
        Application app = RuntimeEnvironment.getApplication();
        // The shared database must be open before any activity starts.
        assertTrue(Database.mITDatabase.getmSQLiteDatabase().isOpen());
        assertEquals(WelcomeActivity.class.getName(), launch(app));
        // With both permissions granted, the same launch goes to LoadContactsActivity instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        assertEquals(LoadContactsActivity.class.getName(), launch(app));
    }

    private String launch(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TextView logo = splash.findViewById(R.id.app_logo);
        assertEquals(app.getString(R.string.fontLauncherIcon), logo.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Advances the paused looper clock by 500 ms, which runs the splash's delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
