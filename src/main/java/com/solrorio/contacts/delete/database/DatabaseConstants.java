/*
 * Names the database, its version, the single contacts table and its columns, and holds the
 * "create table if not exists" statement that the helper runs, so running it again is harmless;
 * Database and its helper read these values.
 */
package com.solrorio.contacts.delete.database;

/**
 * @Description Responsible to hold database constants
 */

public interface DatabaseConstants {

    String DATABASE_NAME = "CONTACTS";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade only
     * logs.
     */
    int DATABASE_VERSION = 1;
    String CONTACT_DATA_ID = "contact_data_id";


    String CONTACTS_TABLE = "CONTACTS_TABLE";
    /**
     * Becomes the autoincrement integer primary key in the create statement; every other column is
     * declared as text.
     */
    String ID = "_id";

    String CONTACT_DISPLAY_NAME = "display_name";
    String CONTACT_NUMBER = "contact_number";
    String CONTACT_THUMBNAIL = "contact_thumbnail";

    String CONTACT_ID = "contact_id";
    String CONTACT_LOOKUP_KEY = "lookup_key";
    String CONTACT_RAW_ID = "contact_raw_id";
    String CONTACT_ACCOUNT_NAME = "contact_account_name";
    String CONTACT_ACCOUNT_TYPE = "contact_account_type";

    /**
     * The create statement gives this column a default of 0 for inserts that leave it out.
     */
    String CONTACT_MARKED_AS = "mark";

    String DATA1 = "data1";
    String DATA2 = "data2";
    String DATA3 = "data3";

    /**
     * SQL statement that creates CONTACTS_TABLE
     */
    String CREATE_CONTACTS_TABLE = "create table if not exists " + CONTACTS_TABLE + "(" +
            ID + " integer primary key AUTOINCREMENT," +
            CONTACT_DISPLAY_NAME + " text," +
            CONTACT_NUMBER + " text," +
            CONTACT_ID + " text," +
            CONTACT_DATA_ID + " text," +
            CONTACT_LOOKUP_KEY + " text ," +
            CONTACT_RAW_ID + " text ," +
            CONTACT_THUMBNAIL + " text , " +
            CONTACT_ACCOUNT_NAME + " text , " +
            CONTACT_ACCOUNT_TYPE + " text , " +
            CONTACT_MARKED_AS + " text default 0"+ ", " +
            DATA1 + " text," +
            DATA2 + " text," +
            DATA3 + " text" +
            " );";

}
