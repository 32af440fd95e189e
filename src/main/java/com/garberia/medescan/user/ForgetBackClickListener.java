/*
 * Closes the forgotten-password screen when its back control is tapped, with no other change of
 * state.
 */
package com.garberia.medescan.user;

import android.view.View;

final class ForgetBackClickListener implements View.OnClickListener {

    final UserForgetPassWordActivity activity;

    ForgetBackClickListener(UserForgetPassWordActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
