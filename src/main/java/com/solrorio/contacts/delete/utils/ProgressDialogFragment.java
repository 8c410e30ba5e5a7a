/*
 * Shows an indeterminate progress dialog with a wait message that cannot be dismissed by touching
 * outside it or by pressing Back.
 */
package com.solrorio.contacts.delete.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * No arguments are set, so every instance builds the same dialog.
     */
    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // The message comes from the application's resources, not the hosting activity's.
        progressDialog.setMessage(ApplicationBootstrap.getApplicationContex().getResources().getString(R.string.wait));
        progressDialog.setIndeterminate(true);
        // This blocks only outside touches; the key listener below handles Back.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the down and up events of Back, so Back does nothing.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return progressDialog;
    }

}
