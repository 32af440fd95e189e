/*
 * Cancels the dialog when the button it is attached to is pressed; NetworkChecker uses it for the
 * neutral button.
 */
package com.garberia.medescan.service.network;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
