/*
 * Shows a Yes/No alert built from the stored context and passes each button press, with its
 * dialog, to the stored listener. Each call to show builds and displays a new dialog, so one
 * ConfirmationDialog can be shown many times.
 */
package com.solrorio.contacts.delete.permissions;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solrorio.contacts.delete.R;

/**
 * A Yes/No dialog whose buttons report to a ConfirmationDialogListener with the dialog.
 */
public class ConfirmationDialog {
    private final Context mContext;
    private final ConfirmationDialogListener mListener;

    /**
     * Both fields are fixed here; the listener is called without a null check, so it must be
     * non-null by the time a button is pressed.
     */
    public ConfirmationDialog(Context context, ConfirmationDialogListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show(String title, String message) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPositiveClick(dialog);
                    }
                })
                .setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onNegativeClick(dialog);
                    }
                })
                .show();
    }
}
