package com.garberia.util.database;

import com.garberia.util.entity.Temp;

import java.util.List;

/**
 * 针对BT_TEMP表的CRUD操作
 */
public interface TempRepository {

	/**
	 * 读取指定时间之后新增的体温记录
	 */
	public List findByDate(String clause);

	/**
	 * 读取某一天某个成员的体温记录
	 */
	public List findByDayAndPart(String date, int part);

	/**
	 * 读取时间段内有体温记录的日期
	 */
	public List findRecordDatesInRange(String fromDate, String toDate, int part);

	/**
	 * 保存单条体温记录
	 */
	public void save(Temp temp);

	/**
	 * 某一天是否有多条体温记录
	 */
	public Boolean hasMultipleRecords(String dateStr, int temptype);

	/**
	 * 删除全部体温记录
	 */
	public void deleteAll();

}
