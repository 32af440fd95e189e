package com.zhy.autolayout.utils;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Stand-in for the percent-layout library's size helpers: design px to screen px.
 * getPercentHeight1px() is the height factor (screen px per design px), the same one the height
 * attribute {@link com.zhy.autolayout.attr.HeightAttr} applies.
 */
public class AutoUtils {
	public static int getPercentWidthSize(int designPx) {
		return (int) (designPx * 1.0F / AutoLayoutConifg.getInstance().getDesignWidth() * AutoLayoutConifg.getInstance().getScreenWidth());
	}

	public static int getPercentHeightSize(int designPx) {
		return (int) (designPx * 1.0F / AutoLayoutConifg.getInstance().getDesignHeight() * AutoLayoutConifg.getInstance().getScreenHeight());
	}

	public static float getPercentHeight1px() {
		return AutoLayoutConifg.getInstance().getScreenHeight() * 1.0F / AutoLayoutConifg.getInstance().getDesignHeight();
	}
}
