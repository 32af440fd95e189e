/*
 * Text watcher for the old-password field of MoreSetPassworldActivity. It holds only the activity
 * and calls its checkInputs, which takes no arguments.
 */
package com.garberia.medescan.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After every edit of its field, all inputs are checked again. The other two callbacks are left
 * empty on purpose.
 */
final class OldPasswordWatcher implements TextWatcher {
    final MoreSetPassworldActivity activity;

    OldPasswordWatcher(MoreSetPassworldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This also fires when code calls setText on the field, not only when the user types.
        this.activity.checkInputs();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
