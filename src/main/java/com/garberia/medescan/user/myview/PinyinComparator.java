/*
 * Sorts RegionItems by comparing their letter strings, with "#" after every other letter and two
 * "#" items equal. getLetter must not return null.
 */
package com.garberia.medescan.user.myview;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<RegionItem> {

	public int compare(RegionItem o1, RegionItem o2) {
		if (o1.getLetter().equals("#") && !o2.getLetter().equals("#")) {
			return 1;
		} else if (!o1.getLetter().equals("#") && o2.getLetter().equals("#")) {
			return -1;
		}
		return o1.getLetter().compareTo(o2.getLetter());
	}
}
