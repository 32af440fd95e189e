/*
 * Runnable posted after a successful login that opens the main screen as a signed-in user, passing
 * isGuestMode false and a from value of 2, and then finishes the login screen.
 */
package com.garberia.medescan.user;

import android.content.Intent;

import com.garberia.medescan.MainActivity;

final class LoginSuccessNavigator implements Runnable {
    final LoginResultHandler loginHandler;

    LoginSuccessNavigator(LoginResultHandler loginResultHandler) {
        this.loginHandler = loginResultHandler;
    }

    public final void run() {
        Intent intent = new Intent();
        intent.setClass(this.loginHandler.activity.context, MainActivity.class);
        intent.putExtra("isGuestMode", false);
        intent.putExtra("from", 2);
        this.loginHandler.activity.startActivity(intent);
        this.loginHandler.activity.finish();
    }
}
