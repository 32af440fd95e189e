package com.garberia.medescan.more;

import com.garberia.util.AppSettings;
import com.garberia.util.view.ToggleListener;

/**
 * Keeps alarmFlag and the stored alarm flag in step. The field is set first and that same
 * field is what gets saved.
 */
final class AlarmFlagSwitchListener implements ToggleListener {
    final MoreMainActivity activity;

    AlarmFlagSwitchListener(MoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnabled() {
        this.activity.alarmFlag = true;
        AppSettings.setAlarmFlag(this.activity, this.activity.alarmFlag);
    }

    @Override
    public final void onDisabled() {
        this.activity.alarmFlag = false;
        AppSettings.setAlarmFlag(this.activity, this.activity.alarmFlag);
    }
}
