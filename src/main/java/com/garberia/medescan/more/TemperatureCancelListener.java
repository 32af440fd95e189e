/*
 * Cancel handler for the alarm-temperature screen: any click finishes SetTemperatureActivity
 * without saving the picked value.
 */
package com.garberia.medescan.more;

import android.view.View;

final class TemperatureCancelListener implements View.OnClickListener {

    final SetTemperatureActivity activity;

    TemperatureCancelListener(SetTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
