/*
 * Declares the operations on BT_Event records that callers use without knowing the store behind
 * them: finding by time, by day and family, by row id or by TempEventId, saving one or many,
 * updating by _id, and deleting one or all.
 */
package com.garberia.util.database;

import com.garberia.util.entity.BT_Event;

import java.util.Calendar;
import java.util.List;

/**
 * 针对BT_Event表的CRUD操作
 */
public interface BtEventRepository {

	/**
	 * 读取指定时间之后新增的事件
	 */
	public List findByClause(String date);

	/**
	 * 读取某一天某个成员的事件
	 */
	public List findByDay(Calendar calendar, int familyId);

	public void deleteAll();

	public void deleteById(int id);

	/**
	 * 保存单条事件（TempEventId相同时覆盖）
	 */
	public void save(BT_Event event);

	public void saveAll(List events);

	public BT_Event findById(int eventId);

	public BT_Event findByTempEventId(String tempEventId);

	/**
	 * 按_id更新事件的各个字段
	 */
	public void update(BT_Event event);

}
