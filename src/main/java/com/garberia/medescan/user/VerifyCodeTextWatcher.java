/*
 * Reruns UserVerifyActivity.checkInput on the code field after every edit and ignores its boolean
 * result; the before-change and on-change callbacks are left empty.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCodeTextWatcher implements TextWatcher {

    final UserVerifyActivity activity;

    VerifyCodeTextWatcher(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        UserVerifyActivity.checkInput(activity, activity.codeEdit);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
