/*
 * Receives LE scan results on the Bluetooth callback thread and posts each one to the host's UI
 * thread as a ScanResultTask with the device and scan record; rssi is dropped.
 */
package com.garberia.util.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * BLE 扫描回调：将扫描到的设备信息切换到 UI 线程处理。
 */
final class ScanCallback implements BluetoothAdapter.LeScanCallback {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    ScanCallback(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi,
            final byte[] scanRecord) {
        activity.runOnUiThread(new ScanResultTask(this, device, scanRecord));
    }
}
