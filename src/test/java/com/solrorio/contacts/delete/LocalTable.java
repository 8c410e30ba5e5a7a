package com.solrorio.contacts.delete;

import android.database.Cursor;

import com.solrorio.contacts.delete.database.Database;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the local table's rows, in its own order, as "name|number|data id|account". */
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
}
