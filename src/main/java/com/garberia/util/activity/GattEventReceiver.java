/*
 * Turns GATT broadcasts, told apart by action string, into changes to BleTabActivity's static
 * flags and the host's fields. Connect sets bleState 3 unless notifying and marks discovery.
 * Services discovered passes the service list to displayGattServices. Data available sets bleState
 * 2 and hands the EXTRA_DATA_BYTE array to handleReceivedData. Disconnect chooses a path from
 * isReading, isStopped and isWriting, and schedules timer tasks that later clear isSearching or
 * isNotifying.
 */
package com.garberia.util.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

/**
 * BLE GATT 事件广播接收器。
 * 处理服务连接、服务断开、服务发现、数据到达事件。
 */
final class GattEventReceiver extends BroadcastReceiver {

    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    GattEventReceiver(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garberia.util.ble.ACTION_GATT_CONNECTED".equals(action)) {
            // --- GATT 服务已连接 ---
            Log.d("test", "BroadcastReceiver::ACTION_GATT_CONNECTED");
            // While isNotifying is true, a connect leaves bleState unchanged.
            if (!BleTabActivity.isNotifying) {
                BleTabActivity.bleState = 3;
            }
            activity.reconnectPending = false;
            activity.isDiscovering = true;

        } else if ("com.garberia.util.ble.ACTION_GATT_DISCONNECTED".equals(action)) {
            // --- GATT 服务已断开 ---
            Log.d("test1", "BroadcastReceiver::ACTION_GATT_DISCONNECTED");
            // A disconnect during a read skips all handling except clearing isWriting and
            // isReading below.
            if (!BleTabActivity.isReading) {
                // Stopped path: posts what 4 at once and lets ResetFlagTask clear isSearching one
                // second later.
                if (activity.isStopped) {
                    Log.e("断开连接标记", "isTouchBTButton2 true");
                    Message message2 = new Message();
                    message2.what = 4;
                    BleTabActivity.isSearching = true;
                    new Timer().schedule(new ResetFlagTask(this), 1000L);
                    activity.config.getHandler().sendMessage(message2);
                    activity.isDiscovering = false;
                    BleTabActivity.bleState = 1;
                } else {
                    Log.e("断开连接标记", "isTouchBTButton2 false");
                    // After 60 s one task clears isNotifying, then isSearching a second later; the
                    // other clears both flags and posts what 4 unless MainActivity.bleState is 2.
                    if (!BleTabActivity.isWriting) {
                        Log.e("断开连接标记", "abnormal3");
                        BleTabActivity.isSearching = true;
                        BleTabActivity.isNotifying = true;
                        new Timer().schedule(new ResetFlagAndRetryTask(this), 60000L);
                        new Timer().schedule(new DisconnectFallbackTask(this), 60000L);
                        activity.isDiscovering = false;
                        BleTabActivity.bleState = 1;
                        activity.reconnectPending = true;
                        activity.startTaskRunner();
                    } else {
                        activity.isDiscovering = false;
                        BleTabActivity.bleState = 1;
                    }
                    // Both not-stopped paths empty the peripherals list before calling initBLE2.
                    BleTabActivity.peripherals.clear();
                    activity.initBLE2();
                }
            }
            // Cleared on every disconnect, the ignored-read case included.
            BleTabActivity.isWriting = false;
            BleTabActivity.isReading = false;

        } else if ("com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED"
                .equals(action)) {
            // --- GATT 服务发现完成 ---
            BleTabActivity.displayGattServices(activity, activity.bleService
                    .getSupportedGattServices());

        } else if ("com.garberia.util.ble.ACTION_DATA_AVAILABLE".equals(action)) {
            // --- 收到蓝牙返回的数据 ---
            BleTabActivity.bleState = 2;
            activity.reconnectPending = false;
            Bundle bundle = intent.getExtras();
            byte[] data = bundle
                    .getByteArray("com.garberia.util.ble.EXTRA_DATA_BYTE");
            BleTabActivity.handleReceivedData(activity, data);
        }
    }
}
