/*
 * Robolectric tests that drive MainActivity against a stubbed contacts provider and the shared
 * local table. setUp runs AsyncTask work inline, installs the sample contacts, empties the table
 * and refills it through AccessNativeContacts, so each test starts with five table rows for four
 * provider contacts: one contact has two numbers and one has none. Tests read the list through
 * shown, which joins name, number, account label and account icon as "a|b|c|d", and read the
 * provider through providerContacts. The main looper is paused, so each UI step that posts work is
 * followed by idle before asserting.
 */
package com.solrorio.contacts.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.delete.HomeListCursorAdapter;
import com.solrorio.contacts.delete.stubs.ContactsProviderStub;
import com.solrorio.contacts.delete.utils.AccessNativeContacts;
import com.solrorio.contacts.delete.utils.AppSharedPreference;
import com.solrorio.contacts.delete.utils.ContactsDelete;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen gives room for every sample row to be an attached child of the list, which is
 * all that shown reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ContactListTest {
    /**
     * Each expected string has the shown format: name, number, account label and account icon
     * text.
     */
    private static final String ANNA_1 = "Anna Berg|+46 70 123 45 67|Unknown|☏";
    private static final String ANNA_2 = "Anna Berg|08 555 01 02|Unknown|☏";
    private static final String BRUNO = "Bruno Costa|555-0100|bruno.costa@gmail.com|✉";
    private static final String CHEN = "Chen Li|+86 10 5555 0199|WhatsApp|✆";
    private static final String DORA = "Dora Quint|No Number|Phone|☏";

    @Before
    public void setUp() {
        // Runs every AsyncTask body on the calling thread, so database and provider work is done
        // before the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContactsProviderStub.install().withSampleContacts();
        Database.mITDatabase.deleteAllContacts();
        // The refill uses the app's own loader, so rows are laid out exactly as a real load would
        // store them.
        new AccessNativeContacts(RuntimeEnvironment.getApplication()).readContacts(LocalTable.listener(new ArrayList<>()));
    }

    @Test
    public void listShowsTheTableRowsWithAccountAvatarAndSectionLetter() {
        MainActivity main = open();
        // The two-number contact yields two rows next to each other, and the numberless contact
        // shows the "No Number" text.
        assertEquals(Arrays.asList(ANNA_1, ANNA_2, BRUNO, CHEN, DORA), shown(main));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_contact)).getDrawable());
        // Position 3 is CHEN's row, so the section name is the first letter of that name.
        assertEquals("C", ((HomeListCursorAdapter) list.getAdapter()).getSectionName(3));
        assertEquals(main.getString(R.string.your_contacts), main.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyTableShowsThePlaceholder() {
        // Clears the rows setUp just loaded, so the activity opens on an empty table.
        Database.mITDatabase.deleteAllContacts();
        MainActivity main = open();
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
        TextView icon = main.findViewById(R.id.no_content_txt);
        TextView message = main.findViewById(R.id.master_no_content_found_txt);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(main.getString(R.string.fontLauncherIcon), icon.getText().toString());
        assertEquals(main.getString(R.string.content_not_found), message.getText().toString());
    }

    @Test
    public void searchFiltersByNameOrNumberHighlightsAndClears() {
        MainActivity main = open();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The upper-case query still matches the two rows whose name begins "Anna", and the
        // highlight spans 0 to 2, the length of the query.
        search.setQuery("AN", false);
        idle();
        assertEquals(Arrays.asList(ANNA_1, ANNA_2), shown(main));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.txt_contact_name)).getText();
        ForegroundColorSpan highlight = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, name.getSpanStart(highlight));
        assertEquals(2, name.getSpanEnd(highlight));
        // "0100" appears in no name and only in BRUNO's number, so number search alone keeps that
        // row.
        search.setQuery("0100", false);
        idle();
        assertEquals(Arrays.asList(BRUNO), shown(main));
        // An empty query brings back the full list.
        search.setQuery("", false);
        idle();
        assertEquals(Arrays.asList(ANNA_1, ANNA_2, BRUNO, CHEN, DORA), shown(main));
    }

    @Test
    public void fabDeletesTheSelectedRowsAfterAskingOrAtOnceWhenAskingIsOff() {
        MainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Tapping the row itself selects it, the same as the checkbox taps used later.
        list.getChildAt(0).findViewById(R.id.rr_parent).performClick();
        main.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes one table row; the provider still lists all four names because that
        // contact keeps its other number.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 contact(s) has been deleted.", snackbar(main));
        assertEquals(Arrays.asList(ANNA_2, BRUNO, CHEN, DORA), shown(main));
        assertEquals(Arrays.asList("Anna Berg", "Bruno Costa", "Chen Li", "Dora Quint"), providerContacts());

        // With asking off, the FAB deletes at once. After the first delete, child 0 is ANNA_2 and
        // child 3 is DORA, the numberless row, so both contacts leave the provider and two rows
        // remain.
        AppSharedPreference.saveBooleanPreference("ask_confirmation", false);
        list.getChildAt(0).findViewById(R.id.chbox_contact).performClick();
        list.getChildAt(3).findViewById(R.id.chbox_contact).performClick();
        main.findViewById(R.id.fab).performClick();
        idle();
        // The latest dialog is the progress dialog, already hidden once the delete finished.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2 contact(s) has been deleted.", snackbar(main));
        assertEquals(Arrays.asList(BRUNO, CHEN), shown(main));
        assertEquals(Arrays.asList("Bruno Costa", "Chen Li"), providerContacts());
    }

    @Test
    public void fabWithNothingSelectedSaysSoAndDeletesNothing() {
        MainActivity main = open();
        main.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(main.getString(R.string.no_contact_selected), snackbar(main));
        // Nothing was deleted, so the provider still holds its four contacts.
        assertEquals(4, providerContacts().size());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheProviderAndTheTable() {
        MainActivity main = open();
        // Delete all is confirmed below; the count is 4, the provider contacts, not the 5 table
        // rows, and afterwards the empty placeholder shows.
        shadowOf(main).clickMenuItem(R.id.action_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("4 contact(s) has been deleted.", snackbar(main));
        assertTrue(providerContacts().isEmpty());
        assertTrue(LocalTable.rows().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_content_txt).getVisibility());
    }

    @Test
    public void rowWithoutANameBindsWholeWithAndWithoutASearch() {
        Database.mITDatabase.deleteAllContacts();
        // A row with no name, account or photo: the expected text below has an empty name,
        // "Unknown" as account and the phone icon.
        insert(null, "555-0199", null);
        MainActivity main = open();
        assertEquals(Arrays.asList("|555-0199|Unknown|☏"), shown(main));
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery("0199", false);
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Spanned number = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.txt_contact_number)).getText();
        // With a search active, the number still binds with exactly one highlight span.
        assertEquals(1, number.getSpans(0, number.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void rowReboundToALetterAvatarDropsItsPendingPhoto() throws InterruptedException {
        Database.mITDatabase.deleteAllContacts();
        insert("Anna", "555-0100", "content://com.android.contacts/contacts/1/photo");
        insert("Bruno", "555-0101", null);
        RecyclerView list = open().findViewById(R.id.recycler_view);
        HomeListCursorAdapter adapter = (HomeListCursorAdapter) list.getAdapter();
        // Two holders bind the photo row 0, then the first is rebound to row 1, which has no
        // photo; only the holder still on row 0 may receive the late-loading photo.
        HomeListCursorAdapter.ViewHolder recycled = adapter.createViewHolder(list, 0);
        HomeListCursorAdapter.ViewHolder loaded = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(loaded, 0);
        adapter.bindViewHolder(recycled, 1);
        ImageView photo = loaded.itemView.findViewById(R.id.img_contact);
        // Waits until the photo arrives, then checks that the rebound holder did not get it.
        LocalTable.await(() -> photo.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(photo.getDrawable() instanceof RoundedBitmapDrawable);
        assertFalse(((ImageView) recycled.itemView.findViewById(R.id.img_contact)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void photoTapOpensTheContactInTheViewer() {
        MainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Child 2 is BRUNO's row; tapping its photo starts ACTION_VIEW on that contact's lookup
        // URI with the contact MIME type.
        list.getChildAt(2).findViewById(R.id.img_contact).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.android.contacts/contacts/lookup/0r2-BrunoCosta/2", view.getData().toString());
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, view.getType());
    }

    @Test
    public void tableSortsNamesBeforeLeadingNumbersAndSearchMatchesNameOrNumber() {
        Database.mITDatabase.deleteAllContacts();
        // Numbers are "555-" plus the name length, so "9 Lives" gets "555-7" and "10 Downing" gets
        // "555-10".
        for (String name : new String[]{"10 Downing", "bob", "9 Lives", "Anna"}) {
            ContentValues row = new ContentValues();
            row.put("display_name", name);
            row.put("contact_number", "555-" + name.length());
            Database.mITDatabase.insertContact(row);
        }
        // Letter names come first, regardless of case, and "9 Lives" precedes "10 Downing", so
        // leading numbers are ordered by value, not as text.
        assertEquals(Arrays.asList("Anna", "bob", "9 Lives", "10 Downing"), names(Database.mITDatabase.getAllContacts()));
        assertEquals(Arrays.asList("Anna"), names(Database.mITDatabase.getAllContacts("ANN")));
        // "555-7" matches only the number of "9 Lives"; "555-10" does not contain it.
        assertEquals(Arrays.asList("9 Lives"), names(Database.mITDatabase.getAllContacts("555-7")));
    }

    @Test
    public void deletingADataIdKeepsAContactWithNumbersAndANoNumberIdDeletesTheContact() {
        ContactsDelete delete = new ContactsDelete(RuntimeEnvironment.getApplication());
        // Data id "2" removes one number row; the provider keeps four contacts because that
        // contact has another number.
        assertEquals(1, delete.deleteContactByDataId(new String[]{"2"}));
        assertEquals(4, providerContacts().size());
        // A number id and the numberless contact's prefixed lookup-key id together delete two
        // contacts, leaving two in the provider and in the table.
        assertEquals(2, delete.deleteContactByDataId(new String[]{"3", "solroRio:0r4-DoraQuint"}));
        assertEquals(Arrays.asList("Bruno Costa", "Chen Li"), providerContacts());
        assertEquals(Arrays.asList("Bruno Costa|555-0100|5|bruno.costa@gmail.com", "Chen Li|+86 10 5555 0199|7|WhatsApp"),
                LocalTable.rows());
    }

    /**
     * Writes a table row straight to the database with no raw id, account or lookup key; the data
     * id reuses the number.
     */
    private static void insert(String name, String number, String thumbnail) {
        ContentValues row = new ContentValues();
        row.put("display_name", name);
        row.put("contact_number", number);
        row.put("contact_data_id", number);
        row.put("contact_thumbnail", thumbnail);
        Database.mITDatabase.insertContact(row);
    }

    /**
     * setup runs create, start and resume; idle then flushes the work they posted.
     */
    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only attached children, in layout order, so rows scrolled off screen are not counted.
     */
    private static List<String> shown(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txt_contact_name) + "|" + text(row, R.id.txt_contact_number) + "|"
                    + text(row, R.id.txt_contact_account_name) + "|" + text(row, R.id.txt_account_name_font));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The snackbar is found from the window's decor view by the material library's text id.
     */
    private static String snackbar(MainActivity main) {
        return text(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    /**
     * Queries the provider directly, sorted by name; names closes the cursor.
     */
    private static List<String> providerContacts() {
        return names(RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, ContactsContract.Contacts.DISPLAY_NAME));
    }

    /**
     * Consumes and closes the cursor; "display_name" is both the provider's column and the local
     * table's column, so one helper reads both.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
        }
        cursor.close();
        return names;
    }
}
