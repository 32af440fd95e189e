/*
 * Restarts the activity's countdown timer, then asks for a new SMS code through resendCode when
 * flag is 1, as ForgetResultHandler sets it, or through requestCode otherwise.
 */
package com.garberia.medescan.user;

import android.view.View;

final class ResendCodeClickListener implements View.OnClickListener {

    final UserVerifyActivity activity;

    ResendCodeClickListener(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        activity.countdownTimer.start();
        if (activity.flag == 1) {
            UserVerifyActivity.resendCode(activity, activity.phone);
        } else {
            UserVerifyActivity.requestCode(activity, activity.phone);
        }
    }
}
