/*
 * Completes a binding on the main thread once AddDeviceRunnable reports. Message 1 marks the
 * static peripheral as activated and stamps its created, updated and record dates with the current
 * date. It then saves the peripheral, shows the success text in the loading dialog and closes the
 * screen 2300 ms later through FinishActivityRunnable. Message 2 shows the failure text carried in
 * obj.
 */
package com.garberia.medescan.first.device;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.DateUtil;
import com.garberia.util.dialog.LoadingDialogHelper;

final class DeviceBindingHandler extends Handler {
    final DeviceBindingActivity activity;

    DeviceBindingHandler(final DeviceBindingActivity deviceBindingActivity) {
        this.activity = deviceBindingActivity;
    }

    @Override
    public final void dispatchMessage(final Message message) {
        super.dispatchMessage(message);
        switch(message.what) {
        case 1:
            // isActivation 1 is what makes DeviceBindOrNotBindActivity list this thermometer as
            // bound on its next scan.
            DeviceBindingActivity.peripheral.setIsActivation(1);
            DeviceBindingActivity.peripheral.setCreatedDate(DateUtil.getCurrentDate());
            DeviceBindingActivity.peripheral.setUpdatedDate(DateUtil.getCurrentDate());
            DeviceBindingActivity.peripheral.setRecordDate(DateUtil.getCurrentDate());
            this.activity.peripheralDao.save(DeviceBindingActivity.peripheral);
            LoadingDialogHelper.updateAndDismiss(this.activity.getString(R.string.device_adapter_add_success));
            // The delay leaves the success text visible before the screen closes.
            this.postDelayed(new FinishActivityRunnable(this), 2300L);
            this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
            return;
        case 2:
            LoadingDialogHelper.updateAndDismiss((String)message.obj);
        }
    }
}
