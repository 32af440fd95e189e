/*
 * Serializable holder for one temperature reading, passed between TempRepository and the screens
 * with no checks on any field.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * BT_Temp表的一条体温记录
 */
public class Temp implements Serializable {

	private int id;
	/**
	 * A string key kept alongside the int row id; nothing here links the two.
	 */
	private String tempId;
	private int familyID;
	/**
	 * An int code of the same kind that TempRepository's day and range lookups take as their part
	 * argument.
	 */
	private int part;
	/**
	 * The reading is a float, so 37.5 is exact but 36.6 is held as the nearest float, about
	 * 36.5999985.
	 */
	private float temp;
	/**
	 * The record date, the created and updated dates and timestamp are all strings stored as
	 * given, with no parsing.
	 */
	private String recordDate;
	private String createdDate;
	private String updatedDate;
	private int isDeleted;
	private String timestamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}

	public int getFamilyID() {
		return familyID;
	}

	public void setFamilyID(int familyID) {
		this.familyID = familyID;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

	public float getTemp() {
		return temp;
	}

	public void setTemp(float temp) {
		this.temp = temp;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
