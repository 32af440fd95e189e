/*
 * Processes one scan result on the UI thread. Unnamed devices are skipped and the rest go to
 * onDeviceScanned. A device named BLT_MODT or AL_WT1, seen while the host is ready and scanning,
 * clears isReady and sends the delayed scan message.
 */
package com.garberia.util.activity;

import android.bluetooth.BluetoothDevice;

/**
 * 处理单条 BLE 扫描结果。
 * 过滤空设备名、调用设备验证，遇到特定设备名
 * ("BLT_MODT"/"AL_WT1")时交由宿主处理。
 */
final class ScanResultTask implements Runnable {

    /** 所属扫描回调 */
    final ScanCallback callback;

    /** 扫描到的设备 */
    final BluetoothDevice device;

    /** 广播数据 */
    final byte[] scanRecord;

    ScanResultTask(ScanCallback callback, BluetoothDevice device,
            byte[] scanRecord) {
        this.callback = callback;
        this.device = device;
        this.scanRecord = scanRecord;
    }

    @Override
    public void run() {
        String str = device.getName();
        // getName returns null when the device name is not known.
        if (str == null) {
            return;
        }
        str.trim();
        BleTabActivity.onDeviceScanned(callback.activity, device, scanRecord);
        // Clearing isReady stops later matching results from sending the message again until
        // isReady is set once more.
        if (device.getName().equals("BLT_MODT") && callback.activity.isReady
                && callback.activity.isScanning) {
            System.err.println("我关闭了1");
            callback.activity.isReady = false;
            BleTabActivity.sendDelayedScanMessage(callback.activity);
        } else if (device.getName().equals("AL_WT1") && callback.activity.isReady
                && callback.activity.isScanning) {
            System.err.println("我关闭了1");
            callback.activity.isReady = false;
            BleTabActivity.sendDelayedScanMessage(callback.activity);
        }
    }
}
