/*
 * Serializable pair of an id and a class name, with no behaviour beyond get and set.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * 健康知识分类（Class表）
 */
public class Knowledge implements Serializable {

	private int id;
	private String className;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
