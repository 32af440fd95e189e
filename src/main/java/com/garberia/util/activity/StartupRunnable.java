/*
 * Polls static BleTabActivity flags on a background thread instead of waiting for a signal, so at
 * most one rescan is posted per ten-second sleep.
 */
package com.garberia.util.activity;

import android.os.Message;

/**
 * 后台重连Runner。
 * Started by startTaskRunner after an unexpected disconnect or a Bluetooth change. While
 * reconnectPending stays true it posts what 1112 (initBLE2) to the activity's handler every
 * 10 s; connecting or data clears the flag and ends it.
 */
final class StartupRunnable implements Runnable {
    /** 宿主 Activity 引用 */
    final BleTabActivity activity;

    StartupRunnable(BleTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (BleTabActivity.reconnectPending) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                // An interrupt ends the loop at once, without posting anything.
                return;
            }
            // Only an idle, unbound activity is rescanned, so a connection in progress is left alone.
            if (BleTabActivity.reconnectPending && BleTabActivity.bleState == 1
                    && !activity.isServiceBound) {
                // The work is posted to the activity's handler instead of running on this thread.
                Message message = new Message();
                message.what = 1112;
                activity.handler.sendMessage(message);
            }
        }
    }
}
