/*
 * Plain bean holding a display name and its initial letter string. Both stay null until set and
 * are read by PinyinComparator and RegionAdapter.
 */
package com.garberia.medescan.user.myview;

/**
 * 国家和地区列表的一项：名称和拼音首字母
 */
public class RegionItem {
	private String name;
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
