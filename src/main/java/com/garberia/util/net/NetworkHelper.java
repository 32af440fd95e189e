/*
 * Reports whether the active network is available. When it is not, it also shows a dialog before
 * returning false: the OK button goes to SettingsClickListener and the cancel button to
 * CancelClickListener.
 */
package com.garberia.util.net;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garberia.medescan.R;
import com.garberia.util.CancelClickListener;
import com.garberia.util.SettingsClickListener;

/**网络连接助手类
 */
public final class NetworkHelper {
	/**网络检测
	 * @param context
	 * @return 连接状态
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetworkAvailable=false;
		// getActiveNetworkInfo is null when there is no default network, which leaves the result
		// false and shows the dialog.
		if(cManager.getActiveNetworkInfo()!=null){
			isNetworkAvailable=cManager.getActiveNetworkInfo()
					.isAvailable();
		}
		if (!isNetworkAvailable) {
			AlertDialog.Builder dialog=new AlertDialog.Builder(context).setMessage(
					R.string.checknet_nonet_to_link);
			dialog.setPositiveButton(R.string.btn_ok, new SettingsClickListener(context))
					.setNeutralButton(R.string.btn_cancel,new CancelClickListener())
					.create();
			dialog.show();
		}
		return isNetworkAvailable;
	}
}
