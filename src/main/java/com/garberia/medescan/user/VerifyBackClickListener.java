/*
 * Leaves the verify screen. In the forgotten-password flow (flag 1) it first reopens
 * UserForgetPassWordActivity, which ForgetResultHandler finished on the way here.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.view.View;

final class VerifyBackClickListener implements View.OnClickListener {

    final UserVerifyActivity activity;

    VerifyBackClickListener(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.flag == 1) {
            Intent intent = new Intent(activity.context, UserForgetPassWordActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
