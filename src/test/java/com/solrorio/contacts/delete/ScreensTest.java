/*
 * Checks the main screen's menus and back button: the settings page and its switch, the about
 * page's rows and the intents each starts, and the exit screen reached by back. Each test opens
 * MainActivity and runs the main looper, since the menu and up actions switch pages through posted
 * work before the action bar is checked. Started intents are taken in order from the shadow
 * activity. Where a store link must fail, onlyTheWebHandles turns on Robolectric's intent
 * resolution and registers a browser, and the test checks that the web page is opened instead.
 */
package com.solrorio.contacts.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.about.ActivityPrivacyPolicy;
import com.solrorio.contacts.delete.utils.AppExitActivity;
import com.solrorio.contacts.delete.utils.AppSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ScreensTest {
    /**
     * The store page for the app's package, expected from about rows 3 and 6 and from the exit
     * screen's rate button.
     */
    private static final String STORE_PAGE = "market://details?id=com.solrorio.contacts.delete";

    @Test
    public void settingsSwitchSavesAskConfirmationRowExplainsAndUpReturns() {
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        idle();
        assertTitleAndUp(main, R.string.settings, true);
        RecyclerView list = main.findViewById(R.id.about_us_recyclerview);
        // The first settings row holds the ask-confirmation switch, on by default.
        Switch ask = list.getChildAt(0).findViewById(R.id.settings_switch);
        assertTrue(ask.isChecked());
        ask.performClick();
        // Each read passes the opposite default, so an assertion passes only if the click really
        // saved the value.
        assertFalse(AppSharedPreference.fetchBooleanPreference("ask_confirmation", true));
        ask.performClick();
        assertTrue(AppSharedPreference.fetchBooleanPreference("ask_confirmation", false));
        // A click on the row itself, not the switch, shows a dialog explaining the setting.
        list.getChildAt(0).performClick();
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertEquals(main.getString(R.string.ask_delete_conformation), ((TextView) explanation.findViewById(android.R.id.message)).getText().toString());
        // Up returns to the contact list, whose title is your_contacts and which has no up arrow.
        shadowOf(main).clickMenuItem(android.R.id.home);
        idle();
        assertTitleAndUp(main, R.string.your_contacts, false);
    }

    @Test
    public void aboutRowsShowTheVersionAndStartTheirIntentsAndUpReturns() {
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        idle();
        assertTitleAndUp(main, R.string.about_us, true);
        RecyclerView list = main.findViewById(R.id.about_us_recyclerview);
        List<String> labels = new ArrayList<>();
        // The labels are read from the attached rows, so this holds only if all rows are laid out,
        // which the tall screen ensures.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.about_us_category_text)).getText().toString());
        }
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.aboutUsArray)), labels);
        list.getChildAt(0).performClick();
        idle();
        // Row 0 shows the version in a snackbar instead of starting an intent.
        assertEquals("Version 1.0", ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("market://search?q=pub:Example Apps Studio", next(main).getDataString());
        list.getChildAt(2).performClick();
        // Row 2 starts an intent that carries the mail intent in EXTRA_INTENT, the way a chooser
        // does.
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(main.getString(R.string.email_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        list.getChildAt(3).performClick();
        assertEquals(STORE_PAGE, next(main).getDataString());
        list.getChildAt(4).performClick();
        // Only the end is compared, so the share text may carry any words before the link.
        assertTrue(next(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.solrorio.contacts.delete"));
        list.getChildAt(5).performClick();
        assertEquals(ActivityPrivacyPolicy.class.getName(), next(main).getComponent().getClassName());
        list.getChildAt(6).performClick();
        assertEquals(STORE_PAGE, next(main).getDataString());

        shadowOf(main).clickMenuItem(android.R.id.home);
        idle();
        assertTitleAndUp(main, R.string.your_contacts, false);
    }

    @Test
    public void aboutRateOpensTheWebPageWhenNoStoreAppHandlesIt() {
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        idle();
        String web = "http://play.google.com/store/apps/details?id=com.solrorio.contacts.delete";
        // With only a browser registered, the store app's market link cannot be resolved and the
        // rate row must fall back to this web page.
        onlyTheWebHandles(web);
        ((RecyclerView) main.findViewById(R.id.about_us_recyclerview)).getChildAt(3).performClick();
        assertEquals(web, next(main).getDataString());
    }

    @Test
    public void backOpensTheExitScreenWhoseExitClosesTheAppAndCancelStays() {
        MainActivity main = open();
        AppExitActivity exit = backToExit(main);
        exit.findViewById(R.id.negative_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        // The cancel result is delivered to the main screen, which must stay open.
        shadowOf(main).receiveResult(new Intent(main, AppExitActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        exit = backToExit(main);
        exit.findViewById(R.id.rate).performClick();
        assertEquals(STORE_PAGE, next(exit).getDataString());
        exit.findViewById(R.id.more_apps).performClick();
        assertEquals("market://search?q=pub:Example Publisher", next(exit).getDataString());
        // The first more-apps click above used the market link; with only the web registered now,
        // the same button opens a web search, under a different publisher name.
        onlyTheWebHandles("http://play.google.com/store/search?q=pub:Sample Studio");
        exit.findViewById(R.id.more_apps).performClick();
        assertEquals("http://play.google.com/store/search?q=pub:Sample Studio", next(exit).getDataString());
        exit.findViewById(R.id.positive_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
        // An OK result from the exit screen finishes the main screen.
        shadowOf(main).receiveResult(new Intent(main, AppExitActivity.class), Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    /**
     * Back must start the exit screen for a result; it is built from that same intent so it sees
     * what the main screen sent.
     */
    private static AppExitActivity backToExit(MainActivity main) {
        main.onBackPressed();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppExitActivity.class.getName(), forResult.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppExitActivity.class, forResult.intent).setup().get();
    }

    /** Makes unhandled intents fail, as on a phone without a store app, with a browser for the given page. */
    private static void onlyTheWebHandles(String page) {
        // With checking on, starting an intent that no activity resolves fails as on a real phone,
        // instead of always being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }

    /**
     * Up is shown when DISPLAY_HOME_AS_UP is set: options 0x0C give 0x0C & 0x04 = 4, so true;
     * options 0x08 give 0, so false.
     */
    private static void assertTitleAndUp(MainActivity main, int title, boolean up) {
        ActionBar actionBar = main.getSupportActionBar();
        assertEquals(main.getString(title), actionBar.getTitle());
        assertEquals(up, (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /**
     * Each call takes the next started intent off the queue, so the checks must follow the order
     * of the clicks.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup posted to the main looper before a test opens a menu.
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
