/*
 * Leaves MoreMainActivity. When MainActivity.fromSource equals 1 it first opens
 * UserPreLoginActivity, and in every case it then finishes the activity.
 */
package com.garberia.medescan.more;

import android.content.Intent;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.user.UserPreLoginActivity;

final class MoreMainExitRunnable implements Runnable {
    final MoreMainActivity activity;

    MoreMainExitRunnable(MoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any other fromSource value only finishes the activity, with no new screen started.
        if (MainActivity.fromSource == 1) {
            this.activity.startActivity(new Intent(this.activity, UserPreLoginActivity.class));
        }
        this.activity.finish();
    }
}
