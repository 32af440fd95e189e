/*
 * Serializable holder for a region's id, name, code and a regex string; the regex is kept as text,
 * and nothing here compiles or applies it.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * 国家或地区（regions.xml）
 */
public class Region implements Serializable {

	private int id;
	private String name;
	private String regex;
	private String code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
