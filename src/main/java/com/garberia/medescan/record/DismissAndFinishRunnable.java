/*
 * Runs after a successful submit: closes the progress display, then sends code 3 to the activity's
 * handler, which AddEventTimeHandler treats as finish.
 */
package com.garberia.medescan.record;

import com.garberia.util.ProgressHelper;

final class DismissAndFinishRunnable implements Runnable {
    DismissAndFinishRunnable(AddEventTimeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ProgressHelper.dismissProgress();
        handler.activity.handler.sendEmptyMessage(3);
    }

    private final AddEventTimeHandler handler;
}
