package com.zhy.autolayout.a;

import android.view.ViewGroup;

/** Stand-in for the percent-layout library's height attribute: height = design px scaled by screen/design height. */
public class b extends AutoAttr {
	public b(int designPx, int baseWidth, int baseHeight) {
		super(designPx, baseWidth, baseHeight);
	}

	@Override
	public void apply(ViewGroup.LayoutParams params) {
		params.height = Math.max(1, com.zhy.autolayout.c.c.b(designPx));
	}
}
