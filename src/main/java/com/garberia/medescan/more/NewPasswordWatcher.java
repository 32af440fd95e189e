/*
 * Text watcher for the new-password field of MoreSetPassworldActivity. It forwards every finished
 * edit to checkInputs and ignores the Editable and the two earlier callbacks.
 */
package com.garberia.medescan.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same role for the second field: each finished edit triggers checkInputs, so the state follows
 * the latest text.
 */
final class NewPasswordWatcher implements TextWatcher {
    final MoreSetPassworldActivity activity;

    NewPasswordWatcher(MoreSetPassworldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs on the UI thread that applied the edit, so checkInputs may touch views
        // directly.
        this.activity.checkInputs();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
