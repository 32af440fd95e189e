package com.garberia.util.activity;

import java.util.TimerTask;

/**
 * 跟进重置：将 {@link BleTabActivity#isSearching} 置为 false。
 * 在 {@link ResetFlagAndRetryTask} 之后再过 1 秒触发。
 */
final class ResetFlagFollowUpTask extends TimerTask {

    /** 所属父任务引用 */
    final ResetFlagAndRetryTask parentTask;

    ResetFlagFollowUpTask(ResetFlagAndRetryTask parentTask) {
        this.parentTask = parentTask;
    }

    /**
     * Clears isSearching, which DisconnectFallbackTask sets true at about the same 60 s mark.
     */
    @Override
    public void run() {
        BleTabActivity.isSearching = false;
        parentTask.followUpTimer.cancel();
    }
}
