/*
 * Receives the positive and negative button clicks of a ConfirmationDialog.
 */
package com.solrorio.contacts.delete.permissions;

import android.content.DialogInterface;

public interface ConfirmationDialogListener {
    public void onPositiveClick(DialogInterface dialog);

    public void onNegativeClick(DialogInterface dialog);
}
