/*
 * EditText subclass that adds no behaviour. Both constructors only pass through, and the (Context,
 * AttributeSet) one is what layout inflation calls.
 */
package com.garberia.medescan.user.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用户界面的输入框（手机号、密码、验证码、昵称），在布局文件中使用
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
