/*
 * Starts a login from the login screen's button once two network checks and checkInput on the
 * username and password fields have passed.
 */
package com.garberia.medescan.user;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.net.NetworkHelper;

final class LoginClickListener implements View.OnClickListener {

    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        // This check returns silently, while the NetworkUtils check below shows the checknet_login
        // toast instead.
        if (!NetworkHelper.isNetworkAvailable(activity.activity)) {
            return;
        }
        if (UserLoginActivity.checkInput(activity, activity.usernameEdit, activity.passwordEdit)) {
            if (NetworkUtils.isNetworkAvailable(activity.context)) {
                // The field text is passed untrimmed, exactly as entered.
                UserLoginActivity.login(activity, activity.usernameEdit.getText().toString(), activity.passwordEdit.getText().toString());
            } else {
                UserLoginActivity.showToast(activity, R.string.checknet_login);
            }
        }
    }
}
