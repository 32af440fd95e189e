/*
 * Handles a tap on the first delay row. It shows that row's marker, hides the other two and stores
 * an alarm delay of 30 through AppSettings, and the screen stays open.
 */
package com.garberia.medescan.more;

import android.view.View;
import android.widget.TextView;

import com.garberia.util.AppSettings;

final class TimeSelectFirstListener implements View.OnClickListener {
    final MoreTimeSelect activity;
    final TextView firstView;
    final TextView secondView;
    final TextView thirdView;

    TimeSelectFirstListener(MoreTimeSelect activity, TextView firstView, TextView secondView, TextView thirdView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View v) {
        // The three delay listeners share these three marker views, so exactly one marker is
        // visible after any tap.
        this.firstView.setVisibility(View.VISIBLE);
        this.secondView.setVisibility(View.INVISIBLE);
        this.thirdView.setVisibility(View.INVISIBLE);
        // First row maps to 30, second to 60, third to 120.
        AppSettings.setAlarmDelay(this.activity.context, 30);
    }
}
