/*
 * Closes the login screen when clicked and animates it out with a left-to-right slide.
 */
package com.garberia.medescan.user;

import android.view.View;

import com.garberia.medescan.R;

final class BackClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    BackClickListener(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
        // Called after finish so these slide animations replace the default exit transition.
        this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
    }
}
