// Stand-in for nabinbhandari Permissions' PermissionHandler: the outcome of Permissions.check.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    /** Called with the permissions not granted yet. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
