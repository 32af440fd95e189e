/*
 * Runs a two-phase sync with the server, events first and then temperatures. Phase one posts the
 * event rows and, on err_code 0, saves each returned event and stores the event sync date and
 * timestamp. A null or failed reply in phase one is ignored, and phase two still runs. Phase two
 * posts the temperature rows, saves the returned temperatures in one database transaction, updates
 * the temperature sync date and timestamp, and posts what=1. On a null or error reply it re-queues
 * a whole new task while SyncData.retryCount is below 5, and any exception posts what=2.
 */
package com.garberia.util.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.config.Config;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.TempRepository;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Temp;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only phase two decides which message, if any, is sent to the Handler.
 */
final class TempSyncTask implements Runnable {
    private final Context context;
    private final Config config;
    private final Handler handler;

    TempSyncTask(Context context, Config config, Handler handler) {
        this.context = context;
        this.config = config;
        this.handler = handler;
    }

    public final void run() {
        try {
            String result;
            int errorCode;
            Log.d("web", "get sync data");
            // One DAO is reused for every event saved in phase one.
            BtEventRepository btEventRepository = new BtEventDao(context);
            HashMap<String, Object> httpData = new HashMap<String, Object>();
            httpData.put("clientKey", config.getClientKey());
            httpData.put("memberId", config.getMemberId());
            httpData.put("data", SyncData.buildTempEventsJson(context));
            Log.e("我给服务器发的数据 同步事件信息", "" + httpData.toString());
            result = WebServiceClient.callWebService(context, "Sync", httpData);
            Log.d("web", "sync result is " + result);
            // There is no else branch here. A null reply or a non-zero err_code skips to phase two
            // and leaves the stored event timestamp unchanged.
            if (result != null) {
                JSONObject resObj = new JSONObject(result);
                errorCode = resObj.getInt("err_code");
                if (errorCode == 0) {
                    JSONObject data = resObj.getJSONObject("data");
                    JSONArray events = data.getJSONArray("temp_event");
                    // Unlike TempEventSyncTask, each event is saved as soon as it parses. A bad
                    // element in the middle throws after the earlier ones are already stored.
                    for (int i = 0; i < events.length(); i++) {
                        BT_Event tempEvent = new BT_Event();
                        JSONObject tempJson = events.getJSONObject(i);
                        tempEvent.setTempEventId(tempJson.getString("temp_event_id"));
                        tempEvent.setFamilyId(tempJson.getInt("family_id"));
                        tempEvent.setEventType(tempJson.getInt("temp_event"));
                        tempEvent.setRecordDate(DateUtil.parseDate(tempJson
                                .getString("record_date")));
                        tempEvent.setCreatedDate(DateUtil.parseDate(tempJson
                                .getString("created_date")));
                        tempEvent.setUpdatedDate(DateUtil.parseDate(tempJson
                                .getString("updated_date")));
                        if (tempJson.getBoolean("is_deleted"))
                            tempEvent.setIsDeleted(1);
                        else
                            tempEvent.setIsDeleted(0);
                        
                        btEventRepository.save(tempEvent);
                    }
                    // The timestamp is read after the loop, so it is stored only once every
                    // returned event has been saved.
                    String timestamp = data.getString("timestamp");
                    //设置
                    AppSettings.setEventSyncDate(context, DateUtil.getCurrentDate());
                    AppSettings.setEventTimestamp(context, timestamp);
                }
            }
            //我给服务器的体温数据
            httpData = new HashMap<String, Object>();
            httpData.put("clientKey", config.getClientKey());
            httpData.put("memberId", config.getMemberId());
            // The temperature body carries the stored temperature timestamp, which phase one does
            // not touch.
            httpData.put("data", SyncData.buildTempsJson(context));
            
            Log.e("我给服务器发的数据",""+httpData.toString());
            // This call returns the reply already parsed as a JSONObject, unlike the String
            // returned in phase one.
            JSONObject resObj = WebServiceClient.callWebServiceWithJson(context,"Sync", httpData);
            if (resObj != null) {
                errorCode = resObj.getInt("err_code");
                Log.e("\u8fd9\u4e2a\u9519\u8bef\u780111111111111111111", errorCode + "");
                if (errorCode == 0) {
                    TempRepository tempRepository = new TempDao(context);
                    JSONObject data = resObj.getJSONObject("data");
                    JSONArray temps = data.getJSONArray("temp");
                    String timestamp = data.getString("timestamp");
                    // All temperature saves below go into a single transaction.
                    DatabaseHelper.getDatabase().beginTransaction();
                    for (int i = 0; i < temps.length(); i++) {
                        Temp temp = new Temp();
                        JSONObject tempJson = temps.getJSONObject(i);
                        temp.setTempId(tempJson.getString("temp_id"));
                        temp.setFamilyID(tempJson.getInt("family_id"));
                        // The JSON number is narrowed to float, so a value like 36.55 is kept as
                        // the nearest float.
                        temp.setTemp((float) tempJson.getDouble("temp"));
                        temp.setRecordDate(DateUtil.parseDate(tempJson
                                .getString("record_date")));
                        temp.setCreatedDate(DateUtil.parseDate(tempJson
                                .getString("created_date")));
                        temp.setUpdatedDate(DateUtil.parseDate(tempJson
                                .getString("updated_date")));
                        if (tempJson.getBoolean("is_deleted"))
                            temp.setIsDeleted(1);
                        else
                            temp.setIsDeleted(0);
                        
                        tempRepository.save(temp);
                    }
                    // Setting this flag before endTransaction makes the end commit every save in
                    // the loop at once.
                    DatabaseHelper.getDatabase().setTransactionSuccessful();
                    DatabaseHelper.getDatabase().endTransaction();
                    //设置
                    AppSettings.setTempSyncDate(context, DateUtil.getCurrentDate());
                    // Settings are updated only after the commit, so an exception before this
                    // point leaves the old temperature timestamp to be sent again.
                    AppSettings.setTempTimestamp(context, timestamp);
                    
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }else {
                    //retry
                    if (SyncData.retryCount.get() < 5) {
                        // A retry queues a whole new task, which repeats phase one as well. With
                        // counts 0 to 4 a retry is queued, and at 5 this run ends without posting
                        // to the Handler.
                        SyncData.retryCount.getAndIncrement();
                        SyncData.startTempSync(handler,context, config);
                    }
                }
            } else {
                //retry
                if (SyncData.retryCount.get() < 5) {
                    // A null reply takes the same retry path as a non-zero err_code.
                    SyncData.retryCount.getAndIncrement();
                    SyncData.startTempSync(handler,context, config);
                }
            }
        } catch (Exception e) {
            // An exception in either phase reports what=2 and is never retried. A save that threw
            // leaves the transaction open: it is ended here, so none of its rows are kept.
            if (DatabaseHelper.getDatabase().inTransaction()) {
                DatabaseHelper.getDatabase().endTransaction();
            }
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }
}
