/*
 * A data-access class for the BT_Remind table that maps the remind_time, remind_days, _id,
 * remind_type and status columns into Remind objects. findById and findAll each map rows
 * themselves. Inserts, updates and deletes are delegated to DatabaseHelper.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.database.IRemindDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Remind;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取存储在BT_Remind表中的记录
 */
public final class RemindDao implements IRemindDao{
	private DatabaseHelper database = null;
	private String tableName = "BT_Remind" ;
	private Context context;
	public RemindDao(Context context){
		database = DatabaseHelper.getInstance(context,"medescan.db");
		this.context=context;
	}
	@Override
	public final Remind findById(int remindId) {
		// Reads at most the first row for this _id. When no row exists the method returns null.
		Cursor cursor = DatabaseHelper.queryByIntColumnDesc(tableName, "_id", remindId);
		Remind remind = null;
		if (cursor.moveToFirst()) {
			remind = new Remind();
			// This column mapping is repeated in findAll, so a renamed or added column must be
			// changed in both places.
			remind.setDatetime(cursor.getString(cursor.getColumnIndexOrThrow("remind_time")));
			remind.setDays(cursor.getString(cursor.getColumnIndexOrThrow("remind_days")));
			remind.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			remind.setType(cursor.getInt(cursor.getColumnIndexOrThrow("remind_type")));
			remind.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
		}
		if(cursor!=null)
			cursor.close();
		return remind;
	}

	@Override
	public final List findAll() {
		List list = new ArrayList();
        // Reads the whole table without a filter. Every row becomes a Remind, and an empty table
        // gives an empty list.
        Cursor cursor = DatabaseHelper.queryTable(tableName);
        while (cursor.moveToNext()) {
            Remind remind = new Remind();
            remind.setDatetime(cursor.getString(cursor.getColumnIndexOrThrow("remind_time")));
            remind.setDays(cursor.getString(cursor.getColumnIndexOrThrow("remind_days")));
            remind.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            remind.setType(cursor.getInt(cursor.getColumnIndexOrThrow("remind_type")));
            remind.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        	list.add(remind);
		}
		if(cursor!=null){
			cursor.close();
		}
		return list;
	}

	@Override
	public final void save(Remind remind) {
		// Inserts through insertRemind. update uses a separate helper, so saving an already stored
		// reminder through this method is not routed to an update.
		DatabaseHelper.insertRemind(remind);
	}

	/**
	 * This removes the row by _id, while update(Remind) passes the whole reminder to updateRemind.
	 */
	public final void deleteById(int remindId) {
		DatabaseHelper.deleteByIntColumn(tableName, "_id", remindId);
	}


	@Override
	public final void update(Remind remind) {
		DatabaseHelper.updateRemind(remind);
	}


}
