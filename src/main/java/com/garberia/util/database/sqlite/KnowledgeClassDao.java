/*
 * Reads every row of the Class table into Knowledge objects, using only their Id and ClassName.
 * The constructor obtains the shared "medescan.db" helper, and findAll queries through
 * DatabaseHelper's static methods.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Knowledge;

import java.util.ArrayList;
import java.util.List;

public final class KnowledgeClassDao{
	DatabaseHelper database = null;
	Context context;
	String tableName = "Class";

	public KnowledgeClassDao(Context context){
		this.database = DatabaseHelper.getInstance(context,"medescan.db");
		this.context = context;
	}

	public final List findAll() {
		List list = new ArrayList();
        // Only these two columns are requested, so the other fields of each Knowledge object keep
        // their defaults.
        Cursor cursor = DatabaseHelper.queryColumns(tableName, new String[] {"Id", "ClassName" });
        while (cursor.moveToNext()) {
        	Knowledge kc = new Knowledge();
            kc.setId(cursor.getInt(cursor.getColumnIndexOrThrow("Id")));
            kc.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("ClassName")));
            list.add(kc);
        }
        if(cursor!=null)
        	cursor.close();
        return list;
	}

}
