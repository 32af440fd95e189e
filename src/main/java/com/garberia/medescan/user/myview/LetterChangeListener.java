/*
 * SideBar calls onSectionSelected only when the touched letter changes.
 */
package com.garberia.medescan.user.myview;

/**
 * SideBar 上触摸到的字母（"A"-"Z"、"#"）
 */
public interface LetterChangeListener {
	void onSectionSelected(String s);
}
