/*
 * Focus listener that sets the stored EditText's hint colour from UserRegisterActivity's
 * resources: textGray93 when focus is gained and textGrayC3 when it is lost. Only the flag is
 * read, never the view passed in.
 */
package com.garberia.medescan.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.garberia.medescan.R;

/**
 * 控件获得焦点方法
 */
final class RegisterHintColorListener implements View.OnFocusChangeListener {
	RegisterHintColorListener(UserRegisterActivity userregisteractivity, EditText edittext) {
		activity = userregisteractivity;
		text = edittext;
	}

	/**
	 * The hint gets the darker gray while the field has focus and the lighter gray once focus
	 * leaves.
	 */
	public final void onFocusChange(View view, boolean flag) {
		if (flag)
			text.setHintTextColor(activity.getResources().getColor(R.color.textGray93));
		else
			text.setHintTextColor(activity.getResources().getColor(R.color.textGrayC3));
	}

	private final UserRegisterActivity activity;
	private final EditText text;
}
