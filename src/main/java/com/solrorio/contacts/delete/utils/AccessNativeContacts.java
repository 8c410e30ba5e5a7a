/*
 * Rebuilds the local contact table from the platform contacts provider on the calling thread.
 * readContacts queries every contact sorted by display name, empties the table through
 * Database.mITDatabase and hands each contact to readNumbers, which queries that contact's data
 * rows and does all the inserts. The listener first hears onLoading, then onLoadComplete, or
 * onLoadingError when the contact query returns null or anything in the load throws. Nothing here
 * locks or switches threads, so callers choose where this blocking work runs.
 */
package com.solrorio.contacts.delete.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.database.DatabaseConstants;

/**
 * Copies the phone's contacts into the local table: one row per phone number, and one row with
 * NO_NUMBER for a contact that has none. Such a row's data id is SOLRORIO + ":" + lookup key,
 * which ContactsDelete turns back into the whole contact.
 */
public class AccessNativeContacts {
    /**
     * Used only to reach the content resolver for the two queries.
     */
    private final Context mContext;

    public AccessNativeContacts(Context context) {
        mContext = context;
    }

    /**
     * Reads at once.
     */
    public AccessNativeContacts(Context context, ContactLoadingListener listener) {
        // This constructor runs the whole blocking load before returning, so the listener's
        // callbacks fire during construction.
        this(context);
        readContacts(listener);
    }

    /**
     * Replaces the local table with the provider's contacts, on the calling thread.
     */
    @SuppressLint("Range")
    public void readContacts(ContactLoadingListener listener) {
        // onLoading fires before the query, so the listener hears it even when the load then
        // fails.
        listener.onLoading();
        try (Cursor contacts = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            // A null cursor ends the load before the table is cleared, so the previous rows stay.
            if (contacts == null) {
                listener.onLoadingError();
                return;
            }
            // Clearing comes only after the query succeeds; if a later insert throws, the table
            // keeps the rows written so far and the listener gets onLoadingError.
            Database.mITDatabase.deleteAllContacts();
            // The cursor is sorted by display name, so contacts are inserted in that order.
            while (contacts.moveToNext()) {
                ContentValues contact = new ContentValues();
                contact.put(DatabaseConstants.CONTACT_ID, contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID)));
                contact.put(DatabaseConstants.CONTACT_LOOKUP_KEY, contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
                contact.put(DatabaseConstants.CONTACT_DISPLAY_NAME, contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                contact.put(DatabaseConstants.CONTACT_THUMBNAIL, contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)));
                readNumbers(contact);
            }
            listener.onLoadComplete();
        } catch (Exception e) {
            Log.e("AccessNativeContacts", "readContacts() Exception: " + e);
            listener.onLoadingError();
        }
    }

    /**
     * Inserts one row per phone number of the contact; its other data rows give the raw contact
     * and account of a contact without a number.
     */
    @SuppressLint("Range")
    private void readNumbers(ContentValues contact) {
        // noNumber is one copy shared by every non-phone data row, so each of them overwrites the
        // same raw id and account fields and the last one read wins; each phone row gets its own
        // fresh copy instead.
        ContentValues noNumber = new ContentValues(contact);
        boolean hasNumber = false;
        try (Cursor data = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID, ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE},
                ContactsContract.Data.CONTACT_ID + " = ?", new String[]{contact.getAsString(DatabaseConstants.CONTACT_ID)}, null)) {
            // A null data cursor counts as no data rows, so the contact still gets a NO_NUMBER
            // row.
            while (data != null && data.moveToNext()) {
                boolean isNumber = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(data.getString(data.getColumnIndex(ContactsContract.Data.MIMETYPE)));
                // Example: two phone rows and one email row give two inserted rows, each with its
                // own number and data id, and no NO_NUMBER row.
                ContentValues row = isNumber ? new ContentValues(contact) : noNumber;
                row.put(DatabaseConstants.CONTACT_RAW_ID, data.getString(data.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)));
                row.put(DatabaseConstants.CONTACT_ACCOUNT_NAME, data.getString(data.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)));
                row.put(DatabaseConstants.CONTACT_ACCOUNT_TYPE, data.getString(data.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)));
                if (isNumber) {
                    row.put(DatabaseConstants.CONTACT_NUMBER, data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    row.put(DatabaseConstants.CONTACT_DATA_ID, data.getString(data.getColumnIndex(ContactsContract.Data._ID)));
                    Database.mITDatabase.insertContact(row);
                    hasNumber = true;
                }
            }
        }
        // Reached with hasNumber false when no phone row was seen; if the contact had no data rows
        // at all, this row has no raw id or account.
        if (!hasNumber) {
            noNumber.put(DatabaseConstants.CONTACT_NUMBER, ApplicationConstants.NO_NUMBER);
            noNumber.put(DatabaseConstants.CONTACT_DATA_ID, ApplicationConstants.SOLRORIO + ":" + contact.getAsString(DatabaseConstants.CONTACT_LOOKUP_KEY));
            Database.mITDatabase.insertContact(noNumber);
        }
    }
}
