/*
 * Ends the whole process with exit status 0 when run; ExitClickListener posts it after its delay.
 */
package com.garberia.medescan;

final class ExitRunnable implements Runnable {
    final ExitClickListener clickListener;

    ExitRunnable(ExitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        System.exit(0);
    }
}
