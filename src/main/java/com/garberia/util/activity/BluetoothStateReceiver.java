/*
 * Reacts to Bluetooth adapter on/off and A2DP connection broadcasts by bumping the host's
 * retryDelayCount, clearing the notify characteristic and closing the device popup. The first
 * counted event stops scanning, marks a reconnect pending, starts the task runner, sets isStopped
 * and clears BLE state. The fourth, if no service is bound and bleState is 1, reinitializes BLE
 * and resets the reconnect count. Both actions run identical steps and share one counter, so
 * events of either kind advance the same count.
 */
package com.garberia.util.activity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 蓝牙广播接收器。 
 * 接收 {@link BluetoothAdapter#ACTION_STATE_CHANGED} 与
 * {@link BluetoothA2dp#ACTION_CONNECTION_STATE_CHANGED} 事件。
 * 当任一蓝牙事件变化时，关闭设备弹窗，
 * 并视情况触发 BLE 的重新扫描与连接。
 */
final class BluetoothStateReceiver extends BroadcastReceiver {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    BluetoothStateReceiver(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        String action = i.getAction();
        if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // --- A2DP 连接状态改变 ---
            activity.retryDelayCount++;
            Log.e("蓝牙状态", "蓝牙连接改变");
            BleTabActivity.clearNotifyCharacteristic(activity);
            // The popup may not exist yet or may already be hidden, so it is dismissed only when
            // present and showing.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
            // Counts 2 and 3 do nothing beyond closing the popup, and counts above 4 match neither
            // branch in this method.
            if (!activity.isServiceBound && BleTabActivity.bleState == 1
                    && activity.retryDelayCount == 4) {
                activity.isStopped = false;
                activity.isPaused = true;
                activity.reinitBLE();
                BleTabActivity.resetReconnectCount(activity);
            } else if (activity.retryDelayCount == 1) {
                activity.scanLeDevice(false);
                activity.reconnectPending = true;
                activity.startTaskRunner();
                // With isStopped set, a later GATT disconnect takes GattEventReceiver's stopped
                // path, which posts what 4 at once.
                activity.isStopped = true;
                activity.clearBleByFlag();
            }

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // --- 蓝牙适配器状态改变（开/关） ---
            activity.retryDelayCount++;
            Log.e("蓝牙状态", "状态改变");
            BleTabActivity.clearNotifyCharacteristic(activity);
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
            if (!activity.isServiceBound && BleTabActivity.bleState == 1
                    && activity.retryDelayCount == 4) {
                activity.isStopped = false;
                activity.isPaused = true;
                activity.reinitBLE();
                BleTabActivity.resetReconnectCount(activity);
            } else if (activity.retryDelayCount == 1) {
                activity.scanLeDevice(false);
                activity.reconnectPending = true;
                activity.startTaskRunner();
                activity.isStopped = true;
                activity.clearBleByFlag();
            }
        }
    }
}
