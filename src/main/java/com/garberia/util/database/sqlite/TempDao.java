/*
 * A data-access class for the BT_Temp table of temperature readings. cursorToTemp maps a row to a
 * Temp. The day-based queries turn a date string into start-of-day and end-of-day bounds through
 * DateUtil. findRecordDatesInRange returns only the RecordDate strings over a span of days. Writes
 * and deletes go through DatabaseHelper's static helpers.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.DateUtil;
import com.garberia.util.database.TempRepository;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Temp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 针对BT_TEMP表的CRUD操作
 */
public final class TempDao implements TempRepository
{
    private DatabaseHelper database = null;
    private String tableName = "BT_Temp";

    public TempDao(Context context)
    {
    	this.database = DatabaseHelper.getInstance(context,"medescan.db");
    }

    /**
     * Maps the current row. The reading is read as a float from Temp, and the TempID and timestamp
     * columns are read as strings.
     */
    private static Temp cursorToTemp(Cursor cursor)
    {
        Temp temp = new Temp();
        temp.setFamilyID(cursor.getInt(cursor.getColumnIndexOrThrow("FamilyID")));
        temp.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
        temp.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        temp.setIsDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("IsDeleted")));
        temp.setPart(cursor.getInt(cursor.getColumnIndexOrThrow("Part")));
        temp.setTemp(cursor.getFloat(cursor.getColumnIndexOrThrow("Temp")));
        temp.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
        temp.setUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
        temp.setTempId(cursor.getString(cursor.getColumnIndexOrThrow("TempID")));
        temp.setTimestamp(cursor.getString(cursor.getColumnIndexOrThrow("timestamp")));
        return temp;
    }

    /**
     * The argument is passed to queryCreatedAfter as a date string, even though it is named
     * clause.
     */
    public final List findByDate(String clause)
    {
        List list = new ArrayList();
        
        Cursor cursor = DatabaseHelper.queryCreatedAfter(tableName, clause);
        while (cursor.moveToNext()){
            list.add(cursorToTemp(cursor));
        }

        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final List findByDayAndPart(String date, int part)
    {
        // The date string is parsed into a Calendar, so the whole day is searched, and only
        // readings with the given part are returned.
        Calendar calendar = DateUtil.parseCalendar(date);
        Cursor cursor = DatabaseHelper.queryTemperatures(tableName, DateUtil.formatDayStart(calendar), DateUtil.formatDayEnd(calendar), part);
        List list = new ArrayList();
        while (cursor.moveToNext()){
            list.add(cursorToTemp(cursor));
        }

        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final List findRecordDatesInRange(String fromDate, String toDate, int part)
    {
        List list = new ArrayList();
        Calendar fromCalendar = DateUtil.parseCalendar(fromDate);
        Calendar toCalendar = DateUtil.parseCalendar(toDate);
        // The local variable shadows the field with the same value.
        String tableName = this.tableName;
        String formattedFromDate = DateUtil.formatDayStart(fromCalendar);
        // upper bound is the start of the day after toDate
        toCalendar.add(Calendar.DATE, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Resetting the time to 00:00:00 makes the bound the midnight that follows toDate, so
        // readings at any time on toDate fall inside the range. Milliseconds are left alone, but
        // the pattern does not print them.
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        String formattedToDate = format.format(toCalendar.getTime());
        Cursor cursor = DatabaseHelper.queryDailyTemperatures(tableName, formattedFromDate, formattedToDate, part);
        while (cursor.moveToNext())
            list.add(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));

        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final void save(Temp temp)
    {
        DatabaseHelper.saveTemp(temp);
    }

    @Override
    public final Boolean hasMultipleRecords(String dateStr, int temptype)
    {
        Calendar calendar = DateUtil.parseCalendar(dateStr);
        Cursor cursor = DatabaseHelper.queryTemperatures(tableName,DateUtil.formatDayStart(calendar), DateUtil.formatDayEnd(calendar), temptype);
        // The row count for that day and part decides the result. Two or more rows give true,
        // while zero or one gives false.
        int recordCount = cursor.getCount();
        boolean flag = recordCount > 1;
        if (cursor != null)
            cursor.close();
        return flag;
    }

    @Override
    public final void deleteAll()
    {
        DatabaseHelper.deleteTable(tableName);
    }
}
