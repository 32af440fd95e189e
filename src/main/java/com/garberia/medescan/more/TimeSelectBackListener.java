/*
 * Closes MoreTimeSelect on a back tap. The delay was already saved when a row was tapped.
 */
package com.garberia.medescan.more;

import android.view.View;

final class TimeSelectBackListener implements View.OnClickListener {
    final MoreTimeSelect activity;

    TimeSelectBackListener(MoreTimeSelect activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
