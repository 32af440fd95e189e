/*
 * Timer task that, on each run, asks the activity's handler to reset the adapters by sending
 * message 115.
 */
package com.garberia.medescan.record;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    RefreshTimerTask(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(115);
    }

    private final RecordMainActivity activity;
}
