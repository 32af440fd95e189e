/*
 * Loads the Content rows belonging to one class as KnowledgeContent objects that hold the title
 * and text. It queries through DatabaseHelper's static methods on the "medescan.db" database.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;

public final class KnowledgeContentDao{
	private String tableName = "Content" ;
	Context context;
	DatabaseHelper database = null;
	public KnowledgeContentDao(Context context){
		this.context = context;
		database = DatabaseHelper.getInstance(context,"medescan.db");
	}

	public final List findByClassId(int classId) {
		List list = new ArrayList();
		Cursor cursor = DatabaseHelper.queryByIntColumn(tableName, "ClassId", classId);
		while (cursor.moveToNext()) {
            KnowledgeContent content = new KnowledgeContent();
            // The class id is taken from the argument instead of the row. This is possible because
            // the query only returns rows whose ClassId equals it. An id with no rows yields an
            // empty list.
            content.setClassId(classId);
            content.setContent(cursor.getString(cursor.getColumnIndexOrThrow("Content")));
            content.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("Title")));
			list.add(content);
		}
		if(cursor!=null)
			cursor.close();
		return list;
	}


}
