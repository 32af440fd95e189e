/*
 * Mirrors the Bluetooth alarm switch into MoreMainActivity.btAlarmEnabled and saves it through
 * AppSettings, so after each toggle the field and the stored setting hold the same value.
 */
package com.garberia.medescan.more;

import com.garberia.util.AppSettings;
import com.garberia.util.view.ToggleListener;

final class BtAlarmSwitchListener implements ToggleListener {
    final MoreMainActivity activity;

    BtAlarmSwitchListener(MoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnabled() {
        this.activity.btAlarmEnabled = true;
        // The activity itself is the Context handed to AppSettings here.
        AppSettings.setBtAlarmEnabled(this.activity, this.activity.btAlarmEnabled);
    }

    @Override
    public final void onDisabled() {
        this.activity.btAlarmEnabled = false;
        AppSettings.setBtAlarmEnabled(this.activity, this.activity.btAlarmEnabled);
    }
}
