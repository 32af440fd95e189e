/*
 * Holds a single static KProgressHUD and the context that created it, so one progress indicator is
 * managed app-wide. showProgress must run first: showMessageAndDismiss uses both fields without
 * checking for null.
 */
package com.garberia.util;

import android.content.Context;
import android.os.Handler;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garberia.medescan.R;

public final class ProgressHelper {
	static KProgressHUD progressHud;
	private static Context context;

	public static void dismissProgress() {
		if (progressHud != null) {
			progressHud.dismiss();
		}
	}

	/**
	 * Changes the label, then dismisses after 1000 ms through a Handler bound to the calling
	 * thread's looper.
	 */
	public static void showMessageAndDismiss(int messageResId) {
		progressHud.setLabel(context.getResources().getString(messageResId));

		Handler handler = new Handler();
		handler.postDelayed(new DismissRunnable(), 1000);
	}

	/**
	 * Each call creates a new HUD and replaces the shared reference and context.
	 */
	public static void showProgress(Context context, int messageResId) {
		ProgressHelper.context = context;
		progressHud = new KProgressHUD(context)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel(context.getResources().getString(messageResId)).a().b();
		progressHud.show();
	}

	/**
	 * Only relabels the HUD, and only if one exists; it stays on screen.
	 */
	public static void showSubmitted() {
		if (progressHud != null) {
			progressHud.setLabel(context.getResources().getString(
					R.string.first_family_add_tip_submited));
		}
	}
}
