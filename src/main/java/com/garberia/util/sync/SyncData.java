/*
 * Builds the JSON bodies for the Sync web call and starts the background sync tasks. The build
 * methods read local temperature or event rows, filtered by date clauses held in AppSettings. Each
 * list is wrapped with the timestamp that AppSettings stores, which the sync tasks overwrite after
 * a successful reply. The start methods hand a TempSyncTask or TempEventSyncTask to TaskExecutor,
 * and the outcome comes back as a Handler message. retryCount is static and shared, so every
 * TempSyncTask counts against the same limit.
 */
package com.garberia.util.sync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garberia.util.AppSettings;
import com.garberia.util.TaskExecutor;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Temp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步数据的工具类.
 * 
 */
public final class SyncData {

    /**
     * Counts automatic re-runs of TempSyncTask across all tasks. TempSyncTask re-queues itself
     * only while this is below 5. It is atomic because it is read and changed from task code run
     * through TaskExecutor.
     */
    public static AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * 发送体温到服务器的参数
     */
    public static String buildTempsJson(Context context) {
        TempDao tempDao = new TempDao(context);
        // Only rows matching the stored temperature date clause are sent, and each becomes one
        // JSON object.
        final List<Temp> temps = tempDao.findByDate(AppSettings.getTempDateClause(context));
        JSONArray dataJson = new JSONArray();
        for (Temp temp : temps) {
            Map<String, Object> tempMap = new HashMap<String, Object>();
            tempMap.put("temp_id", temp.getTempId());
            tempMap.put("family_id", temp.getFamilyID());
            tempMap.put("part", temp.getPart());
            tempMap.put("temp", temp.getTemp());
            tempMap.put("record_date", temp.getRecordDate());
            tempMap.put("created_date", temp.getCreatedDate());
            tempMap.put("updated_date", temp.getUpdatedDate());
            // Only the stored value 1 becomes true. Any other value, for example 0, is sent as
            // false.
            tempMap.put("is_deleted", temp.getIsDeleted() == 1);
            dataJson.put(new JSONObject(tempMap));
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        Log.e("我给服务器发的", temps.size() + "");
        // The result looks like {"timestamp": <stored temp timestamp>, "temp": [...]}. With no
        // matching rows the array is empty, but the timestamp is still sent.
        dataMap.put("timestamp", AppSettings.getTempTimestamp(context));
        dataMap.put("temp", dataJson);

        return new JSONObject(dataMap).toString();
    }

    /**
     * 发送事件信息到服务器的参数
     */
    public static String buildTempEventJson(Context context, BT_Event tempEvent) {

        // This has the same shape as buildTempEventsJson, but the array holds just the given
        // event, so no database read is needed.
        JSONArray dataJson = new JSONArray();
        Map<String, Object> tempMap = new HashMap<String, Object>();

        tempMap.put("temp_event_id", tempEvent.getTempEventId());
        tempMap.put("family_id", tempEvent.getFamilyId());
        tempMap.put("temp_event", tempEvent.getEventType());
        tempMap.put("record_date", tempEvent.getRecordDate());
        tempMap.put("created_date", tempEvent.getCreatedDate());
        tempMap.put("updated_date", tempEvent.getUpdatedDate());
        tempMap.put("is_deleted", tempEvent.getIsDeleted() == 1);

        dataJson.put(new JSONObject(tempMap));
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("timestamp", AppSettings.getEventTimestamp(context));
        dataMap.put("temp_event", dataJson);
        return new JSONObject(dataMap).toString();
    }

    /**
     * 进行同步到服务器
     */
    public static void startTempSync(Handler handler, Context context, Config config) {
        // Returns once the task is handed over. The result arrives later as Handler message what=1
        // on success or what=2 on an exception.
        TaskExecutor.execute(new TempSyncTask(context, config, handler));
    }

    /**
     * 发送事件到服务器
     */
    public static void startTempEventSync(Handler handler, Context context, Config config,
            BT_Event tempEvent) {
        // The given event is uploaded, and it is saved locally by the task only when the server
        // accepts it.
        TaskExecutor.execute(new TempEventSyncTask(config, context, tempEvent, handler));
    }

    /**
     * Sends every event row matching the stored event date clause, together with the stored event
     * timestamp. TempSyncTask uses this for its first phase.
     */
    public static String buildTempEventsJson(Context context) {
        BtEventDao btEventDao = new BtEventDao(context);
        final List<BT_Event> btEventsList = btEventDao.findByClause(AppSettings
                .getEventDateClause(context));
        JSONArray dataJson = new JSONArray();
        for (BT_Event tempEvent : btEventsList) {
            Map<String, Object> eventMap = new HashMap<String, Object>();
            eventMap.put("temp_event_id", tempEvent.getTempEventId());
            eventMap.put("family_id", tempEvent.getFamilyId());
            eventMap.put("temp_event", tempEvent.getEventType());
            eventMap.put("record_date", tempEvent.getRecordDate());
            eventMap.put("created_date", tempEvent.getCreatedDate());
            eventMap.put("updated_date", tempEvent.getUpdatedDate());
            eventMap.put("is_deleted", tempEvent.getIsDeleted() == 1);
            dataJson.put(new JSONObject(eventMap));
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("timestamp", AppSettings.getEventTimestamp(context));
        dataMap.put("temp_event", dataJson);
        return new JSONObject(dataMap).toString();
    }

}
