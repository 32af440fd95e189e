/*
 * Dialog subclass whose only constructor applies the myDialog style, giving every instance the
 * same theme.
 */
package com.garberia.util.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garberia.medescan.R;

public final class CustomDialog extends Dialog {
	public CustomDialog(Context paramContext)
	{
		super(paramContext, R.style.myDialog);
	}
}
