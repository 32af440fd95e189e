package com.zhy.autolayout;

import android.view.ViewGroup;

import com.zhy.autolayout.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the percent-layout library's per-child layout info: the size attributes added with
 * addAttr(attr), applied in order by the auto container on each measure (so the last one of a kind wins).
 */
public class AutoLayoutInfo {
	private final List<AutoAttr> attrs = new ArrayList<AutoAttr>();

	public void addAttr(AutoAttr attr) {
		attrs.add(attr);
	}

	/**
	 * The library applies attributes to the View (fillAttrs), not to layout params.
	 */
	void apply(ViewGroup.LayoutParams params) {
		for (AutoAttr attr : attrs) {
			attr.apply(params);
		}
	}
}
