/*
 * Closes MoreUserGuideActivity on a back tap and plays a left-to-right exit animation.
 */
package com.garberia.medescan.more;

import android.view.View;

import com.garberia.medescan.R;

final class UserGuideBackListener implements View.OnClickListener {
    final MoreUserGuideActivity activity;

    UserGuideBackListener(MoreUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
        // The transition has to be set right after finish for Android to apply it to this exit.
        this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
    }
}
