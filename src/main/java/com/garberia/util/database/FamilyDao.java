package com.garberia.util.database;

import com.garberia.util.entity.Family;

import java.util.List;

/**
 * 针对FAMILY表的CRUD操作
 *
 */
public interface FamilyDao {

	/**
	 * 读取表下全部记录
	 */
	public List findAll();
	
	/**
	 * 保存单条记录到表中
	 * @param family
	 */
	public void save(Family family);
	
	/**
	 * 批量保存表中的记录
	 * @param list
	 */
	public void saveAll(List list);
	
	
	/**
	 * 删除全部成员
	 */
	public void deleteAll();
	
	/**
	 * 删除成员记录
	 * @param family
	 */
	public void delete(Family family);

}
