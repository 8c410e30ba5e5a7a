/*
 * Drives the first-run screens and the contact read under Robolectric: the welcome screen's two
 * links, the privacy policy page's spinner and up button, the permissions screen's request and its
 * answer, the load screen, and the read itself into the local table. setUp gives each test an
 * empty local table and a freshly registered contacts provider holding the sample contacts. A
 * screen change is checked by taking the next started intent from the shadow activity. Reads that
 * finish off the calling thread are waited for with LocalTable.await, which also runs the main
 * looper so the posted screen change can happen.
 */
package com.solrorio.contacts.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.solrorio.contacts.delete.about.ActivityPrivacyPolicy;
import com.solrorio.contacts.delete.bootstrap.PermissionsActivity;
import com.solrorio.contacts.delete.bootstrap.WelcomeActivity;
import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.delete.LoadContactsActivity;
import com.solrorio.contacts.delete.stubs.ContactsProviderStub;
import com.solrorio.contacts.delete.utils.AccessNativeContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private ContactsProviderStub contacts;

    @Before
    public void setUp() {
        Database.mITDatabase.deleteAllContacts();
        // The provider is registered again for every test, so rows added or deleted by one test do
        // not reach the next.
        contacts = ContactsProviderStub.install().withSampleContacts();
    }

    @Test
    public void welcomeStartOpensPermissionsAndPolicyTextOpensPolicy() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.policy_declaration_txt).performClick();
        assertEquals(ActivityPrivacyPolicy.class.getName(), nextScreen(welcome));
        // The policy link leaves the welcome screen open, while Start below finishes it, so back
        // from the permissions screen does not return to it.
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.start_btn).performClick();
        assertEquals(PermissionsActivity.class.getName(), nextScreen(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsThePageHidesTheSpinnerAndUpCloses() {
        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        View spinner = policy.findViewById(R.id.progressbar);
        assertEquals("https://policy.example/home", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // A dynamic proxy stands in for the request: every boolean method returns false and every
        // other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, null);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The spinner is shown again so the next check proves onPageFinished hides it by itself
        // rather than the earlier error having done so.
        spinner.setVisibility(View.VISIBLE);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://policy.example/home");
        assertEquals(View.GONE, spinner.getVisibility());
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void checkBoxCardAndButtonRequestBothContactPermissions() {
        // A fresh screen is built for each view, so getLastRequestedPermission reflects only that
        // view's click.
        for (int view : new int[]{R.id.contact_permission_check_box, R.id.grant_permissions_action_card_view, R.id.grant_btn}) {
            PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
            screen.findViewById(view).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // All three views must ask with request code 1303 and READ before WRITE, the order the
            // lists are compared in.
            assertEquals(1303, request.requestCode);
            assertEquals(Arrays.asList(CONTACT_PERMISSIONS), Arrays.asList(request.requestedPermissions));
        }
    }

    @Test
    public void grantedPermissionsReadTheContactsAndOpenTheList() throws InterruptedException {
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // Denied answers open nothing, keep the screen and read no contacts, so the local table
        // stays empty.
        screen.onRequestPermissionsResult(1303, CONTACT_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertTrue(LocalTable.rows().isEmpty());

        // The application is granted the permissions too, so the platform's permission state
        // matches the granted answer passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMISSIONS);
        screen.onRequestPermissionsResult(1303, CONTACT_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTheReadRunsOnThenOpensTheList(screen);
    }

    @Test
    public void loadButtonDisablesItselfReadsTheContactsAndOpensTheList() throws InterruptedException {
        LoadContactsActivity screen = Robolectric.buildActivity(LoadContactsActivity.class).setup().get();
        View button = screen.findViewById(R.id.find_duplicate_btn);
        View progress = screen.findViewById(R.id.progress_layout);
        button.performClick();
        // Both effects of the click are checked at once, before the read has finished.
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTheReadRunsOnThenOpensTheList(screen);
    }

    @Test
    public void readingGivesARowPerNumberAndANoNumberRowForTheWholeContact() {
        // Eve has no number and belongs to account SIM; her lookup key is returned because its
        // contact id depends on the sample contacts added first.
        String eveLookup = contacts.addContact("Eve Zed", "SIM", "sim");
        List<String> calls = new ArrayList<>();
        // Building the reader with a listener runs the read at once: the listener has seen loading
        // and complete by the time the constructor returns.
        new AccessNativeContacts(RuntimeEnvironment.getApplication(), LocalTable.listener(calls));
        assertEquals(Arrays.asList("loading", "complete"), calls);
        // Each number gives a row with its data row id: Anna's name is data row 1 and her numbers
        // rows 2 and 3, Bruno's number row 5, Chen's row 7. A contact without a number gives one
        // No Number row keyed by its lookup, e.g. Dora, contact 4, gives 0r4-DoraQuint. Anna has
        // no account name, so it reads as null.
        assertEquals(Arrays.asList(
                "Anna Berg|+46 70 123 45 67|2|null",
                "Anna Berg|08 555 01 02|3|null",
                "Bruno Costa|555-0100|5|bruno.costa@gmail.com",
                "Chen Li|+86 10 5555 0199|7|WhatsApp",
                "Dora Quint|No Number|solroRio:0r4-DoraQuint|Phone",
                "Eve Zed|No Number|solroRio:" + eveLookup + "|SIM"), LocalTable.rows());
    }

    @Test
    public void readingWithoutAContactsProviderReportsAnErrorAndKeepsTheTable() {
        // A first read fills the table so the failing read below has rows it could lose.
        new AccessNativeContacts(RuntimeEnvironment.getApplication()).readContacts(LocalTable.listener(new ArrayList<>()));
        List<String> before = LocalTable.rows();
        // Resetting the shadow resolver drops the registered contacts provider, so the next read
        // cannot reach com.android.contacts.
        ShadowContentResolver.reset();
        List<String> calls = new ArrayList<>();
        new AccessNativeContacts(RuntimeEnvironment.getApplication()).readContacts(LocalTable.listener(calls));
        // A failed read reports loading then error, without complete, and leaves the rows from the
        // first read untouched.
        assertEquals(Arrays.asList("loading", "error"), calls);
        assertEquals(before, LocalTable.rows());
    }

    /** The screen is still waiting when the call returns; the read then fills the table and the list opens. */
    private static void assertTheReadRunsOnThenOpensTheList(Activity screen) throws InterruptedException {
        // Peeking leaves the intent queued; null here shows the list is opened later, after the
        // call has returned.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        LocalTable.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Five rows from the samples: Anna's two numbers, one each for Bruno and Chen, and Dora's
        // No Number row.
        assertEquals(5, LocalTable.rows().size());
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts; with none started it returns null and this throws.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
