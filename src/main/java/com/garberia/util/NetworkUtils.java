/*
 * Static connectivity checks through ConnectivityManager. checkNetworkAndPrompt also shows an
 * alert when nothing is connected; its OK button opens system settings through
 * SettingsClickListener and its neutral button cancels through CancelClickListener.
 */
package com.garberia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garberia.medescan.R;

/**
 * Network connection utility
 */
public final class NetworkUtils {

	/**
	 * Checks network
	 * 
	 * @param context
	 * @return true if network is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True as soon as an active network exists; its connected state is not checked.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		if (activeInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when the active network or the Wi-Fi network is connected, and only shows the
	 * prompt when both checks fail.
	 */
	public static boolean checkNetworkAndPrompt(Context context) {// wifi和3G都没有连接的情况下，弹出对话框
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isMobileConn = false;

		// Despite its name, isMobileConn is set when the active network of any type is connected.
		if (conMan.getActiveNetworkInfo() != null
				&& conMan.getActiveNetworkInfo().isConnected()
				&& conMan.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
			isMobileConn = true;
		}

		boolean isWifiConn = false;

		// Wi-Fi is checked separately through getNetworkInfo(TYPE_WIFI), and each call to it is
		// checked for null before its state is read.
		if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnected() && conMan
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			isWifiConn = true;
		}
		if(!isMobileConn && !isWifiConn){//wifi和3G都没有连接的情况下，弹出对话框
			AlertDialog.Builder builder=new AlertDialog.Builder(context).setMessage(R.string.checknet_nonet_to_link);
			builder.setPositiveButton(R.string.btn_ok, new SettingsClickListener(context)).setNeutralButton(R.string.btn_cancel, new CancelClickListener()).create();
			builder.show();
		}
		return isMobileConn || isWifiConn;
	}

}
