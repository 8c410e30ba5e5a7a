/*
 * Two Robolectric tests of helper classes. The first feeds
 * AppPermissions.onRequestPermissionsResult three result sets in turn, both denied without
 * rationale, one denied with rationale, and both granted, and records which PermissionsCallable
 * method fires and which dialog shows. The second checks AsyncTaskExecutorService's thread rule:
 * pre and post run on the main thread, the work on its executor, and shutDown marks the task
 * cancelled.
 */
package com.solrorio.contacts.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solrorio.contacts.delete.bootstrap.PermissionsActivity;
import com.solrorio.contacts.delete.permissions.AppPermissions;
import com.solrorio.contacts.delete.permissions.PermissionsCallable;
import com.solrorio.contacts.delete.utils.AsyncTaskExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Short aliases keep the expected call strings and result arrays readable.
     */
    private static final String READ = Manifest.permission.READ_CONTACTS, WRITE = Manifest.permission.WRITE_CONTACTS;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void permissionResultIsGrantedNeverAskAgainOrAskAgain() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        AppPermissions permissions = new AppPermissions();
        List<String> calls = new ArrayList<>();
        PermissionsCallable callable = new PermissionsCallable() {
            @Override
            public void allPermissionsGranted(int requestCode) {
                calls.add("granted " + requestCode);
            }

            @Override
            public void askNeverChecked(String[] mPermissions) {
                calls.add("never " + Arrays.toString(mPermissions));
            }

            @Override
            public void askPermissions(String[] deniedPermissions) {
                calls.add("ask " + Arrays.toString(deniedPermissions));
            }

            @Override
            public void closeApp() {
                calls.add("close");
            }
        };
        String[] both = {READ, WRITE};

        // A fresh app holds neither permission, so both come back as not granted.
        assertEquals(Arrays.asList(READ, WRITE), permissions.isPermissionsNotGranted(both));
        // Denied with no rationale flag set counts as never-ask-again: the callable gets
        // askNeverChecked with both, and a dialog offering the settings screen appears.
        permissions.onRequestPermissionsResult(activity, callable, 1303, both, new int[]{DENIED, DENIED});
        assertEquals(Arrays.asList("never [" + READ + ", " + WRITE + "]"), calls);
        assertEquals(activity.getString(R.string.permission_setting_message), message(latestDialog()));
        // Yes opens the app details settings screen for this package.
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.solrorio.contacts.delete", settings.getDataString());
        // The same result again, answered No, calls closeApp.
        permissions.onRequestPermissionsResult(activity, callable, 1303, both, new int[]{DENIED, DENIED});
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("close", calls.get(calls.size() - 1));

        calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // READ is now granted and WRITE reports a rationale, so the next result goes the ask-again
        // way.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertTrue(permissions.isPermissionGranted(READ));
        // Called with both, it returns only WRITE, the one still not granted.
        assertEquals(Arrays.asList(WRITE), permissions.isPermissionsGranted(both));
        // Yes on the rationale dialog asks again for only the denied permission.
        permissions.onRequestPermissionsResult(activity, callable, 1303, both, new int[]{GRANTED, DENIED});
        assertEquals(activity.getString(R.string.need_to_grant), message(latestDialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ask [" + WRITE + "]"), calls);

        calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        assertTrue(permissions.isPermissionsNotGranted(both).isEmpty());
        // All granted calls allPermissionsGranted with the request code passed in.
        permissions.onRequestPermissionsResult(activity, callable, 1303, both, new int[]{GRANTED, GRANTED});
        assertEquals(Arrays.asList("granted 1303"), calls);
    }

    @Test
    public void taskRunsPreAndPostOnTheMainThreadAndTheWorkOnItsWorker() throws Exception {
        Thread main = Thread.currentThread();
        List<String> steps = new ArrayList<>();
        AsyncTaskExecutorService<Void, Void, Integer> task = new AsyncTaskExecutorService<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                steps.add("pre on main " + (Thread.currentThread() == main));
            }

            @Override
            protected int doInBackground(Integer param) {
                steps.add("work on main " + (Thread.currentThread() == main));
                return param * 2;
            }

            @Override
            protected void onPostExecute(Integer result) {
                steps.add("post " + result + " on main " + (Thread.currentThread() == main));
            }
        };
        // execute runs nothing at once; onPreExecute waits for the main looper.
        task.execute(21);
        assertTrue(steps.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting on an empty task submitted after the work is how the test knows the work has
        // run; the second idle then runs onPostExecute, with 21 * 2 = 42.
        task.getExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pre on main true", "work on main false", "post 42 on main true"), steps);
        assertFalse(task.isCancelled());
        // shutDown leaves the task cancelled.
        task.shutDown();
        assertTrue(task.isCancelled());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so anything the button handler posted has run before the caller
     * asserts.
     */
    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
