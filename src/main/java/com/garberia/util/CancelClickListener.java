/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button was pressed.
 */
package com.garberia.util;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
