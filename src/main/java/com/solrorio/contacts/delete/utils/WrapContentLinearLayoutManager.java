/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor gives a vertical, non-reversed
 * list.
 */
package com.solrorio.contacts.delete.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The contact list's layout manager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
