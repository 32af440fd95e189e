/*
 * Serializable value object for one family member, filled column by column by FamilySqliteDao with
 * no validation.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * BT_Family表的一个家庭成员
 */
public class Family implements Serializable {

	/**
	 * id is the table's _id, which FamilySqliteDao.delete matches; familyId is the FamilyID that
	 * save matches to choose between update and insert, so the two must not be swapped.
	 */
	private int id;
	private int familyId;
	private int memberId;
	private String name;
	private float height;
	private float weight;
	private String birthday;
	private int gender;
	/**
	 * Stored as given; a null avatar becomes the text "null" when FamilySqliteDao updates an
	 * existing row.
	 */
	private String avatar;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFamilyId() {
		return familyId;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
