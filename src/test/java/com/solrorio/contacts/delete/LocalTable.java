package com.solrorio.contacts.delete;

import android.database.Cursor;

import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.utils.ContactLoadingListener;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the local table's rows, in its own order, as "name|number|data id|account"; a listener that records its calls. */
final class LocalTable {
    private LocalTable() {
    }

    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = Database.mITDatabase.getAllContacts()) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndexOrThrow("display_name")) + "|"
                        + cursor.getString(cursor.getColumnIndexOrThrow("contact_number")) + "|"
                        + cursor.getString(cursor.getColumnIndexOrThrow("contact_data_id")) + "|"
                        + cursor.getString(cursor.getColumnIndexOrThrow("contact_account_name")));
            }
        }
        return rows;
    }

    static ContactLoadingListener listener(List<String> calls) {
        return new ContactLoadingListener() {
            @Override
            public void onLoading() {
                calls.add("loading");
            }

            @Override
            public void onLoadComplete() {
                calls.add("complete");
            }

            @Override
            public void onLoadingError() {
                calls.add("error");
            }
        };
    }
}
