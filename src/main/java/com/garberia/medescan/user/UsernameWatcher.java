/*
 * Text watcher on the login screen's username field that runs the same input check as
 * PasswordWatcher after every edit.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

final class UsernameWatcher implements TextWatcher {
    final UserLoginActivity activity;

    UsernameWatcher(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    public final void afterTextChanged(Editable paramEditable) {
        // Reading both fields from the activity keeps the check on the current username and
        // password pair.
        UserLoginActivity.checkInput(this.activity, this.activity.usernameEdit, this.activity.passwordEdit);
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
