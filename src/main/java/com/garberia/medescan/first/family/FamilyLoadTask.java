/*
 * Refreshes the family list. doInBackground does nothing, so onPostExecute follows straight away
 * on the UI thread. It disables the list, then sends code 12 to the handler stored in config when
 * online, or shows a toast when offline. It schedules ReEnableRunnable 3000 ms later, so the list
 * stays locked for three seconds in either case.
 */
package com.garberia.medescan.first.family;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.MessageSender;
import com.garberia.util.NetworkUtils;

@SuppressLint("NewApi")
final class FamilyLoadTask extends AsyncTask {

	final FamilyMainActivity activity;

	FamilyLoadTask(FamilyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.listView.setEnabled(false);
		if (NetworkUtils.isNetworkAvailable(activity.context)) {
			MessageSender.sendMessage(12, activity.config.getFamilyHandler(), null);
		}
		else {
			Toast.makeText(activity.context, R.string.checknet_false, Toast.LENGTH_LONG).show();
		}
		new Handler().postDelayed(new ReEnableRunnable(this), 3000);
		super.onPostExecute(result);
	}
}
