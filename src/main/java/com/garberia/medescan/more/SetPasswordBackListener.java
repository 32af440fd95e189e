/*
 * Closes MoreSetPassworldActivity on a back tap, without sending any password change.
 */
package com.garberia.medescan.more;

import android.view.View;

final class SetPasswordBackListener implements View.OnClickListener {
    final MoreSetPassworldActivity activity;

    SetPasswordBackListener(MoreSetPassworldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
