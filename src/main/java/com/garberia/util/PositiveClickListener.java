/*
 * Turns a plain View click on the dialog's positive button into a DialogInterface click on the
 * builder's positive listener, passing the dialog and BUTTON_POSITIVE.
 */
package com.garberia.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
