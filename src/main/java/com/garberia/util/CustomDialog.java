/*
 * A Dialog subclass whose only change is applying the app's dialog style resource when
 * constructed.
 */
package com.garberia.util;

import android.app.Dialog;
import android.content.Context;

import com.garberia.medescan.R;

public final class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
	}
}
