package com.zhy.autolayout.c;

import com.zhy.autolayout.AutoLayoutInfo;

/**
 * Stand-in for the percent-layout library's layout-params interface: params of an auto container
 * (e.g. {@link com.zhy.autolayout.AutoLinearLayout}) carry a(), the sizes to apply on the next measure.
 */
public interface b {
	AutoLayoutInfo a();
}
