/*
 * Closes the password screen that owns the given PasswordChangeHandler; the handler posts this
 * after a successful change.
 */
package com.garberia.medescan.more;

final class PasswordChangeFinishRunnable implements Runnable {
    final PasswordChangeHandler handler;

    PasswordChangeFinishRunnable(PasswordChangeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.finish();
    }
}
