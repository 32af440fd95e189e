/*
 * Text watcher for the confirm field of MoreSetPassworldActivity. afterTextChanged calls the
 * activity's argument-less checkInputs, so the Editable itself is never passed on.
 */
package com.garberia.medescan.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same role for the third field: checkInputs runs after each edit, never before or during one.
 */
final class ConfirmPasswordWatcher implements TextWatcher {
    final MoreSetPassworldActivity activity;

    ConfirmPasswordWatcher(MoreSetPassworldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This also fires on deletions, including one that empties the field.
        this.activity.checkInputs();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
