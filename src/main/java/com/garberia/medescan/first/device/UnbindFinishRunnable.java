/*
 * Posted by DeviceDetailsHandler 2300 ms after a successful unbind; it finishes that handler's
 * details screen.
 */
package com.garberia.medescan.first.device;

final class UnbindFinishRunnable implements Runnable {
    final DeviceDetailsHandler handler;

    UnbindFinishRunnable(final DeviceDetailsHandler deviceDetailsHandler) {
        this.handler = deviceDetailsHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.finish();
    }
}
