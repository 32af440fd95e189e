package com.garberia.medescan.user;

import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * Writes one log line per result. granted true means granted; otherwise
 * shouldShowRequestPermissionRationale picks which denied text is logged.
 */
final class PermissionResultLogger implements io.reactivex.functions.Consumer {
    final UserPreLoginActivity activity;

    PermissionResultLogger(UserPreLoginActivity paramPreLoginActivity) {
        this.activity = paramPreLoginActivity;
    }

    public final void accept(Object paramObject) {
        // Any other object type throws ClassCastException here.
        Permission localPermission = (Permission) paramObject;

        if (localPermission.granted) {
            Log.e("ok", localPermission.name + " is granted.");
        } else {
            if (localPermission.shouldShowRequestPermissionRationale) {
                Log.e("ok", localPermission.name + " is denied. More info should be provided.");
            } else {
                Log.e("ok", localPermission.name + " is denied. More info should be denied.");
            }
        }
    }
}
