/*
 * Consumer for runtime permission results on the pre-login screen that only logs each result, at
 * error level under the tag ok, and changes no state.
 */
package com.garberia.medescan.user;

import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * Writes one log line per result. granted true means granted; otherwise
 * shouldShowRequestPermissionRationale picks which denied text is logged.
 */
final class PermissionResultLogger implements io.reactivex.functions.Consumer {
    final UserPreLoginActivity activity;

    PermissionResultLogger(UserPreLoginActivity activity) {
        this.activity = activity;
    }

    public final void accept(Object result) {
        // The cast throws ClassCastException if the stream ever emits something other than a
        // Permission.
        Permission permission = (Permission) result;

        if (permission.granted) {
            Log.e("ok", permission.name + " is granted.");
        } else {
            if (permission.shouldShowRequestPermissionRationale) {
                Log.e("ok", permission.name + " is denied. More info should be provided.");
            } else {
                Log.e("ok", permission.name + " is denied. More info should be denied.");
            }
        }
    }
}
