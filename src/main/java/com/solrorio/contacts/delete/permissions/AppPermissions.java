/*
 * Checks Android runtime permission state and turns a permission-request result into one outcome
 * reported to a PermissionsCallable. The query methods ask either the passed Activity or the
 * application context from ApplicationBootstrap about each permission. Below API level M they
 * treat permissions as granted, and any exception is printed and the default result returned.
 * onRequestPermissionsResult tallies granted permissions and denied ones for which no rationale
 * would be shown. It then calls allPermissionsGranted, or reports askNeverChecked and offers this
 * app's system settings page, or offers to request the denied permissions again; cancelling either
 * dialog calls closeApp.
 */
package com.solrorio.contacts.delete.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.solrorio.contacts.delete.R;
import com.solrorio.contacts.delete.bootstrap.ApplicationBootstrap;

import java.util.ArrayList;

public class AppPermissions {

    /**
     * Returns shouldShowRequestPermissionRationale for the permission on M and above. It returns
     * false below M, and also when the context is not an Activity, because the cast throws
     * ClassCastException, which is caught and printed.
     */
    public boolean neverAskAgainSelected(Context context, String permission) {
        boolean mNeverAsk = false;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mNeverAsk = ((Activity) context).shouldShowRequestPermissionRationale(permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNeverAsk;

    }

    /**
     * Counts the permissions for which a rationale would be shown, then returns false only when
     * every one would show it and true otherwise. Example: with 3 permissions, 2 of them with a
     * rationale, counter is 2, which is not 3, so the result is true. An empty array gives 0 == 0
     * and returns false; below M the result also stays false.
     */
    public boolean neverAskAgainSelected(Context context, String[] permissions) {
        boolean mNeverAsk = false;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                boolean status = false;
                int counter = 0;
                for (int i = 0; i < permissions.length; i++) {
                    status = ((Activity) context).shouldShowRequestPermissionRationale(permissions[i]);
                    if (status) {
                        counter++;
                    }
                }
                if (counter == permissions.length) {
                    mNeverAsk = false;
                } else {
                    mNeverAsk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNeverAsk;

    }

    /**
     * Below M there are no runtime permissions, so everything counts as granted; from M on it asks
     * the application context. An exception leaves the result false.
     */
    public boolean isPermissionGranted(String permission) {

        boolean mGranted = false;
        try {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mGranted = true;
            } else if (ApplicationBootstrap.getApplicationContex().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                mGranted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGranted;

    }

    /**
     * Returns the permissions not currently granted, in input order. The list is empty below M;
     * after an exception it holds only the entries added before it.
     */
    public ArrayList isPermissionsGranted(String[] permissions) {
        ArrayList notGranted = new ArrayList();
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    if (ApplicationBootstrap.getApplicationContex().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        notGranted.add(permissions[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notGranted;

    }

    /**
     * Builds the same not-granted list as isPermissionsGranted, with the same API level check and
     * exception handling.
     */
    public ArrayList isPermissionsNotGranted(String[] permissions) {
        ArrayList notGranted = new ArrayList();

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    if (ApplicationBootstrap.getApplicationContex().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        notGranted.add(permissions[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notGranted;
    }


    /**
     * grantResults must be parallel to permissions, with the same length and order, as an
     * Activity's own onRequestPermissionsResult receives them.
     */
    public void onRequestPermissionsResult(final Context context, final PermissionsCallable callable, int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        AppPermissions mPermissionTool = new AppPermissions();
        int allowedCount = 0;
        int neverCount = 0;

        // allowedCount counts granted entries; neverCount counts denied entries for which
        // neverAskAgainSelected returns false, meaning no rationale would be shown. A result that
        // is neither GRANTED nor DENIED adds to neither count.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allowedCount++;
            } else {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean mNever = mPermissionTool.neverAskAgainSelected(context, permissions[i]);
                    if (!mNever) {
                        neverCount++;
                    }
                }
            }
        }

        // Example with 2 permissions: both granted gives allPermissionsGranted; both denied with
        // no rationale gives the settings dialog; one granted and one denied with a rationale
        // gives allowed 1 and never 0, so the ask-again dialog. An empty array gives 0 == 0 and
        // counts as all granted.
        if (allowedCount == permissions.length) {
            callable.allPermissionsGranted(requestCode);
        } else {
            // The callback is told first, then the dialog offers this app's system settings page
            // as the way to grant the permissions.
            if (neverCount == permissions.length) {
                callable.askNeverChecked(permissions);
                //Never asked checkbox must be checked
                new ConfirmationDialog(context, new ConfirmationDialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI holding this app's package name tells
                        // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to open.
                        Uri uri = Uri.fromParts("package", ApplicationBootstrap.getApplicationContex().getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        callable.closeApp();
                    }
                }).show("Alert", context.getResources().getString(R.string.permission_setting_message));

            } else {
                // Each entry adds to at most one of the two counts, so this sum never exceeds
                // permissions.length and the ask-again dialog is shown whenever neither earlier
                // branch applied.
                if ((neverCount + allowedCount) <= permissions.length) {
                    //ask for closing app or not in mobile
                    new ConfirmationDialog(context, new ConfirmationDialogListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // The denied entries are collected again at click time from the final
                            // arrays captured from the call.
                            ArrayList arrayList = new ArrayList(0);
                            for (int i = 0; i < grantResults.length; i++) {
                                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                    arrayList.add(permissions[i]);
                                }
                            }
                            // toArray returns a new array, never null, so only the length check
                            // decides; with nothing denied, the positive button calls no callback.
                            String[] deniedPermissions = (String[]) arrayList.toArray(new
                                    String[arrayList.size()]);
                            if (deniedPermissions != null) {
                                if (deniedPermissions.length > 0) {
                                    callable.askPermissions(deniedPermissions);
                                }
                            }
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            // Declining to grant again hands the decision to the host, which
                            // closes the app.
                            callable.closeApp();
                        }
                    }).show("Alert", context.getResources().getString(R.string.need_to_grant));

                }
            }
        }
    }


}
