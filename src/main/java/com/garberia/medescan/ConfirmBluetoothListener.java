/*
 * Positive button of the Bluetooth prompt: asks the adapter to turn on without waiting for it,
 * schedules the delayed screen switch, then closes the dialog.
 */
package com.garberia.medescan;

import android.content.DialogInterface;

final class ConfirmBluetoothListener implements DialogInterface.OnClickListener {

	final LoadPage page;

	ConfirmBluetoothListener(LoadPage loadpage) {
		page = loadpage;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, int which) {
		page.mBluetoothAdapter.enable();
		page.enterApp();
		page.dialog.dismiss();
	}
}
