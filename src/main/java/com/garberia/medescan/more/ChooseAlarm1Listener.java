/*
 * Handles a tap on the first alarm sound row. It moves the selection marker to row one, stores
 * option 1 through AppSettings and then previews that sound with
 * MoreChooseAlarmActivity.playAlarm.
 */
package com.garberia.medescan.more;

import android.view.View;
import android.widget.TextView;

import com.garberia.util.AppSettings;

/**
 * Holds the five marker views that all five row listeners share. Each listener shows its own
 * marker and hides the other four, so exactly one marker stays visible after any tap.
 */
final class ChooseAlarm1Listener implements View.OnClickListener {
    final MoreChooseAlarmActivity activity;
    final TextView option1View;
    final TextView option2View;
    final TextView option3View;
    final TextView option4View;
    final TextView option5View;

    ChooseAlarm1Listener(MoreChooseAlarmActivity activity, TextView option1View, TextView option2View, TextView option3View, TextView option4View, TextView option5View) {
        this.activity = activity;
        this.option1View = option1View;
        this.option2View = option2View;
        this.option3View = option3View;
        this.option4View = option4View;
        this.option5View = option5View;
    }

    @Override
    public final void onClick(View v) {
        // Hidden markers are INVISIBLE, so they keep their space and the rows do not shift.
        this.option1View.setVisibility(View.VISIBLE);
        this.option2View.setVisibility(View.INVISIBLE);
        this.option3View.setVisibility(View.INVISIBLE);
        this.option4View.setVisibility(View.INVISIBLE);
        this.option5View.setVisibility(View.INVISIBLE);
        // The option is saved before the preview starts, so the choice is kept even if the screen
        // closes during playback.
        AppSettings.setAlarmOption(this.activity, 1);
        MoreChooseAlarmActivity.playAlarm(this.activity, 1);
    }
}
