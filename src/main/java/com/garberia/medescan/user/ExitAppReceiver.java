/*
 * Receiver owned by the pre-login screen that, on the matching broadcast, unregisters itself,
 * clears the activity's reference to it and finishes the activity.
 */
package com.garberia.medescan.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitAppReceiver extends BroadcastReceiver {
    final UserPreLoginActivity activity;

    ExitAppReceiver(UserPreLoginActivity paramPreLoginActivity) {
        this.activity = paramPreLoginActivity;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        // Broadcasts with any other action are ignored.
        if (paramIntent.getAction().equals("退出应用程序"))
        {
            this.activity.unregisterReceiver(this.activity.exitReceiver);
            this.activity.exitReceiver = null;
            this.activity.finish();
        }
    }
}
