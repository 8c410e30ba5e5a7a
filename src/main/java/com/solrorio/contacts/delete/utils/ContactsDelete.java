/*
 * Deletes contacts through the Android contacts provider. deleteContactByDataId handles a list of
 * entries: it deletes either whole contacts by lookup key or single Data rows, and clears each
 * entry from the app's Database. When a Data delete leaves a contact with no phone number, it
 * removes that contact too. deleteAllNativeContacts deletes every contact by its lookup key. Both
 * methods sleep 20 ms per item.
 */
package com.solrorio.contacts.delete.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;
import com.solrorio.contacts.delete.database.Database;

public class ContactsDelete {
    private Context mContext;

    public ContactsDelete(Context context) {
        this.mContext = context;
    }

    /**
     * Each entry is handled on its own, and an exception only skips that entry. An entry
     * containing SOLRORIO takes the text after its first ':' as a lookup key and deletes the
     * whole contact. Any other entry is a Data row id. The sum counts only those two deletes, and
     * each entry's local Database row is removed after its provider delete.
     */
    public int deleteContactByDataId(String[] strArr) {
        ContentResolver contentResolver = this.mContext.getContentResolver();
        int count = 0;
        // A null array throws before the loop starts. A null element throws inside the try and is
        // only logged.
        for (int i = 0; i < strArr.length; i++) {
            try {
                if (strArr[i].contains(ApplicationConstants.SOLRORIO)) {

                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                            strArr[i].split(":")[1]);
                    if (uri != null) {
                        count = count + ApplicationBootstrap.getApplicationContex().getContentResolver().delete(uri, null, null);
                    }
                    // The local row is removed using the full entry string, prefix included.
                    Database.mITDatabase.deleteByContactDataId(strArr[i]);
                    // An interrupt during the sleep lands in the catch and the loop moves on to
                    // the next entry.
                    Thread.sleep(20);
                } else {
                    count = count + contentResolver.delete(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, strArr[i]), null, null);
                    // The Data row is deleted first, so hasNumber sees the contact without it. The
                    // local row is still present, so its lookup key can still be read here.
                    if (!hasNumber(Database.mITDatabase.getLookUpKey(strArr[i]))) {
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                                Database.mITDatabase.getLookUpKey(strArr[i]));
                        if (uri != null) {
                            Log.d("Contacts", "Deleted Contact count : " + ApplicationBootstrap.getApplicationContex().getContentResolver().delete(uri, null, null));
                        }
                    }
                    Database.mITDatabase.deleteByContactDataId(strArr[i]);
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @SuppressLint("Range")
    private boolean hasNumber(String str) {
        Cursor query = null;
        try {
            query = ApplicationBootstrap.getApplicationContex().getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    new String[]{"has_phone_number"},
                    "lookup = ?",
                    new String[]{str},
                    null
            );
            if (query != null && query.moveToFirst()) {
                if (query.getString(query.getColumnIndex("has_phone_number")).equals("0")) {
                    return false;
                }
                return true;
            } else if (query == null) return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
        return true;
    }

    @SuppressLint("Range")
    public int deleteAllNativeContacts() {
        int cCount = 0;
        Cursor query = null;
        try {
            query = ApplicationBootstrap.getApplicationContex().getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    new String[]{"lookup"},
                    null,
                    null,
                    null
            );

            if (query != null && query.moveToFirst()) {
                do {
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                            query.getString(query.getColumnIndex("lookup")));
                    if (uri != null) {
                        cCount = cCount + ApplicationBootstrap.getApplicationContex().getContentResolver().delete(uri, null, null);
                        Thread.sleep(20);
                    }
                } while (query.moveToNext());
                return cCount;
            } else return 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return cCount;
    }
}
