/*
 * Click listener that opens the unbind confirmation dialog of the DeviceDetailsActivity it was
 * built with.
 */
package com.garberia.medescan.first.device;

import android.view.View;

final class DeviceDetailsClickListener implements View.OnClickListener {
    final DeviceDetailsActivity activity;

    DeviceDetailsClickListener(DeviceDetailsActivity deviceDetailsActivity) {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceDetailsActivity.showUnbindDialog(activity);
    }
}
