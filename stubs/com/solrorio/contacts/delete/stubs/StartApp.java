/*
 * The app's start under Robolectric, its host here (run it with the README's start command): it
 * fills the contacts provider stand-in, launches the manifest's launcher activity and goes on as a
 * new user: Start on the welcome screen, Grant on the permissions screen, the permission dialog
 * answered with Allow. It prints each screen it reaches and, at the end, the contacts listed.
 */
package com.solrorio.contacts.delete.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContactsProviderStub.install().withSampleContacts();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen = open(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.start_btn).performClick();
        screen = open(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.grant_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] allowed = new int[request.requestedPermissions.length];
        ((PermissionsActivity) screen).onRequestPermissionsResult(request.requestCode, request.requestedPermissions, allowed);
        // The contacts are read on a worker thread; the list opens when the read is done.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen = open(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        System.out.println(list.getAdapter().getItemCount() + " contact rows; on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_contact_name);
            TextView number = list.getChildAt(i).findViewById(R.id.txt_contact_number);
            System.out.println("  " + name.getText() + "  " + number.getText());
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen: " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
