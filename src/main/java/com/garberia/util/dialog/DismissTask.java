/*
 * Runnable that dismisses whatever dialog LoadingDialogHelper's static field holds when it runs.
 */
package com.garberia.util.dialog;

final class DismissTask implements Runnable {
	@Override
	public final void run() {
		LoadingDialogHelper.dialog.dismiss();
	}
}
