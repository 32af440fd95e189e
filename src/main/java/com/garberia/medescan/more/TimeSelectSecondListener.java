/*
 * Handles a tap on the second delay row. It shows that row's marker, hides the other two and
 * stores an alarm delay of 60 through AppSettings, and the screen stays open.
 */
package com.garberia.medescan.more;

import android.view.View;
import android.widget.TextView;

import com.garberia.util.AppSettings;

final class TimeSelectSecondListener implements View.OnClickListener {
    final MoreTimeSelect activity;
    final TextView firstView;
    final TextView secondView;
    final TextView thirdView;

    TimeSelectSecondListener(MoreTimeSelect activity, TextView firstView, TextView secondView, TextView thirdView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View v) {
        // The three delay listeners share these three marker views, so exactly one marker is
        // visible after any tap.
        this.firstView.setVisibility(View.INVISIBLE);
        this.secondView.setVisibility(View.VISIBLE);
        this.thirdView.setVisibility(View.INVISIBLE);
        // 60 sits between the first row's 30 and the third row's 120.
        AppSettings.setAlarmDelay(this.activity.context, 60);
    }
}
