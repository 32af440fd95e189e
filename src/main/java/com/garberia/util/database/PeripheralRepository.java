/*
 * Declares the operations on Peripheral records: lookup by MAC address, listing activated devices,
 * binding a row id to a MAC, saving, and deleting one or all.
 */
package com.garberia.util.database;

import com.garberia.util.entity.Peripheral;

import java.util.List;

/**
 * 针对BT_Preipheral表的CRUD操作
 */
public interface PeripheralRepository {

	public Peripheral findByMac(String mac);

	/**
	 * 读取已激活的外设
	 */
	public List findActivated();

	public void deleteById(int id);

	/**
	 * 绑定外设
	 */
	public void bind(int id, String mac);

	public void save(Peripheral peripheral);

	public void deleteAll();

}
