package com.solrorio.contacts.delete;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.solrorio.contacts.delete.database.Database;
import com.solrorio.contacts.delete.utils.ContactLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the local table's rows, in its own order, as "name|number|data id|account"; a listener that records its calls; waiting for work on other threads. */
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

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
