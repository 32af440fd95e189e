/*
 * Handles scan and recovery messages on the host's looper. 1111 acts on the collected peripherals,
 * 1112 calls initBLE2 and 1114 calls releaseBleAndReceivers; other codes are ignored.
 */
package com.garberia.util.activity;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.MainActivity;
import com.garberia.util.entity.Peripheral;

/**
 * 扫描/连接 Handler，处理 BLE 设备扫描结果和蓝牙恢复消息。
 * 承载 1111 / 1112 / 1114 三类消息。
 */
final class ScanMessageHandler extends Handler {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    ScanMessageHandler(BleTabActivity activity) {
        this.activity = activity;
    }

    /**
     * 扫描到设备后：
     * - 1 设备 → 直接连接
     * - 2 个及以上设备 → 弹出选择窗口或重新初始化 BLE
     * 
     * 1112 消息：重新初始化 BLE
     * 1114 消息：调用 releaseBleAndReceivers()
     */
    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any message callback or handleMessage runs before the
        // switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1111:
            // Only acts when the adapter exists, is enabled and no service is bound.
            if (activity.bluetoothAdapter != null
                    && activity.bluetoothAdapter.isEnabled()
                    && !activity.isServiceBound) {
                // Two or more devices: deviceSelectMode 0 shows the chooser popup, any other mode
                // reinitializes BLE instead.
                if (BleTabActivity.peripherals.size() > 2
                        || BleTabActivity.peripherals.size() == 2) {
                    if (MainActivity.deviceSelectMode == 0) {
                        if (!BleTabActivity.isNotifying) {
                            BleTabActivity.bleState = 3;
                        }
                        activity.showDevicePopup();
                    } else {
                        activity.initBLE2();
                    }
                } else if (BleTabActivity.peripherals.size() <= 2) {
                    if (!BleTabActivity.isNotifying) {
                        BleTabActivity.bleState = 3;
                    }
                    if (BleTabActivity.peripherals.size() == 1) {
                        Peripheral peripheral = BleTabActivity.peripherals
                                .get(0);
                        activity.deviceAddress = BleTabActivity.peripherals
                                .get(0).getPreipheralMAC();
                        activity.config.savePeripheral(peripheral);
                        BleTabActivity.updateDeviceType(activity, peripheral);
                        activity.connectDevice(activity.deviceAddress);
                    }
                }
            }
            break;
        case 1112:
            activity.initBLE2();
            break;
        case 1114:
            activity.releaseBleAndReceivers();
            break;
        default:
            break;
        }
    }
}
