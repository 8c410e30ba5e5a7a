/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It keeps contacts, raw contacts and data rows in an in-memory SQLite database and
 * serves only what the app calls: queries of contacts (with has_phone_number computed from the
 * phone rows) and of data rows, deletes of one data row and of a whole contact by lookup key.
 */
package com.solrorio.contacts.delete.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

import org.robolectric.Robolectric;

public class ContactsProviderStub extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_LOOKUP = 2, DATA = 3, DATA_ID = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/#", DATA_ID);
    }

    /** Its one parameter is the phone mimetype. */
    private static final String CONTACTS_VIEW = "(SELECT c._id, c.lookup, c.display_name, c.photo_thumb_uri, "
            + "EXISTS (SELECT 1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id "
            + "WHERE r.contact_id = c._id AND d.mimetype = ?) AS has_phone_number FROM contacts c)";
    private static final String DATA_VIEW = "(SELECT d._id, d.raw_contact_id, r.contact_id, c.lookup, c.display_name, "
            + "c.photo_thumb_uri, d.mimetype, d.data1, r.account_name, r.account_type FROM data d "
            + "JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN contacts c ON r.contact_id = c._id)";

    private SQLiteDatabase db;

    /** Registers a new, empty provider for the authority com.android.contacts. */
    public static ContactsProviderStub install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        return Robolectric.buildContentProvider(ContactsProviderStub.class).create(info).get();
    }

    /** Fills the provider with a few contacts: two numbers, a WhatsApp and a Gmail one, one without a number. */
    public ContactsProviderStub withSampleContacts() {
        addContact("Anna Berg", null, null, "+46 70 123 45 67", "08 555 01 02");
        addContact("Bruno Costa", "bruno.costa@gmail.com", "com.google", "555-0100");
        addContact("Chen Li", "WhatsApp", "com.whatsapp", "+86 10 5555 0199");
        addContact("Dora Quint", "Phone", "com.android.localphone");
        return this;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, photo_thumb_uri TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
        return true;
    }

    /** Adds a contact with its name row and one phone row per number; returns its lookup key. */
    public String addContact(String name, String accountName, String accountType, String... numbers) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        long contactId = db.insert("contacts", null, contact);
        String lookup = "0r" + contactId + "-" + name.replaceAll("\\W", "");
        contact.put("lookup", lookup);
        db.update("contacts", contact, "_id = ?", new String[]{String.valueOf(contactId)});
        ContentValues raw = new ContentValues();
        raw.put("contact_id", contactId);
        raw.put("account_name", accountName);
        raw.put("account_type", accountType);
        long rawId = db.insert("raw_contacts", null, raw);
        addData(rawId, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String number : numbers) {
            addData(rawId, Phone.CONTENT_ITEM_TYPE, number);
        }
        return lookup;
    }

    private void addData(long rawId, String mimetype, String value) {
        ContentValues data = new ContentValues();
        data.put("raw_contact_id", rawId);
        data.put("mimetype", mimetype);
        data.put("data1", value);
        db.insert("data", null, data);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // Only the contacts and data tables are served; any other URI fails here, while the
        // platform's provider also serves raw contacts, lookups by key and many more.
        if (match != CONTACTS && match != DATA) {
            throw new IllegalArgumentException("Not served: " + uri);
        }
        String[] args = selectionArgs == null ? new String[0] : selectionArgs;
        if (match == CONTACTS) {
            String[] withType = new String[args.length + 1];
            withType[0] = Phone.CONTENT_ITEM_TYPE;
            System.arraycopy(args, 0, withType, 1, args.length);
            args = withType;
        }
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection))
                + " FROM " + (match == CONTACTS ? CONTACTS_VIEW : DATA_VIEW)
                + (selection == null ? "" : " WHERE " + selection)
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case DATA_ID:
                return db.delete("data", "_id = ?", new String[]{uri.getLastPathSegment()});
            case CONTACT_LOOKUP:
                String[] lookup = {uri.getLastPathSegment()};
                String contactIds = "SELECT _id FROM contacts WHERE lookup = ?";
                db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN (" + contactIds + "))", lookup);
                db.delete("raw_contacts", "contact_id IN (" + contactIds + ")", lookup);
                return db.delete("contacts", "lookup = ?", lookup);
            default:
                throw new IllegalArgumentException("Not served: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, while the platform's contacts provider returns the MIME type
        // of its contact and data URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting fails for any URI, while the platform's provider accepts new raw contacts and
        // data rows.
        throw new UnsupportedOperationException("Not served: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updating fails for any URI, while the platform's provider updates contacts and data
        // rows.
        throw new UnsupportedOperationException("Not served: " + uri);
    }
}
