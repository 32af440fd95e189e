/*
 * Runnable that, when run, ends the whole process with exit status 0 rather than only the
 * pre-login screen.
 */
package com.garberia.medescan.user;

final class ExitAppTask implements Runnable {
    final UserPreLoginActivity activity;

    ExitAppTask(UserPreLoginActivity paramPreLoginActivity) {
        this.activity = paramPreLoginActivity;
    }

    public final void run() {
        System.exit(0);
    }
}
