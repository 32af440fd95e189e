/*
 * AutoCompleteTextView subclass with no added behaviour. Both constructors pass straight to the
 * parent, and the attribute constructor is the one used when the view is inflated from a layout.
 */
package com.garberia.medescan.user.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 邮箱注册页面的邮箱输入框，在布局文件中使用
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	public EmailAutoCompleteTextView(Context context) {
		super(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
