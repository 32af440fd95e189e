package com.zhy.autolayout.a;

import android.view.ViewGroup;

/** Stand-in for the percent-layout library's width attribute: width = design px scaled by screen/design width. */
public class r extends AutoAttr {
	public r(int designPx, int baseWidth, int baseHeight) {
		super(designPx, baseWidth, baseHeight);
	}

	@Override
	public void apply(ViewGroup.LayoutParams params) {
		params.width = Math.max(1, com.zhy.autolayout.c.c.a(designPx));
	}
}
