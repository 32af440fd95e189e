/*
 * Holds one event as plain values with getters and setters; nothing is checked, so unset ints read
 * 0 and unset strings read null. It is Serializable, so it can travel in an Intent or a Bundle,
 * and Config keeps the current one in memory.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * BT_Event表的一条事件记录
 */
public class BT_Event implements Serializable {

	/**
	 * Local row id, the key that BtEventRepository's findById and deleteById take.
	 */
	private int id;
	/**
	 * String key separate from id, looked up by findByTempEventId.
	 */
	private String tempEventId;
	private int familyId;
	private int eventType;
	/**
	 * The dates are stored as strings in whatever format the writer used; nothing here parses
	 * them.
	 */
	private String recordDate;
	private String createdDate;
	private String updatedDate;
	private int isDeleted;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTempEventId() {
		return tempEventId;
	}

	public void setTempEventId(String tempEventId) {
		this.tempEventId = tempEventId;
	}

	public int getFamilyId() {
		return familyId;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

}
