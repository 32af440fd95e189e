/*
 * Negative button of the Bluetooth prompt: leaves Bluetooth off, has LoadPage schedule its delayed
 * screen switch, then closes the dialog.
 */
package com.garberia.medescan;

import android.content.DialogInterface;

final class CancelBluetoothListener implements DialogInterface.OnClickListener {

	final LoadPage page;

	CancelBluetoothListener(LoadPage loadpage) {
		page = loadpage;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		page.enterApp();
		page.dialog.dismiss();
	}
}
