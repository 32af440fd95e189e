/*
 * Runs a two-step sync under the same "Sync" endpoint name. First it sends the local temperature
 * events and saves those the server returns. Then it sends the local temperatures and saves the
 * returned ones inside one database transaction. The outcome of the event step never stops the
 * temperature step; only an exception does, since both share one try block. Results go out as
 * handler messages: 17 and 1003 to appConfig's handler for a remote login, 18 to the record
 * handler after a temperature sync succeeds, and 1212 for a failed temperature reply or any
 * exception.
 */
package com.garberia.medescan;

import android.os.Message;
import android.util.Log;

import com.garberia.util.MessageSender;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Temp;
import com.garberia.util.net.WebServiceClient;
import com.garberia.util.sync.SyncData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体温同步任务
 */
final class TempSyncTask implements Runnable {
	
	/**
	 * Activity that owns the databases, the handlers and the syncTimestamp field this task reads and
	 * writes.
	 */
	final MainActivity activity;

	TempSyncTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run () {
		try {
			String uri = "Sync";
			HashMap requestData = null;
			Log.e("现在在同步家庭体温数据", "....");
			requestData = new HashMap();
			requestData.put("clientKey", MainActivity.appConfig.getClientKey());
			requestData.put("memberId", MainActivity.appConfig.getMemberId());
			// The data value is JSON that SyncData builds from local events; the log below records
			// only the map size, which is always 3 here.
			requestData.put("data", SyncData.buildTempEventsJson(MainActivity.appContext));
			Log.e("我第一次发给服务器的数据?!", requestData.size() + "");
			String syncJsonAsReturn = WebServiceClient.callWebService(activity, uri, requestData);
			// A null reply or a nonzero err_code skips the event save with no message, and the
			// temperature step still runs.
			if (syncJsonAsReturn != null) {
				JSONObject responseJson = new JSONObject(syncJsonAsReturn);
				if (responseJson.getInt("err_code") == 0) {
					//同步成功
					JSONObject data = responseJson.getJSONObject("data");
					JSONArray jsonArrayTempEvent = data.getJSONArray("temp_event");
					// syncTimestamp holds the event timestamp only until the temperature reply
					// overwrites it, so the event timestamp must be saved before that point.
					activity.syncTimestamp = data.getString("timestamp");
					// Events are saved one at a time before the transaction below begins; a
					// missing field throws to the catch, so the event sync time and timestamp are
					// not stored.
					for (int i = 0; i < jsonArrayTempEvent.length(); i++) {
						BT_Event bt_Event = new BT_Event();
						JSONObject jsonTempEvent = jsonArrayTempEvent.getJSONObject(i);
						bt_Event.setTempEventId(jsonTempEvent.getString("temp_event_id"));
						bt_Event.setFamilyId(jsonTempEvent.getInt("family_id"));
						bt_Event.setEventType(jsonTempEvent.getInt("temp_event"));
						bt_Event.setRecordDate(DateUtil.parseDate(jsonTempEvent.getString("record_date")));
						bt_Event.setCreatedDate(DateUtil.parseDate(jsonTempEvent.getString("created_date")));
						bt_Event.setUpdatedDate(DateUtil.parseDate(jsonTempEvent.getString("updated_date")));
						// The server's boolean is stored as 1 for deleted and 0 otherwise.
						bt_Event.setIsDeleted(jsonTempEvent.getBoolean("is_deleted") ? 1 : 0);

						activity.eventDb.save(bt_Event);
					}
					//更新上次同步时间
					AppSettings.saveEventSyncTime(MainActivity.appContext, DateUtil.getCurrentDate());
					// Must stay before the temperature request, because syncTimestamp is reassigned
					// from the temperature reply.
					AppSettings.saveEventTimestamp(MainActivity.appContext, activity.syncTimestamp);
				}
			}
			// This step runs whatever the event step returned, with temperatures built locally as
			// its data.
			HashMap bodyMap = new HashMap();
			bodyMap.put("clientKey", MainActivity.appConfig.getClientKey());
			bodyMap.put("memberId", MainActivity.appConfig.getMemberId());
			bodyMap.put("data", SyncData.buildTempsJson(MainActivity.appContext));
			Log.e("我给服务器发的数据?!", bodyMap.size() + "");
			// Cleared while the temperature request runs. Each outcome below, a failure too, sets it
			// back to true. RecordSaveTask starts a temperature sync only while it is true.
			MainActivity.networkChecked = false;

			// This call returns parsed JSON rather than a string; a null result counts as a failed
			// request.
			JSONObject jsonResult = WebServiceClient.callWebServiceWithJson(activity, uri, bodyMap);

			if (jsonResult != null) {
				int errorCode = jsonResult.getInt("err_code");//得到errcode
				if (errorCode == 0) {
					JSONObject jsonObjectData = jsonResult.getJSONObject("data");
					JSONArray jsonArrayTemp = jsonObjectData.getJSONArray("temp");

					activity.syncTimestamp = jsonObjectData.getString("timestamp");
					MainActivity.networkChecked = true;
					// Every temperature save and the UI steps below run inside this transaction,
					// which is committed only after the last of them has succeeded.
					DatabaseHelper.getDatabase().beginTransaction();

					// An empty temp array saves nothing and skips the UI step, but the sync time,
					// the timestamp and message 18 still follow.
					if (jsonArrayTemp.length() > 0) {
						for (int i = 0; i < jsonArrayTemp.length(); i++) {
							Temp temp = new Temp();
							JSONObject jsonObjectTemp = jsonArrayTemp.getJSONObject(i);
							temp.setTempId(jsonObjectTemp.getString("temp_id"));
							temp.setFamilyID(jsonObjectTemp.getInt("family_id"));
							temp.setTemp((float) jsonObjectTemp.getDouble("temp"));
							temp.setRecordDate(DateUtil.parseDate(jsonObjectTemp.getString("record_date")));
							temp.setCreatedDate(DateUtil.parseDate(jsonObjectTemp.getString("created_date")));
							temp.setUpdatedDate(DateUtil.parseDate(jsonObjectTemp.getString("updated_date")));
							temp.setIsDeleted(jsonObjectTemp.getBoolean("is_deleted") ? 1 : 0);
							activity.tempDb.save(temp);
						}
					}

					if (jsonArrayTemp.length() > 0) {
						// Only the last element drives the display: with three returned readings,
						// index 2 gives the family id and the temperature used below.
						JSONObject jsonObjectTemp = jsonArrayTemp.getJSONObject(jsonArrayTemp.length() - 1);
						Log.e("最后一个的温度", jsonObjectTemp.getDouble("temp") + "");
						Log.e("最后一个的用户ID", jsonObjectTemp.getInt("family_id") + "");
						Log.e("到更新界面了,现在是远程登录吗?!", AppSettings.isRemoteLogin(MainActivity.appContext) + "");
						// The family and the reading are pushed to the screen only for a remote
						// login; otherwise the rows are only stored.
						if (AppSettings.isRemoteLogin(MainActivity.appContext)) {
							//重新加载
							MainActivity.appConfig.updateFamilyList();
							activity.familyList = MainActivity.appConfig.getFamilyList();

							// Asks for a family-list reload with code 20 when no loaded family has
							// the reading's id. For example, with ids [5, 7] and family id 9, i=0
							// misses, and i=1 misses and is the last index, so loadFamilyList(20)
							// runs. An empty list runs neither loop, so no reload is asked for.
							for (int i = 0; i < activity.familyList.size(); i++) {
								if (((Family) activity.familyList.get(i)).getFamilyId() != jsonObjectTemp.getInt("family_id")) {
									if (i == activity.familyList.size() - 1) {
										activity.loadFamilyList(20);
									}
								} else {
									break;
								}
							}
							// Saves the index of the matching family and sends message 17 with its
							// id; with ids [5, 7] and family id 7, the saved position is 1. A
							// family not in this list gets neither.
							for (int i = 0; i < activity.familyList.size(); i++) {
								if (((Family) activity.familyList.get(i)).getFamilyId() == jsonObjectTemp.getInt("family_id")) {
									AppSettings.saveFamilyPosition(MainActivity.appContext, i);
									Message messageToUi = new Message();
									messageToUi.what = 17;
									messageToUi.obj = jsonObjectTemp.getInt("family_id");
									MainActivity.appConfig.getHandler().sendMessage(messageToUi);
									break;
								}
							}

							// The reading goes into pendingValue and out as message 1003, with
							// bleState set to 2 before the send.
							MainActivity.pendingValue = jsonObjectTemp.getDouble("temp");
							Message messageToUi = new Message();
							messageToUi.what = 1003;
							messageToUi.obj = jsonObjectTemp.getDouble("temp");
							MainActivity.bleState = 2;
							MainActivity.pendingValue = jsonObjectTemp.getDouble("temp");
							MainActivity.appConfig.getHandler().sendMessage(messageToUi);
						}
					}

					DatabaseHelper.getDatabase().setTransactionSuccessful();
					DatabaseHelper.getDatabase().endTransaction();

					//同步时间让自己明白已经同步过Temp了
					AppSettings.saveTempSyncTime(MainActivity.appContext, DateUtil.getCurrentDate());
					AppSettings.saveTempTimestamp(MainActivity.appContext, activity.syncTimestamp);
					// Message 18 reaches the record handler only after the commit and both saved
					// values.
					MessageSender.sendMessage(18,
							MainActivity.appConfig.getRecordHandler(), null);
				} else {

					// A nonzero err_code on the temperature reply is reported as 1212, the same
					// code as a null reply or an exception.
					MessageSender.sendMessage(1212,
							MainActivity.appConfig.getHandler(), null);
					MainActivity.networkChecked = true;
				}
			} else {
				MainActivity.networkChecked = true;
				MessageSender.sendMessage(1212,
						MainActivity.appConfig.getHandler(), null);
			}

		} catch (Exception e) {
			// A failure is reported like the others (1212) and lets the next sync start. A save that
			// threw leaves the transaction open: it is ended here, so nothing of it is kept.
			e.printStackTrace();
			// inTransaction guards the end call, because an exception thrown before
			// beginTransaction leaves no transaction open.
			if (DatabaseHelper.getDatabase().inTransaction()) {
				DatabaseHelper.getDatabase().endTransaction();
			}
			MainActivity.networkChecked = true;
			MessageSender.sendMessage(1212,
					MainActivity.appConfig.getHandler(), null);
		}
	}
}
