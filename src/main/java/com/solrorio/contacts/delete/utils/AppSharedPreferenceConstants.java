/*
 * Key names for values stored through AppSharedPreference.
 */
package com.solrorio.contacts.delete.utils;

public interface AppSharedPreferenceConstants {

    String KEY_PLAY_SOUND = "play_sound";
    String ASK_CONFIRMATION = "ask_confirmation";
}
