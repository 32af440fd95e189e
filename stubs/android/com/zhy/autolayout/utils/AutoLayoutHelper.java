package com.zhy.autolayout.utils;

import com.zhy.autolayout.AutoLayoutInfo;

/**
 * Stand-in for the percent-layout library's layout helper; only its layout-params interface is used:
 * params of an auto container (e.g. {@link com.zhy.autolayout.AutoLinearLayout}) carry
 * getAutoLayoutInfo(), the sizes to apply on the next measure.
 */
public class AutoLayoutHelper {
	public interface AutoLayoutParams {
		AutoLayoutInfo getAutoLayoutInfo();
	}
}
