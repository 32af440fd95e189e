/*
 * Serializable holder for one reminder as IRemindDao reads and writes it.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * BT_Remind表的一条提醒
 */
public class Remind implements Serializable {

	/**
	 * The row id that IRemindDao's findById and deleteById take.
	 */
	private int id;
	private int type;
	/**
	 * days and datetime are strings stored as given; no format is parsed or checked here.
	 */
	private String days;
	private String datetime;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
