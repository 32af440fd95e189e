package com.garberia.medescan.more;

import com.garberia.util.AppSettings;
import com.garberia.util.view.ToggleListener;

/**
 * Keeps alarmFlagUnused and the stored alarm flag in step. The field is set first and that same
 * field is what gets saved.
 */
final class AlarmFlagSwitchListener implements ToggleListener {
    final MoreMainActivity activity;

    AlarmFlagSwitchListener(MoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnabled() {
        this.activity.alarmFlagUnused = true;
        AppSettings.setAlarmFlag(this.activity, this.activity.alarmFlagUnused);
    }

    @Override
    public final void onDisabled() {
        this.activity.alarmFlagUnused = false;
        AppSettings.setAlarmFlag(this.activity, this.activity.alarmFlagUnused);
    }
}
