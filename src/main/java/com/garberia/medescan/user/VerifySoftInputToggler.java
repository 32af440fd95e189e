/*
 * Opens or closes the soft keyboard for one view of the verify screen when run, with the direction
 * fixed by the show flag given to the constructor.
 */
package com.garberia.medescan.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class VerifySoftInputToggler implements Runnable {

    final UserVerifyActivity activity;
    final View view;
    final boolean show;

    VerifySoftInputToggler(UserVerifyActivity _activity, View _view, boolean _show) {
        activity = _activity;
        view = _view;
        show = _show;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // showSoftInput leaves a keyboard that is already open as it is.
        if (show) {
            inputMethodManager.showSoftInput(view, 0);
        } else {
            // If the view is not attached to a window, the token is null and the hide call does
            // nothing.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
