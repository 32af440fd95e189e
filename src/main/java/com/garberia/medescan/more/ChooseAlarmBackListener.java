/*
 * Closes MoreChooseAlarmActivity on a back tap. Nothing is stored here, because each row tap has
 * already saved its option.
 */
package com.garberia.medescan.more;

import android.view.View;

final class ChooseAlarmBackListener implements View.OnClickListener {
    final MoreChooseAlarmActivity activity;

    ChooseAlarmBackListener(MoreChooseAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
