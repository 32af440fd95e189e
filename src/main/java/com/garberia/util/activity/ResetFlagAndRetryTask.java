package com.garberia.util.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 将 {@link BleTabActivity#isNotifying} 置为 false，
 * 并在 1 秒后调度 {@link ResetFlagFollowUpTask}。
 * 在 ACTION_GATT_DISCONNECTED 安排的延迟后触发。
 */
final class ResetFlagAndRetryTask extends TimerTask {

    /** 所属事件接收器 */
    final GattEventReceiver receiver;
    /** Runs the follow-up, which cancels it so its thread ends. */
    Timer followUpTimer;

    ResetFlagAndRetryTask(GattEventReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Runs 60 s after an unexpected disconnect. isSearching is cleared one second later, at about
     * 61 s.
     */
    @Override
    public void run() {
        BleTabActivity.isNotifying = false;
        followUpTimer = new Timer();
        followUpTimer.schedule(new ResetFlagFollowUpTask(this), 1000L);
    }
}
