/*
 * Closes the region selection screen when clicked, with the default exit transition because no
 * animation is overridden.
 */
package com.garberia.medescan.user;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final UserRegionSelectActivity activity;

    CloseClickListener(UserRegionSelectActivity paramUserRegionSelectActivity) {
        this.activity = paramUserRegionSelectActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
