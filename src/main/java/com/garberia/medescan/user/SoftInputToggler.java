package com.garberia.medescan.user;

import android.content.Context;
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
     * showSoftInput leaves a keyboard that is already open as it is. Hiding always uses the view's
     * window token.
     */
    public final void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show) {
            imm.showSoftInput(this.view, 0);
        } else {
            imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        }
    }
}
