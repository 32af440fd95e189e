package com.garberia.medescan.user;

import android.util.Log;

/**
 * Writes one log line per result. b true means granted; otherwise c picks which denied text is
 * logged.
 */
final class PermissionResultLogger implements io.reactivex.functions.Consumer {
    final UserPreLoginActivity activity;

    PermissionResultLogger(UserPreLoginActivity paramPreLoginActivity) {
        this.activity = paramPreLoginActivity;
    }

    public final void accept(Object paramObject) {
        // Any other object type throws ClassCastException here.
        com.a.a.a_2 localPermission = (com.a.a.a_2) paramObject;

        if (localPermission.b) {
            Log.e("ok", localPermission.a + " is granted.");
        } else {
            if (localPermission.c) {
                Log.e("ok", localPermission.a + " is denied. More info should be provided.");
            } else {
                Log.e("ok", localPermission.a + " is denied. More info should be denied.");
            }
        }
    }
}
