/*
 * A data-access class for the BT_Event table that converts cursor rows into BT_Event objects and
 * writes objects back through DatabaseHelper. Each read method runs a DatabaseHelper query and
 * maps rows with cursorToEvent. It then closes the cursor and returns a list, or one event, or
 * null. Writes go to DatabaseHelper's save and delete helpers, except update, which runs its own
 * parameterized SQL on the shared database.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.DateUtil;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.BT_Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class BtEventDao implements BtEventRepository
{
    private DatabaseHelper database = null;
    private String tableName = "BT_Event";

    public BtEventDao(Context context)
    {
        // Obtains the helper for "medescan.db". The methods below then call DatabaseHelper's
        // static methods rather than this field.
        this.database = DatabaseHelper.getInstance(context,"medescan.db");
    }

    /**
     * Reads only the row the cursor is positioned on and never moves the cursor. Columns are
     * looked up by name, so getColumnIndexOrThrow throws IllegalArgumentException if the query's
     * result lacks any of these eight columns.
     */
    private static BT_Event cursorToEvent(Cursor cursor)
    {
        BT_Event event = new BT_Event();
        event.setEventType(cursor.getInt(cursor.getColumnIndexOrThrow("EventType")));
        event.setFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("FamilyID")));
        event.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        event.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
        event.setTempEventId(cursor.getString(cursor.getColumnIndexOrThrow("TempEventId")));
        event.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
        event.setUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
        event.setIsDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));
        return event;
    }

    @Override
    public final List findByClause(String date)
    {
        List list = new ArrayList();
        // The date string is handed to queryCreatedAfter as given. If no rows match, the result is
        // an empty list, not null.
        Cursor cursor = DatabaseHelper.queryCreatedAfter(tableName, date);
        while (cursor.moveToNext())
            list.add(cursorToEvent(cursor));
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final List findByDay(Calendar calendar, int familyId)
    {
        // The calendar's day is turned into a start-of-day and an end-of-day string, so every
        // event of that family recorded within that one day is returned.
        Cursor cursor = DatabaseHelper.queryRecordsByDateRange(tableName, DateUtil.formatDayStart(calendar), DateUtil.formatDayEnd(calendar), familyId);
        List list = new ArrayList();
        while (cursor.moveToNext())
            list.add(cursorToEvent(cursor));
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final void deleteAll()
    {
        DatabaseHelper.deleteTable(tableName);
    }

    @Override
    public final void deleteById(int id)
    {
        DatabaseHelper.deleteByIntColumn(tableName, "_id", id);
    }

    @Override
    public final void save(BT_Event event)
    {
        DatabaseHelper.saveEvent(event);
    }

    @Override
    public final void saveAll(List events)
    {
        // Each element is cast to BT_Event. A foreign element throws ClassCastException after the
        // earlier elements have already been passed to saveEvent.
        for(int i = 0; i < events.size(); i++)
            DatabaseHelper.saveEvent((BT_Event) events.get(i));
    }

    @Override
    public final BT_Event findById(int eventId)
    {
        Cursor cursor = DatabaseHelper.queryByIntColumnDesc(tableName, "_id", eventId);
        BT_Event event = null;
        // Only the first row is mapped. If no row has this _id, the method returns null rather
        // than throwing.
        if (cursor.moveToFirst())
        {
            event = cursorToEvent(cursor);
        }
        if (cursor != null)
            cursor.close();
        return event;
    }

    @Override
    public final BT_Event findByTempEventId(String tempEventId)
    {
        // Looks up by the TempEventId string instead of the numeric _id. Like findById, it returns
        // the first match or null.
        Cursor cursor = DatabaseHelper.queryByStringColumn(tableName, "TempEventId", tempEventId);
        BT_Event event = null;
        if (cursor.moveToFirst())
        {
            event = cursorToEvent(cursor);
        }
        if (cursor != null)
            cursor.close();
        return event;
    }

    /**
     * The values are bound in the same order as the placeholders, with getId last for the where
     * clause. Reordering either the column list or the array would write fields into the wrong
     * columns.
     */
    @Override
    public final void update(BT_Event event)
    {
        // Every column but _id is written back, so the row keeps its _id.
        DatabaseHelper.getDatabase().execSQL("update " + tableName + " set TempEventId=?,FamilyID=?,EventType=?,RecordDate=?,CreatedDate=?,UpdatedDate=?,IsDeleted=? where _id=?",
                new Object[] { event.getTempEventId(), event.getFamilyId(), event.getEventType(), event.getRecordDate(),
                        event.getCreatedDate(), event.getUpdatedDate(), event.getIsDeleted(), event.getId() });
    }
}
