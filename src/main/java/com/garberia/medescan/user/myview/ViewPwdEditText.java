/*
 * An EditText subclass with no behavior of its own. Both constructors only pass their arguments
 * through, and the two-argument one is the one XML inflation calls.
 */
package com.garberia.medescan.user.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 邮箱注册页面的密码输入框，在布局文件中使用
 */
public class ViewPwdEditText extends EditText {

	public ViewPwdEditText(Context context) {
		super(context);
	}

	public ViewPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
