/*
 * Reads and writes int, boolean and long values in the application's default shared preferences,
 * which each call looks up again through the application context. Each fetch returns the stored
 * value, or the given default when the key is absent. Each save writes one key and commits it with
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.solrorio.contacts.delete.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;

/**
 * Implementing the constants interface lets callers reach the preference keys through this class
 * name.
 */
public class AppSharedPreference implements AppSharedPreferenceConstants {
    /**
     * Both fields are reassigned on every call, so they only hold the most recent lookup.
     */
    private static SharedPreferences sharedPref;
    private static SharedPreferences.Editor editor;


    public static int fetchIntPreference(String keyToFetch, int defaultValue) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        // If the key holds a value of another type, getInt throws ClassCastException instead of
        // returning the default.
        return sharedPref.getInt(keyToFetch, defaultValue);
    }

    public static void saveIntPreference(String keyToSave, int value) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        editor.putInt(keyToSave, value);
        editor.apply();
    }

    public static boolean fetchBooleanPreference(String keyToFetch, boolean defaultValue) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        return sharedPref.getBoolean(keyToFetch, defaultValue);
    }

    public static void saveBooleanPreference(String keyToSave, boolean value) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        editor.putBoolean(keyToSave, value);
        editor.apply();
    }


    public static long fetchLongPreference(String keyToFetch, long defaultValue) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        return sharedPref.getLong(keyToFetch, defaultValue);
    }

    public static void saveLongPreference(String keyToSave, long value) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getApplicationContex());
        editor = sharedPref.edit();
        editor.putLong(keyToSave, value);
        editor.apply();
    }
}
