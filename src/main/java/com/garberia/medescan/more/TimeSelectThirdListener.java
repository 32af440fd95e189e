/*
 * Handles a tap on the third delay row. It shows that row's marker, hides the other two and stores
 * an alarm delay of 120 through AppSettings, and the screen stays open.
 */
package com.garberia.medescan.more;

import android.view.View;
import android.widget.TextView;

import com.garberia.util.AppSettings;

final class TimeSelectThirdListener implements View.OnClickListener {
    final MoreTimeSelect activity;
    final TextView firstView;
    final TextView secondView;
    final TextView thirdView;

    TimeSelectThirdListener(MoreTimeSelect activity, TextView firstView, TextView secondView, TextView thirdView) {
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
        this.secondView.setVisibility(View.INVISIBLE);
        this.thirdView.setVisibility(View.VISIBLE);
        // 120 is the largest of the three delays offered.
        AppSettings.setAlarmDelay(this.activity.context, 120);
    }
}
