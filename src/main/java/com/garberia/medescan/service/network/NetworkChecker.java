/*
 * Reports whether the active network is available. When it is not, shows a dialog offering to open
 * system settings or to cancel.
 */
package com.garberia.medescan.service.network;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garberia.medescan.R;

public final class NetworkChecker {
	public static boolean checkNetwork(Context context) {
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network at all, available stays false, the same result as an unavailable
		// network.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			available = connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		if (!available) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setMessage(R.string.checknet_nonet_to_link);
			builder.setPositiveButton(R.string.btn_ok,
					new SettingsClickListener(context)).setNeutralButton(
					R.string.btn_cancel, new CancelClickListener()).create();
			// The dialog is shown without waiting for a choice, so the method returns false at
			// once while the dialog is still open.
			builder.show();
		}
		return available;
	}

}
