/*
 * Save button listener that writes the edited remark into the peripheral, persists it through
 * peripheralStore, logs it and closes the details screen.
 */
package com.garberia.medescan.first.device;

import android.util.Log;
import android.view.View;

final class DeviceSaveClickListener implements View.OnClickListener {
    final DeviceDetailsActivity activity;

    DeviceSaveClickListener(DeviceDetailsActivity deviceDetailsActivity) {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
    	// originalRemark is kept current by DeviceRemarkWatcher, so this is the text as last
    	// typed.
    	activity.peripheral.setRemark(activity.originalRemark);
    	activity.peripheralStore.save(activity.peripheral);
    	Log.e("看看这个退出的时候插入的设备","preipheral"+activity.peripheral.toString());
    	activity.finish();
    	
    }
}
