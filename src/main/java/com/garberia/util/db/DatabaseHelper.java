/*
 * Keeps one shared SQLiteDatabase in a static field and wraps it in static query and write helpers
 * that return raw cursors or run execSQL. getInstance must run first: its constructor calls
 * copyDatabase, which opens the file under DatabasePath, or copies a bundled class-path resource
 * there when it cannot be opened, and then sets the static field. Until then every static helper
 * dereferences a null database. The helper is given the app's version code as its schema version,
 * so an app update runs onUpgrade, which rebuilds BT_Family for old versions. Writes mix bound
 * parameters with values written straight into the SQL text.
 */
package com.garberia.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garberia.util.DateUtil;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Peripheral;
import com.garberia.util.entity.Remind;
import com.garberia.util.entity.Temp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库管理类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/** 数据库对象 */
	private static SQLiteDatabase database;
	/** 数据库路径 */
	private static String dbPath = DatabasePath.path;
	/** 单例实例 */
	private static DatabaseHelper instance;

	/** 构造函数 ： 负责初始化 */
	private DatabaseHelper(Context context, int databaseVersion, String dbName) {

		// 初始化
		// The helper opens the same file as openDatabase, so its version check runs on that file.
		super(context, dbPath + dbName, null, databaseVersion);

		// 打开数据库
		copyDatabase(this, context, dbName);

	}

	/**
	 * 获得数据库对象
	 */
	public static SQLiteDatabase getDatabase() {
		// Returns null until getInstance has built the helper.
		return database;
	}

	/**
	 * 不分页的查询所有的记录(调用者自行关闭返回的游标)
	 */
	public static Cursor queryTable(String table) {
		// String.valueOf turns a null table into the text "null", which then fails as an unknown
		// table.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select * ");
		stringBuilder.append("from ".concat(String.valueOf(table)));
		return database.rawQuery(stringBuilder.toString(), null);
	}

	/**
	 * 根据指定时间获得最近新增的记录
	 * 
	 * @param table
	 *            带过滤条件从时间的表名
	 * @param time
	 *            最近的新增的creatDate时间
	 */
	public static Cursor queryCreatedAfter(String table, String time) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select * ");
		stringBuilder.append("from " + table);
		stringBuilder.append(" where ");
		// Passing both sides through SQLite's datetime() compares them as normalized date-times
		// rather than as their raw stored strings.
		stringBuilder.append(" datetime(CreatedDate)");
		stringBuilder.append(" >  ");
		stringBuilder.append(" datetime ( ? ) ");
		return database.rawQuery(stringBuilder.toString(),
				new String[] { String.valueOf(time) });

	}

	/**
	 * 根据指定的字段查询记录（Int字段，按_id倒序）
	 */
	public static Cursor queryByIntColumnDesc(String table, String param,
			int value) {

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select * ");
		stringBuilder.append("from ");
		stringBuilder.append(table);
		// The int is written into the SQL as a literal and param goes in unquoted as a column
		// name; rows come back newest _id first.
		stringBuilder.append(" where " + param + "=" + value);
		stringBuilder.append(" order by _id desc ");

		Cursor cursor = database.rawQuery(stringBuilder.toString(), null);
		if (cursor == null) {
			return null;
		} else {
			return cursor;
		}
	}

	/**
	 * 根据指定的字段查询记录（Int字段）
	 */
	public static Cursor queryByIntColumn(String table, String param,
			int intValue) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select * ");
		stringBuilder.append("from ");
		stringBuilder.append(table);
		stringBuilder.append(" where " + param + " = " + intValue);
		return database.rawQuery(stringBuilder.toString(), null);
	}

	/**
	 * 根据指定的字段查询记录（String字段）
	 */
	public static Cursor queryByStringColumn(String table, String param,
			String stringValue) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("select * ");
		stringBuilder.append("from " + table);
		// The value is bound rather than inlined; a null value is bound as the four-letter text
		// "null", not SQL NULL.
		stringBuilder.append(" where " + param + "=?");
		return database.rawQuery(stringBuilder.toString(),
				new String[] { String.valueOf(stringValue) });
	}

	/**
	 * 查询指定时间段的所有记录
	 */
	public static Cursor queryRecordsByDateRange(String table, String startDate,
			String endDate, int familyID) {
		StringBuffer queryDate = new StringBuffer();
		queryDate.append("select *");
		queryDate.append(" from " + table);
		// Both bounds are exclusive, so records exactly at startDate or endDate are left out;
		// IsDeleted=0 skips soft-deleted rows.
		queryDate.append(" where RecordDate >"
				+ "?" + " and RecordDate <"
				+ "?");
		queryDate.append(" and FamilyID=" + familyID);
		queryDate.append(" and IsDeleted=" + "0");
		queryDate.append(" order by  RecordDate asc");
		return database.rawQuery(queryDate.toString(), new String[] {
				String.valueOf(startDate), String.valueOf(endDate) });
	}

	/**
	 * 查询有体温记录的每一天
	 */
	public static Cursor queryDailyTemperatures(String table, String startDate,
			String endDate, int familyID) {

		StringBuffer queryDate = new StringBuffer();

		queryDate.append("select RecordDate from (");
		// The inner query cuts each RecordDate down to its day with strftime, so the outer GROUP
		// BY returns one row per day; three valid readings on the same day yield a single row.
		queryDate.append("select  strftime('%Y-%m-%d',RecordDate) as RecordDate");
		queryDate.append(" from " + table);
		queryDate.append(" where RecordDate >"
				+ "?" + " and RecordDate < "
				+ "?");
		queryDate.append(" and FamilyID=" + familyID);
		queryDate.append(" and IsDeleted=" + "0");
		// BETWEEN is inclusive: a reading of 34.0 or 42.0 is kept, while 33.9 is dropped.
		queryDate.append(" and Temp between 34.0 and 42.0");
		queryDate.append(" order by  RecordDate asc )");

		queryDate.append(" group by RecordDate");
		return database.rawQuery(queryDate.toString(), new String[] {
				String.valueOf(startDate), String.valueOf(endDate) });
	}

	/**
	 * 查询指定时间段的所有的体温
	 */
	public static Cursor queryTemperatures(String table, String startDate,
			String endDate, int familyID) {
		StringBuffer queryDate = new StringBuffer();
		queryDate.append("select  *");
		queryDate.append(" from " + table);
		queryDate.append(" where RecordDate >"
				+ "?" + " and RecordDate < "
				+ "?");
		queryDate.append(" and FamilyID=" + familyID);
		queryDate.append(" and IsDeleted=" + "0");
		// Same window as queryDailyTemperatures, but every matching reading is returned instead of
		// one row per day.
		queryDate.append(" and Temp between 34.0 and 42.0");
		queryDate.append(" order by  RecordDate asc");
		return database.rawQuery(queryDate.toString(), new String[] {
				String.valueOf(startDate), String.valueOf(endDate) });
	}

	/**
	 * 返回表中指定的字段（只取前两个字段）
	 */
	public static Cursor queryColumns(String table, String[] columns) {
		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		// Only columns[0] and columns[1] are read, so the array needs at least two entries;
		// {"a","b","c"} gives "select a,b from t".
		for (int i = 0; i < 2; i++) {
			builder.append(columns[i]);
			if (i != 1)
				builder.append(",");
		}
		builder.append(" from ".concat(String.valueOf(table)));
		return database.rawQuery(builder.toString(), null);
	}

	/**
	 * 根据条件更新数据（共6个字段：前3个字符串，第4个整型，后2个浮点）
	 */
	public static void updateRecord(String table, String[] columns,
			String[] stringArgs, // 字符串参数列表
			int[] intArgs, // 整型参数列表
			float[] floatArgs, // 浮点参数类表
			String identity, // 数据标识字段
			int identityValue // 标识字段的值
	) {
		StringBuilder builder = new StringBuilder();
		Object[] bindArgs = new Object[3];
		builder.append(" update " + table + " set ");
		// Positions 0-2 become bound "?" placeholders, 3 takes intArgs[0] and 4-5 take
		// floatArgs[0] and [1], all inlined; columns a..f with ints {5} and floats {1.5, 2.0} give
		// "update t set a = ? , b = ? , c = ? , d = 5 , e = 1.5 , f = 2.0 where id = 7".
		for (int i = 0; i < 6; i++) {
			builder.append(columns[i]);
			if (i < 3) {
				StringBuilder builder2 = new StringBuilder(" = ");
				builder2.append("?");
				bindArgs[i] = String.valueOf(stringArgs[i]);
				builder.append(builder2.toString());
			} else if (i >= 3
					&& i < 4) {
				builder.append(" = ");
				builder.append(intArgs[(i - 3)]);
			} else {
				builder.append(" = ");
				// (i - 3) - 1 maps i=4 to index 0 and i=5 to index 1.
				builder.append(floatArgs[(i - 3)
						- 1]);
			}
			if (i != 5) {
				builder.append(" , ");
			}
		}
		builder.append(" where " + identity + " = " + identityValue);
		// bindArgs holds exactly the three string values, in the same order as the three
		// placeholders.
		database.execSQL(builder.toString(), bindArgs);
	}

	/**
	 * 删除表中所有数据
	 */
	public static void deleteTable(String table) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("delete ");
		stringBuilder.append("from ".concat(String.valueOf(table)));
		// Removes every row but keeps the table itself.
		database.execSQL(stringBuilder.toString());
	}

	/**
	 * 根据指定的字段删除记录（Int字段）
	 */
	public static void deleteByIntColumn(String table, String param, int value) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("delete ");
		stringBuilder.append("from "
				+ table + " where " + param + "=" + value);
		database.execSQL(stringBuilder.toString());
	}

	/**
	 * 获得数据库实例
	 */
	public static DatabaseHelper getInstance(Context context, String databaseName) {

		// The first call fixes the database name; later calls get the same instance whatever name
		// they pass.
		if (instance != null) {
			return instance;
		}

		// The app version code doubles as the schema version, so installing a newer build makes
		// SQLiteOpenHelper call onUpgrade.
		int databaseVersion = VersionUtil.getVersionCode(context);

		return instance = new DatabaseHelper(context, databaseVersion,
				databaseName);

	}

	/**
	 * 替换绑定号码 ： 表示已经绑定和绑定号码
	 */
	public static void replacePeripheralBinding(int familiId, String serial) {
		StringBuilder builder = new StringBuilder();
		// REPLACE deletes any row that clashes on a unique constraint before inserting, so the
		// clashing row's other columns are not carried over.
		builder.append(" replace into BT_Preipheral " );
		builder.append("(PreipheralSN,BoundId)"  );
		builder.append(" values");
		builder.append("(");
		builder.append("?");
		builder.append("," + familiId);
		builder.append(")");
		database.execSQL(builder.toString(),
				new Object[] { String.valueOf(serial) });
	}

	/**
	 * 保存事件
	 */
	public static void saveEvent(BT_Event event) {
		StringBuilder builder = new StringBuilder();
		// The values are positional and must follow BT_Event's column order; the four "?"
		// placeholders take the bound strings below in order.
		builder.append("replace into BT_Event");
		builder.append(" values");
		builder.append("(");
		builder.append(" null");
		builder.append(",?");
		builder.append("," + event.getFamilyId());
		builder.append("," + event.getEventType());
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append("," + event.getIsDeleted());
		builder.append(")");
		database.execSQL(builder.toString(), new Object[] {
				String.valueOf(event.getTempEventId()),
				String.valueOf(event.getRecordDate()),
				String.valueOf(event.getCreatedDate()),
				String.valueOf(event.getUpdatedDate()) });
	}

	/**
	 * 插入家庭成员
	 */
	public static void insertFamily(Family family) {
		// One timestamp fills both of the last two columns, so a new member's created and updated
		// times are equal.
		String time = DateUtil.getCurrentDate();
		StringBuilder builder = new StringBuilder();
		builder.append("insert into BT_Family");
		builder.append(" values");
		builder.append("(");
		builder.append(" null");
		builder.append("," + family.getFamilyId());
		builder.append("," + family.getMemberId());
		// 名称由用户输入，以参数绑定
		builder.append(",?");
		builder.append("," + family.getHeight());
		builder.append("," + family.getWeight());
		builder.append(",?");
		builder.append("," + family.getGender());
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(")");
		database.execSQL(builder.toString(),
				new Object[] { String.valueOf(family.getName()),
						String.valueOf(family.getBirthday()),
						String.valueOf(family.getAvatar()),
						String.valueOf(time), String.valueOf(time) });
	}

	/**
	 * 保存外设
	 */
	public static void savePeripheral(Peripheral per) {
		// There are 18 positional values: 12 "?" placeholders bound from the array below in order,
		// plus five inlined numbers and the leading null.
		StringBuilder builder = new StringBuilder();
		builder.append("replace into BT_Preipheral");
		builder.append(" values");
		builder.append("(");
		builder.append(" null");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append("," + per.getBoundId());
		builder.append("," + per.getMemberID());
		builder.append(",?");
		builder.append(",?");
		builder.append("," + per.getProtocolVer());
		builder.append("," + per.getFirmwareVer());
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append("," + per.getIsActivation());
		builder.append(")");
		database.execSQL(builder.toString(), new Object[] {
				String.valueOf(per.getName()),
				String.valueOf(per.getBrand()),
				String.valueOf(per.getModel()),
				String.valueOf(per.getIcon()),
				String.valueOf(per.getManufacturer()),
				String.valueOf(per.getBluetooth()),
				String.valueOf(per.getPreipheralSN()),
				String.valueOf(per.getRemark()),
				String.valueOf(per.getPreipheralMAC()),
				String.valueOf(per.getRecordDate()),
				String.valueOf(per.getCreatedDate()),
				String.valueOf(per.getUpdatedDate()) });
	}

	/** 打开数据库，不存在时从资源中复制 */
	private static void copyDatabase(DatabaseHelper row, Context context,
			String dbName) {
		// On first run openDatabase only creates the directory and returns false, so the loop
		// copies the resource in. The loop test then reopens the copied file, and that handle
		// becomes the shared database.
		while (!openDatabase(dbName)) {
			try {
				// The bundled file must be on the class path under exactly dbName.
				InputStream is = context.getClassLoader().getResourceAsStream(
						dbName);
				String outFileName = dbPath + dbName;
				// FileOutputStream overwrites any existing file at this path.
				OutputStream os = new FileOutputStream(outFileName);
				byte[] buff = new byte[2048];
				int len = 0;
				while ((len = is.read(buff)) > 0) {
					os.write(buff, 0, len);
				}
				os.flush();
				os.close();
				is.close();
			} catch (IOException e) {
				throw new IllegalStateException("cannot copy " + dbName, e);
			}
			// Opening through the helper runs its version check on the fresh copy; a null result
			// ends the loop.
			database = row.getReadableDatabase();
			if (database == null) {
				break;
			}
		}
		// A file that opened at once (one kept from an earlier release) gets the same check.
		row.getReadableDatabase();
	}

	/** 保存体温 */
	public static void saveTemp(Temp temp) {
		StringBuilder builder = new StringBuilder();
		builder.append("replace into BT_Temp");
		builder.append(" values");
		builder.append("(");
		builder.append(" null");
		builder.append(",?");
		// FamilyID, Part and the temperature are inlined as numbers, while IDs, dates, the deleted
		// flag and the timestamp are bound as strings.
		builder.append("," + temp.getFamilyID());
		builder.append("," + temp.getPart());
		builder.append("," + temp.getTemp());
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(",?");
		builder.append(")");
		database.execSQL(builder.toString(), new Object[] {
				String.valueOf(temp.getTempId()),
				String.valueOf(temp.getRecordDate()),
				String.valueOf(temp.getCreatedDate()),
				String.valueOf(temp.getUpdatedDate()),
				String.valueOf(temp.getIsDeleted()),
				String.valueOf(temp.getTimestamp()) });
	}

	/** 查询结构化的时间 */
	public static Cursor queryTimes() {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM BT_TIME");
		return database.rawQuery(builder.toString(), null);
	}

	/** 保存提醒 */
	public static void insertRemind(Remind remind) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("insert into BT_Remind ");
		stringBuilder.append("values");
		stringBuilder.append("(");
		stringBuilder.append(" null");
		// Type and status are inlined; days and datetime are bound.
		stringBuilder.append("," + remind.getType());
		stringBuilder.append(",?");
		stringBuilder.append(",?");
		stringBuilder.append("," + remind.getStatus());
		stringBuilder.append(")");
		database.execSQL(stringBuilder.toString(), new Object[] {
				String.valueOf(remind.getDays()),
				String.valueOf(remind.getDatetime()) });
	}

	/** 修改提醒 */
	public static void updateRemind(Remind remind) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" update BT_Remind set ");
		stringBuilder.append("remind_type=" + remind.getType());
		stringBuilder.append(",remind_days=" + "?");
		stringBuilder
				.append(",remind_time=" + "?");
		stringBuilder.append(",status=" + remind.getStatus());
		// Only the row whose _id matches the reminder's id is changed.
		stringBuilder.append(" where " + "_id" + "="
				+ remind.getId() + ";");
		database.execSQL(stringBuilder.toString(), new Object[] {
				String.valueOf(remind.getDays()),
				String.valueOf(remind.getDatetime()) });
	}

	/**
	 * When the directory is missing, it is only created and the current database value is
	 * returned, which is null on the first call. A failed open is swallowed and leaves the
	 * previous value in place.
	 */
	private static boolean openDatabase(String dbName) {
		File dir = new File(dbPath);
		// 目录是否存在
		if (!dir.exists()) {
			// 创建目录
			dir.mkdirs();
		} else {
			try {
				database = SQLiteDatabase.openDatabase(dbPath + dbName, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
			}
		}
		return (database != null);
	}

	/**
	 * Left empty: the schema comes from the copied file, not from SQL here.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Databases from version 41 or older get BT_Family rebuilt: rename, create the new layout with
	 * FamilyID unique, copy the rows, then drop the old table. INSERT ... SELECT * needs the old
	 * table to have the same 12 columns in the same order, and duplicate FamilyID values would
	 * make the insert fail.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.d("test", "onUpgrade::");
		// 从老版本升级
		if (oldVersion <= 41) {
			String table = "BT_Family";
			// 修改表名
			db.execSQL("ALTER TABLE " + table + " RENAME TO " + table
					+ "_temp");

			// 创建新的表结构
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("CREATE TABLE " + table + "(");
			sBuilder.append("\"" + "_id" + "\"");
			sBuilder.append(" integer,");
			sBuilder.append("\"" + "FamilyID" + "\"");
			sBuilder.append(" integer NOT NULL,");
			sBuilder.append("\"" + "MemberID" + "\"");
			sBuilder.append("integer NOT NULL,");
			sBuilder.append("\"" + "Name" + "\"");
			sBuilder.append(" varchar (50) NOT NULL,");
			sBuilder.append("\"" + "Height" + "\"");
			sBuilder.append(" decimal (10, 2) NOT NULL,");
			sBuilder.append("\"" + "Weight" + "\"");
			sBuilder.append(" decimal (10, 2) NOT NULL,");
			sBuilder.append("\"" + "Birthday" + "\"");
			sBuilder.append(" datetime NOT NULL,");
			sBuilder.append("\"" + "Gender" + "\"");
			sBuilder.append(" bit NOT NULL,");
			sBuilder.append("\"" + "Avatar" + "\"");
			sBuilder.append(" varchar (50),");
			sBuilder.append("\"" + "CreatedDate" + "\"");
			sBuilder.append(" datetime NOT NULL,");
			sBuilder.append("\"" + "UpdatedDate" + "\"");
			sBuilder.append(" datetime NOT NULL");
			sBuilder.append(",PRIMARY KEY (");
			sBuilder.append("\"" + "_id" + "\"");
			sBuilder.append(" ASC),");
			sBuilder.append("UNIQUE (");
			sBuilder.append("\"" + "FamilyID" + "\"");
			sBuilder.append(" ASC))");

			db.execSQL(sBuilder.toString());
			// 复制老版本的数据
			String newTable = table;
			String oldTable = table + "_temp";
			db.execSQL("INSERT INTO " + newTable + " SELECT * FROM "
					+ oldTable);

			// 删除老表
			db.execSQL("DROP TABLE " + oldTable);

		}
	}
}
