package com.garberia.medescan.first.family;

import android.util.Log;

import com.garberia.util.AppSettings;
import com.garberia.util.MessageSender;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.entity.Family;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls DeleteFamily on the server, then updates local state. It reports to the activity's
 * handler: what 0 on success, what 1 with an error code otherwise.
 */
final class DeleteFamilyRunnable implements Runnable {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	DeleteFamilyRunnable(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void run() {
		// Prepare parameters for web service call: credentials and family ID
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", mainActivity.config.getMemberId());
		params.put("clientKey", mainActivity.config.getClientKey());
		// deleteFamilyId is the server family id set by DeleteConfirmDialogListener. The local row
		// is removed by getId instead.
		params.put("familyId", mainActivity.deleteFamilyId);
		// Call web service to delete family from server
		String response = WebServiceClient.callWebService(mainActivity,
				"DeleteFamily", params);
		Log.d("WEB", String.valueOf(response));
		// Process server response
		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);
				// A missing or non-integer err_code throws JSONException and is reported as code
				// 9.
				int errCode = object.getInt("err_code");
				object.getString("msg");
				if (errCode == 0) {
					// Successful deletion - clean up local database and update preferences
					mainActivity.familyDao = new FamilySqliteDao(mainActivity);
					// Adjust current family index if needed
					if (AppSettings.getCurrentFamilyIndex(mainActivity.context) == mainActivity.position) {
						// Keeps the stored current-family index on the same member. Deleting the
						// current one resets it to 0. A later index shifts down by one: current 3
						// with position 1 deleted becomes 2.
						AppSettings.setCurrentFamilyIndex(mainActivity.context, 0);
					} else if (AppSettings.getCurrentFamilyIndex(mainActivity.context) > mainActivity.position) {
						AppSettings.setCurrentFamilyIndex(mainActivity.context, AppSettings
								.getCurrentFamilyIndex(mainActivity.context) - 1);
					}
					// Remove family from local database
					mainActivity.familyDao.delete((Family) mainActivity.familyList.get(mainActivity.position));
					// Refresh family data before the UI reloads from it
					mainActivity.config.updateFamilyList();
					// Send success message to UI
					mainActivity.handler.sendEmptyMessage(0);
				} else {
					// Send error message to UI
					MessageSender.sendMessage(1, mainActivity.handler, errCode);
				}
			} catch (JSONException e) {
				// Send generic error message
				MessageSender.sendMessage(1, mainActivity.handler, 9);
			}
		} else {
			// Send network error message
			MessageSender.sendMessage(1, mainActivity.handler, 9);
		}
	}
}
