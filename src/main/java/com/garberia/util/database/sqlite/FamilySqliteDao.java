package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.database.FamilyDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Family;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对BT_Family表的CRUD操作
 */
public final class FamilySqliteDao implements FamilyDao
{
    private DatabaseHelper database = null;
    private String tableName = "BT_Family";

    public FamilySqliteDao(Context context)
    {
        this.database = DatabaseHelper.getInstance(context,"medescan.db");
    }

    private static Family cursorToFamily(Cursor cursor)
    {
        Family family = new Family();
        family.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        family.setFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("FamilyID")));
        family.setMemberId(cursor.getInt(cursor.getColumnIndexOrThrow("MemberID")));
        family.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        family.setHeight(cursor.getFloat(cursor.getColumnIndexOrThrow("Height")));
        family.setWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("Weight")));
        family.setBirthday(cursor.getString(cursor.getColumnIndexOrThrow("Birthday")));
        family.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("Gender")));
        family.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("Avatar")));
        return family;
    }

    @Override
    public final List findAll()
    {
        List list = new ArrayList();
        Cursor cursor = DatabaseHelper.queryTable(tableName);
        while (cursor.moveToNext())
            list.add(cursorToFamily(cursor));
        cursor.close();
        return list;
    }

    /**
     * FamilyID is UNIQUE, so an edited member's old row is removed before the insert.
     */
    @Override
    public final void save(Family family)
    {
        DatabaseHelper.deleteByIntColumn(tableName, "FamilyID", family.getFamilyId());
        DatabaseHelper.insertFamily(family);
    }

    @Override
    public final void saveAll(List list)
    {
        for (int i = 0; i < list.size(); i++)
            save((Family) list.get(i));
    }

    @Override
    public final void deleteAll()
    {
        DatabaseHelper.deleteTable(tableName);
    }

    @Override
    public final void delete(Family family)
    {
        DatabaseHelper.deleteByIntColumn(tableName, "_id", family.getId());
    }
}
