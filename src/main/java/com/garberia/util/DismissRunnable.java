/*
 * Dismisses whatever HUD ProgressHelper holds when this runs, not the one present when it was
 * posted.
 */
package com.garberia.util;

final class DismissRunnable implements Runnable {
	public void run() {
		ProgressHelper.progressHud.dismiss();
	}
}
