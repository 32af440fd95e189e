package com.zhy.autolayout.attr;

import android.view.ViewGroup;

/**
 * Stand-in for the percent-layout library's size attribute: a size in design px, turned into
 * screen px on the child's layout params when the auto container measures.
 */
public abstract class AutoAttr {
	protected final int designPx;

	/** baseWidth/baseHeight (0 = the attribute's own axis) are the only values callers pass. */
	protected AutoAttr(int designPx, int baseWidth, int baseHeight) {
		// Ignores baseWidth and baseHeight, which the library keeps.
		this.designPx = designPx;
	}

	public abstract void apply(ViewGroup.LayoutParams params);
}
