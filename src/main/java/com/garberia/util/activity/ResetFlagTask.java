/*
 * Timer task that clears BleTabActivity.isSearching; GattEventReceiver schedules it one second
 * after a disconnect taken while isStopped is set.
 */
package com.garberia.util.activity;

import java.util.TimerTask;

/**
 * 重置搜索标记：将 {@link BleTabActivity#isSearching} 置为 false。
 */
final class ResetFlagTask extends TimerTask {

    /** 所属事件接收器 */
    final GattEventReceiver receiver;

    ResetFlagTask(GattEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        BleTabActivity.isSearching = false;
    }
}
