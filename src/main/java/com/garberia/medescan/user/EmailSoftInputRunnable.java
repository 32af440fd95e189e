package com.garberia.medescan.user;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示隐藏键盘
 * */
final class EmailSoftInputRunnable implements Runnable {
	EmailSoftInputRunnable(UserRegisterEmailActivity useremailregisteractivity, View view, boolean flag) {
		activity = useremailregisteractivity;
		this.view = view;
		show = flag;
	}

	/**
	 * A true show flag shows the keyboard, leaving it open if it already is. A false one hides it
	 * using the view's window token, which needs the view attached.
	 */
	public void run() {
		InputMethodManager inputmethodmanager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			inputmethodmanager.showSoftInput(view, 0);
		} else {
			IBinder ibinder = view.getWindowToken();
			inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		}
	}

	private final UserRegisterEmailActivity activity;
	private final boolean show;
	private final View view;
}
