/*
 * Declares lookup, listing, insert, update and delete of Remind records by their int id, for
 * callers that stay independent of the store behind them.
 */
package com.garberia.util.database;

import com.garberia.util.entity.Remind;

import java.util.List;

/**
 * 针对BT_Remind表的CRUD操作
 */
public interface IRemindDao {

	public Remind findById(int remindId);

	public List findAll();

	/**
	 * 新增提醒
	 */
	public void save(Remind remind);

	public void deleteById(int remindId);

	/**
	 * 修改提醒
	 */
	public void update(Remind remind);

}
