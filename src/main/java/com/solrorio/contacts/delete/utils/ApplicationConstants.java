/*
 * Shared constants. ContactsDelete uses SOLRORIO to mark whole-contact entries, and
 * TextViewFontUtils loads FONT_FILE_NAME from assets.
 */
package com.solrorio.contacts.delete.utils;

public interface ApplicationConstants {
    int SPLASH_TIME = 500;
    String NO_NUMBER ="No Number";
    String SOLRORIO = "solroRio";
    String KEY_APP_RATED = "rated";
    String KEY_APP_VISIT_COUNT = "visit_count";
    int KEY_REMIND_RATE_US_COUNTER = 3;
    boolean KEY_DEFAULT_VALUE = true;
    String FONT_FILE_NAME = "icomoon.ttf";
}
