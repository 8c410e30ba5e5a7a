/*
 * Outcomes that AppPermissions.onRequestPermissionsResult reports to its host: all granted, no
 * rationale, ask again, or close.
 */
package com.solrorio.contacts.delete.permissions;

public interface PermissionsCallable {
    public void allPermissionsGranted(int requestCode);

    public void askNeverChecked(String[] mPermissions);

    public void askPermissions(String[] deniedPermissions);

    public void closeApp();
}
