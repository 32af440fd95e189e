/*
 * Mirrors the temperature test switch into MoreMainActivity.tempTestEnabled and saves it through
 * AppSettings, so the field and the stored setting match after each toggle.
 */
package com.garberia.medescan.more;

import com.garberia.util.AppSettings;
import com.garberia.util.view.ToggleListener;

final class TempTestSwitchListener implements ToggleListener {
    final MoreMainActivity activity;

    TempTestSwitchListener(MoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnabled() {
        this.activity.tempTestEnabled = true;
        // Unlike the Bluetooth alarm listener, this passes activity.context to AppSettings rather
        // than the activity itself.
        AppSettings.setTempTestEnabled(this.activity.context, this.activity.tempTestEnabled);
    }

    @Override
    public final void onDisabled() {
        this.activity.tempTestEnabled = false;
        AppSettings.setTempTestEnabled(this.activity.context, this.activity.tempTestEnabled);
    }
}
