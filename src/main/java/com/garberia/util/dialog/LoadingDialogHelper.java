package com.garberia.util.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * 
 * @Description 进度条显示框的helper类
 * @file LoadingDialogHelper.java
 * @class LoadingDialogHelper
 */
public final class LoadingDialogHelper {

	/**
	 * Holds only the dialog from the latest show; a second show replaces the reference.
	 */
	public static LoadingDialog dialog = null;

	/**
	 * 
	 * @Description 显示进度条
	 * @param message
	 *            显示的内容
	 */
	public static void show(Context activity, String message) {
		dialog = new LoadingDialog(activity);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * 
	 * @Description 更新内容并在2秒后消失
	 * @param message
	 *            更新的内容
	 */
	public static void updateAndDismiss(String message) {
		// show must have run first, or dialog is null here.
		dialog.setMessage(message);
		// The task runs 2000 ms later on the Looper of the calling thread.
		new Handler().postDelayed(new DismissTask(), 2000);
	}
}
