package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * Stand-in for the percent-layout library's LinearLayout container: children inflated into it get
 * {@link LayoutParams} (LinearLayout params that are also {@link com.zhy.autolayout.utils.AutoLayoutHelper.AutoLayoutParams}), and the
 * size attributes the code adds to them are applied before each measure. Used in layouts as
 * {@code <com.zhy.autolayout.AutoLinearLayout>}.
 */
public class AutoLinearLayout extends LinearLayout {

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			Object params = getChildAt(i).getLayoutParams();
			if (params instanceof AutoLayoutHelper.AutoLayoutParams) {
				((AutoLayoutHelper.AutoLayoutParams) params).getAutoLayoutInfo().apply((LayoutParams) params);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
		/**
		 * Starts empty, because XML sizes are not read here, unlike the library, whose
		 * LayoutParams constructor fills the info from the layout's attributes.
		 */
		private final AutoLayoutInfo info = new AutoLayoutInfo();

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public AutoLayoutInfo getAutoLayoutInfo() {
			return info;
		}
	}
}
