/*
 * Wraps one SQLite database that holds a local copy of contacts in a single table. A static
 * singleton is built with the context stored by the application class, and its handle stays null
 * until open() runs. Each query method uses that handle and turns any exception, including use
 * before open(), into a log line plus -1 or null. The nested helper creates the table the first
 * time a writable database is requested.
 */
package com.solrorio.contacts.delete.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;

/**
 * @Description Database class to operate database query
 * A single instance of this class is shared throughout the application
 */

public class Database {

    private final String TAG = "Database";
    private SQLiteDatabase mSQLiteDatabase;
    private final MySQLiteOpenHelper mMySQLiteOpenHelper;
    /**
     * Built when the Database class is first initialized, so ApplicationBootstrap must already
     * have stored its context or the helper is given null.
     */
    public static final Database mITDatabase = new Database(ApplicationBootstrap.getApplicationContex());

    private Database(Context context) {
        Log.d(TAG, "Database() called with: context = [" + context + "]");
        mMySQLiteOpenHelper = new MySQLiteOpenHelper(context, DatabaseConstants.DATABASE_NAME, null, DatabaseConstants.DATABASE_VERSION);
    }

    /**
     * Insert contacts in CONTACTS_TABLE contacts
     */
    public long insertContact(ContentValues values) {
        try {
            // Returns the new row id, or -1 when SQLite rejects the row or the handle is unusable.
            return mSQLiteDatabase.insert(DatabaseConstants.CONTACTS_TABLE, null, values);
        } catch (Exception e) {
            Log.e(TAG, "insertContact() Exception: "+ e );
        }
        return -1;
    }

    /**
     * return contacts from CONTACTS_TABLE contacts
     */
    public Cursor getAllContacts() {
        try {
            // Multiplying by 1 turns the name into the number formed by its leading digits, or 0
            // when there are none. Plain names therefore sort first alphabetically, and names
            // starting with digits follow in numeric order: "Zed" (0), "2 Ann" (2), "10 Bob" (10).
            // The caller must close the cursor.
            return mSQLiteDatabase.rawQuery("select * from " + DatabaseConstants.CONTACTS_TABLE + " ORDER BY display_name * 1, display_name", null);
        } catch (Exception e) {
            Log.d(TAG, "getAllContacts() Exception: "+ e);
        }
        return null;
    }

    /**
     * return contacts from 'CONTACTS_TABLE' if keyword match
     */
    public Cursor getAllContacts(String keyword) {
        try {
            // The same pattern is bound to both placeholders; a null keyword becomes "%null%", and
            // a % or _ inside the keyword acts as a wildcard.
            String pattern = "%" + keyword + "%";
            return mSQLiteDatabase.query(DatabaseConstants.CONTACTS_TABLE, null, DatabaseConstants.CONTACT_DISPLAY_NAME + " LIKE ?" + " COLLATE NOCASE" + " OR " + DatabaseConstants.CONTACT_NUMBER + " LIKE ?", new String[]{pattern, pattern}, null, null, DatabaseConstants.CONTACT_DISPLAY_NAME + " ASC");
        } catch (Exception e) {
            Log.d(TAG, "getAllContacts() Exception: "+ e);
        }
        return null;
    }

    /**
     * Responsible to delete all contacts
     */
    public void deleteAllContacts() {
        Log.d(TAG, "deleteAllContacts() called");
        try {
            // A null where clause removes every row.
            mSQLiteDatabase.delete(DatabaseConstants.CONTACTS_TABLE, null, null);
        } catch (Exception e) {
            Log.d(TAG, "deleteAllContacts() Exception:"+ e);
        }
    }

    /**
     * Responsible to delete contact by using contactDataId
     *
     * @param contactDataId contact data id of the rows to delete
     */
    public void deleteByContactDataId(String contactDataId) {
        try {
            // Removes every row with this data id, not just the first.
            mSQLiteDatabase.delete(DatabaseConstants.CONTACTS_TABLE, DatabaseConstants.CONTACT_DATA_ID + " = ?", new String[]{contactDataId});
        } catch (Exception e) {
            Log.d(TAG, "deleteByContactDataId() Exception:"+ e);
        }
    }

    /**
     * Responsible to return lookupKey of given contactDataId
     *
     * @param contactDataId fetch lookupKey if contactDataId is available  in database otherwise return null
     */
    public String getLookUpKey(String contactDataId) {
        // try-with-resources closes the cursor; only the first matching row is read, and null is
        // returned when nothing matches or the query fails.
        try (Cursor cursor = mSQLiteDatabase.query(DatabaseConstants.CONTACTS_TABLE, new String[]{DatabaseConstants.CONTACT_LOOKUP_KEY}, DatabaseConstants.CONTACT_DATA_ID + " = ?", new String[]{contactDataId}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(DatabaseConstants.CONTACT_LOOKUP_KEY));
            }
        } catch (Exception e) {
            Log.d(TAG, "getLookUpKey() Exception: "+ e);
        }
        return null;
    }

    /**
     * @ Description open database connection.
     */
    public synchronized void open() {
        Log.i(TAG, "open");
        // Synchronized so that two callers cannot both create a handle; an open handle is reused
        // and a closed one is replaced.
        if (null != mSQLiteDatabase) {
            if (!mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase = mMySQLiteOpenHelper.getWritableDatabase();
            }
        } else {
            mSQLiteDatabase = mMySQLiteOpenHelper.getWritableDatabase();
            Log.i(TAG, "open: new instance create");
        }
    }

    public SQLiteDatabase getmSQLiteDatabase() {
        return mSQLiteDatabase;
    }


    public static class MySQLiteOpenHelper extends SQLiteOpenHelper {

        public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public MySQLiteOpenHelper(Context context) {
            // A null name makes SQLiteOpenHelper use an in-memory database at version 1.
            super(context, null, null, 1);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            showInfoLog("onOpen(SQLiteDatabase)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            showInfoLog("onCreate(SQLiteDatabase)");
            // Runs only when the database is first created, through getWritableDatabase in open().
            db.execSQL(DatabaseConstants.CREATE_CONTACTS_TABLE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only logs, so after a version bump the existing table keeps its old columns and
            // rows.
            showInfoLog("onUpgrade(SQLiteDatabase, oldVersion, newVersion)");
        }


        private void showInfoLog(String msg) {
            Log.i("Database: ", "MySQLiteOpenHelper" + msg);
        }
    }
}
