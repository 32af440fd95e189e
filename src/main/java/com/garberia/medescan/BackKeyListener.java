/*
 * Key listener for the Bluetooth prompt that returns true for back-key events with no repeat, so
 * the dialog treats them as handled.
 */
package com.garberia.medescan;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final LoadPage page;

	BackKeyListener(LoadPage loadpage) {
		page = loadpage;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}
}
