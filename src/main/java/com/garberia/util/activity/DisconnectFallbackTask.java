package com.garberia.util.activity;

import android.os.Message;

import com.garberia.medescan.MainActivity;

import java.util.TimerTask;

/**
 * 断开连接兜底任务。
 * 重置标记，若 MainActivity.bleState != 2，
 * 发送 what 为 4 的消息。
 */
final class DisconnectFallbackTask extends TimerTask {

    /** 所属事件接收器 */
    final GattEventReceiver receiver;

    DisconnectFallbackTask(GattEventReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Reads MainActivity.bleState, not BleTabActivity.bleState. Message what 4 is posted whenever
     * that value is anything but 2.
     */
    @Override
    public void run() {
        BleTabActivity.isNotifying = false;
        BleTabActivity.isSearching = true;
        if (MainActivity.bleState != 2) {
            Message message2 = new Message();
            message2.what = 4;
            receiver.activity.config.getHandler().sendMessage(message2);
        }
    }
}
