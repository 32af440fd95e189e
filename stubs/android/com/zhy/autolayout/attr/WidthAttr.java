package com.zhy.autolayout.attr;

import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

/** Stand-in for the percent-layout library's width attribute: width = design px scaled by screen/design width. */
public class WidthAttr extends AutoAttr {
	public WidthAttr(int designPx, int baseWidth, int baseHeight) {
		super(designPx, baseWidth, baseHeight);
	}

	@Override
	public void apply(ViewGroup.LayoutParams params) {
		params.width = Math.max(1, AutoUtils.getPercentWidthSize(designPx));
	}
}
