/*
 * Stores the application context in a static field and opens the shared contacts database once the
 * process starts.
 */
package com.solrorio.contacts.delete.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.solrorio.contacts.delete.database.Database;

public class ApplicationBootstrap extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the database call below: touching Database first runs its static
        // initializer, which reads this field, so the reverse order would give the helper a null
        // context.
        mContext = getApplicationContext();
        Database.mITDatabase.open();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static Context getApplicationContex() {
        return mContext;
    }

}
