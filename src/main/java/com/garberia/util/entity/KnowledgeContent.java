/*
 * Serializable title and content of one item, tied to its class through classId.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * 健康知识内容（Content表）
 */
public class KnowledgeContent implements Serializable {

	/**
	 * Has a setter but no getter, so nothing outside this class can read it.
	 */
	private int classId;
	private String title;
	private String content;

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
