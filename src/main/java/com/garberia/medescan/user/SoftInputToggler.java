package com.garberia.medescan.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputToggler implements Runnable {
    final UserLoginActivity activity;
    final View view;
    final boolean show;

    SoftInputToggler(UserLoginActivity activity, View view, boolean show) {
        this.activity = activity;
        this.view = view;
        this.show = show;
    }

    /**
     * toggleSoftInput flips the keyboard's current state. Hiding always uses the view's window
     * token.
     */
    public final void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");

        if (show) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        }
    }
}
