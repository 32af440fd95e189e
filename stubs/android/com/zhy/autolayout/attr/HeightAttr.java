package com.zhy.autolayout.attr;

import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

/** Stand-in for the percent-layout library's height attribute: height = design px scaled by screen/design height. */
public class HeightAttr extends AutoAttr {
	public HeightAttr(int designPx, int baseWidth, int baseHeight) {
		super(designPx, baseWidth, baseHeight);
	}

	@Override
	public void apply(ViewGroup.LayoutParams params) {
		params.height = Math.max(1, AutoUtils.getPercentHeightSize(designPx));
	}
}
