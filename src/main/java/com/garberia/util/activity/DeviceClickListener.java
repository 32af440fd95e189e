/*
 * Handles a tap in the device popup by taking the peripheral at the tapped position, connecting to
 * its MAC, saving it, updating the device type and closing the popup.
 */
package com.garberia.util.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entity.Peripheral;

/**
 * 设备选择弹窗的列表点击监听。
 * 点击设备 → 连接设备并保存设备信息 → 关闭弹窗。
 */
final class DeviceClickListener implements AdapterView.OnItemClickListener {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    DeviceClickListener(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int number, long l) {
        // The position indexes the shared peripherals list directly, so that list must not change
        // while the popup is showing.
        Peripheral peripheral = BleTabActivity.peripherals.get(number);
        activity.deviceAddress = peripheral.getPreipheralMAC();
        activity.connectDevice(peripheral.getPreipheralMAC());
        activity.config.savePeripheral(peripheral);
        BleTabActivity.updateDeviceType(activity, peripheral);
        activity.popupWindow.dismiss();
    }
}
