/*
 * Pushes one temperature event to the server and applies the reply. On err_code 0 it parses the
 * returned temp_event array into BT_Event objects and saves them, then saves the sent event. It
 * then stores the event sync date and server timestamp in AppSettings, clears the pending event on
 * Config and posts what=1 to the Handler. A null reply, a non-zero err_code or any exception posts
 * what=2 instead.
 */
package com.garberia.util.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.config.Config;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class TempEventSyncTask implements Runnable {

    final Config config;
    final Context context;
    /**
     * This is the event being uploaded. It is written locally only after the server replies with
     * err_code 0.
     */
    final BT_Event btEvent;
    final Handler handler;

    TempEventSyncTask(Config config, Context context, BT_Event btEvent, Handler handler) {
        this.config = config;
        this.context = context;
        this.btEvent = btEvent;
        this.handler = handler;
    }

    public void run() {
        try {
            HashMap<String, Object> httpData = new HashMap<String, Object>();
            httpData.put("clientKey", config.getClientKey());
            httpData.put("memberId", config.getMemberId());
            // The data value is a JSON string, not a nested object, built from this one event and
            // the stored event timestamp.
            httpData.put("data",  SyncData.buildTempEventJson(context, btEvent));
            String result = WebServiceClient.callWebService(context, "Sync",httpData);
            // A null result is treated the same as a non-zero err_code: the task reports what=2
            // and stores nothing.
            if (result != null) {
                JSONObject resObj = new JSONObject(result);
                int errCode = resObj.getInt("err_code");
                if (errCode == 0) {
                    JSONObject data = resObj.getJSONObject("data");
                    JSONArray events = data.getJSONArray("temp_event");
                    String timestamp = data.getString("timestamp");
                    final List<BT_Event> btEventsList = new ArrayList<BT_Event>();
                    // Each element must carry all seven keys. A missing key or an unparseable
                    // value throws and is reported as what=2, before any row is saved.
                    for (int i = 0; i < events.length(); i++) {
                        BT_Event tempEvent = new BT_Event();
                        JSONObject tempJson = events.getJSONObject(i);
                        tempEvent.setTempEventId(tempJson.getString("temp_event_id"));
                        tempEvent.setFamilyId(tempJson.getInt("family_id"));
                        tempEvent.setEventType(tempJson.getInt("temp_event"));
                        tempEvent.setRecordDate(DateUtil.parseDate(tempJson.getString("record_date")));
                        tempEvent.setCreatedDate(DateUtil.parseDate(tempJson.getString("created_date")));
                        tempEvent.setUpdatedDate(DateUtil.parseDate(tempJson.getString("updated_date")));
                        // The JSON boolean is stored back as the 0/1 column value.
                        if (tempJson.getBoolean("is_deleted"))
                            tempEvent.setIsDeleted(1);
                        else
                            tempEvent.setIsDeleted(0);
                        
                        btEventsList.add(tempEvent);
                    }
                    //统一存储
                    BtEventRepository btEventRepository=new BtEventDao(context);
                    // Saving starts only after the whole reply has parsed. The server's rows go in
                    // first and the sent event last.
                    btEventRepository.saveAll(btEventsList);
                    btEventRepository.save(btEvent);
                    //设置
                    AppSettings.setEventSyncDate(context, DateUtil.getCurrentDate());
                    // The server's timestamp replaces the stored event timestamp that the next
                    // request carries.
                    AppSettings.setEventTimestamp(context, timestamp);
                    // Drops the pending event held by Config now that it is stored.
                    config.setBtEvent(null);
                    
                    Message message = new Message();
                    message.what = 1;
                    // what=1 means the upload and all local writes succeeded. The Handler receives
                    // it on its own thread, not inside startTempEventSync.
                    handler.sendMessage(message);
                    
                    btEventsList.clear();
                    
                }else{
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }else{
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }
}
