/*
 * Maps BT_Family rows to Family objects and back through DatabaseHelper's static query, insert and
 * delete calls. findAll reads every row in table order, and save works as an upsert keyed on
 * FamilyID. saveAll repeats save for each element, and delete matches on the local _id instead.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.DateUtil;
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
        // Gets the shared helper for medescan.db; the methods below never read this field again
        // and go through DatabaseHelper's static calls instead.
        this.database = DatabaseHelper.getInstance(context,"medescan.db");
    }

    /**
     * Columns are found by name with getColumnIndexOrThrow, so a missing column throws
     * IllegalArgumentException instead of reading the wrong index; the cursor must already sit on
     * a row.
     */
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
        // moveToNext starts before the first row, so an empty table gives an empty list and never
        // null.
        while (cursor.moveToNext())
            list.add(cursorToFamily(cursor));
        cursor.close();
        return list;
    }

    /**
     * A member whose FamilyID is stored is updated in place, so it keeps its _id and its place in
     * findAll() (the current member is an index there); a new one is inserted.
     */
    @Override
    public final void save(Family family)
    {
        Cursor cursor = DatabaseHelper.queryByIntColumn(tableName, "FamilyID", family.getFamilyId());
        // Only whether a row exists matters: moveToFirst is false on an empty result, and the
        // cursor is closed before any write. For example, FamilyID 7 already stored leads to the
        // update below, while an unknown FamilyID leads to insertFamily.
        boolean stored = cursor.moveToFirst();
        cursor.close();
        if (!stored)
        {
            DatabaseHelper.insertFamily(family);
            return;
        }
        // String.valueOf turns a null name, birthday or avatar into the text "null" rather than
        // SQL NULL. UpdatedDate is stamped with the current date, and every row with this FamilyID
        // is rewritten.
        DatabaseHelper.getDatabase().execSQL("update BT_Family set MemberID = ?, Name = ?, Height = ?, Weight = ?,"
                + " Birthday = ?, Gender = ?, Avatar = ?, UpdatedDate = ? where FamilyID = ?",
                new Object[] { family.getMemberId(), String.valueOf(family.getName()), family.getHeight(),
                        family.getWeight(), String.valueOf(family.getBirthday()), family.getGender(),
                        String.valueOf(family.getAvatar()), DateUtil.getCurrentDate(), family.getFamilyId() });
    }

    @Override
    public final void saveAll(List list)
    {
        // Each element must be a Family or the cast throws ClassCastException, and an empty list
        // writes nothing. Each save does its own lookup, so two entries with the same FamilyID end
        // up as one row holding the later entry's values.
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
        // Matches the row id that cursorToFamily filled in, not FamilyID, so the Family must have
        // come from this table.
        DatabaseHelper.deleteByIntColumn(tableName, "_id", family.getId());
    }
}
