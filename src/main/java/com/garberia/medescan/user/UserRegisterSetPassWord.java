/*
 * Password step that reads a phone, a verify code and a Flag from the intent. Flag 1 titles the
 * screen as a reset and labels the button OK; any other value titles it as setting a password and
 * labels the button as creating one. Two watchers call checkInputs so the next button is enabled
 * only when both fields have text. The click listener calls submitPassword, which runs
 * ChangePasswordTask, and results come back through sendMessage to PasswordResultHandler. initData
 * must come before initTitleBar and initViews, because both branch on flag.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.user.myview.ClearEditText;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;

/**
 * 注册页面设置密码页面
 */
public class UserRegisterSetPassWord extends MyActivity {
	Activity activity = this;
	Context context = this;
	Handler handler;
	Config config;
	private final int msgCodeOk = 0;
	private final int msgCodeFail = 1;
	private final int msgCodeNetError = 6;
	private final int msgCodeRegister = 1007;
	private final int msgCodeReset = 22;
	private final int msgCodeSetPwd = 25;
	private final int msgCodeFinish = 31;
	private final int msgCodeVerify = 28;
	private final int msgCodeTimeout = 10017;
	private final int msgCodeCancel = 10020;
	private final int msgCodeRetry = 10021;
	private final int msgCodeSkip = 10022;
	private final int msgCodeDelay = 2000;
	String phone;
	int verifyCode;
	ClearEditText passwordEdit;
	ClearEditText confirmEdit;
	Button nextButton;
	int flag;

	/** enables the next button only when both inputs are not empty */
	static Boolean checkInputs(UserRegisterSetPassWord activity, EditText passwordEdit, EditText confirmEdit) {
		String password = passwordEdit.getText().toString();
		String confirm = confirmEdit.getText().toString();
		if (password.length() > 0) {
			if (confirm.length() > 0) {
				activity.nextButton.setEnabled(true);
				activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhite));
				return Boolean.TRUE;
			}
			activity.nextButton.setEnabled(false);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
			return Boolean.FALSE;
		}
		activity.nextButton.setEnabled(false);
		activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
		return Boolean.FALSE;
	}

	/** 设置焦点效果 */
	private void bindFocusListener(EditText editText) {
		editText.setOnFocusChangeListener(new SetPasswordHintColorListener(this, editText));
	}

	static void showToast(UserRegisterSetPassWord activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	static void submitPassword(UserRegisterSetPassWord activity, String phone, int verifyCode, String password) {
		ProgressHelper.showProgress(activity, R.string.processing);
		// The task takes its arguments as phone, password, verifyCode, an order different from
		// this method's parameters.
		TaskExecutor.execute(new ChangePasswordTask(activity, phone, password, verifyCode));
	}

	/** to pop up soft keyboard automatic by this activity */
	private void requestFocusDelayed(final boolean b, final View v) {
		// The focus state is read now and used by the toggler one second later.
		new Handler().postDelayed(new RegisterSoftInputToggler(this, v, b), 1000);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		passwordEdit = (ClearEditText) findViewById(R.id.user_register_ps_cet_input_ps);
		confirmEdit = (ClearEditText) findViewById(R.id.user_register_ps_cet_sure_ps);
		nextButton = (Button) findViewById(R.id.user_register_ps_btn_next);
		if (flag == 1) {
			nextButton.setText(R.string.btn_ok);
		} else {
			nextButton.setText(R.string.user_password_btn_creat);
		}
		passwordEdit.setFocusable(true);
		passwordEdit.requestFocus();
		passwordEdit.setHintTextColor(getResources().getColor(R.color.textGray93));
		confirmEdit.setHintTextColor(getResources().getColor(R.color.textGray93));
		nextButton.setTextColor(getResources().getColor(R.color.textWhiteFF));
		requestFocusDelayed(passwordEdit.isFocused(), passwordEdit);
		nextButton.setEnabled(false);
		passwordEdit.addTextChangedListener(new SetPasswordInputWatcher(this));
		confirmEdit.addTextChangedListener(new SetPasswordConfirmWatcher(this));
		nextButton.setOnClickListener(new SetPasswordClickListener(this));
		bindFocusListener(passwordEdit);
		bindFocusListener(confirmEdit);
	}

	public final void sendMessage(int i) {
		Message message = new Message();
		message.what = i;
		// handler is assigned last in onCreate, so a message sent during initViews would throw
		// NullPointerException.
		handler.sendMessage(message);
	}

	@Override
	protected final void initData() {
		super.initData();
		Intent intent = getIntent();
		phone = intent.getStringExtra("Phone");
		// A missing VerifyCode or Flag extra reads as 0, so the screen falls back to set-password
		// mode; a missing Phone gives null.
		verifyCode = intent.getIntExtra("VerifyCode", 0);
		flag = intent.getIntExtra("Flag", 0);
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		if (flag == 1) {
			TitleBarHelper.setTitle(activity, R.string.user_reset_password_tv_title);
		} else {
			TitleBarHelper.setTitle(activity, R.string.user_set_password_tv_title);
		}
		ImageButton back = TitleBarHelper.getLeftButton(activity,
				R.drawable.titlebar_btn_back_sl);
		back.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_user_register_set_password);
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard once at creation, before the delayed focus request set up by
		// initViews.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		config = (Config) getApplicationContext();
		initData();
		initTitleBar();
		initViews();
		handler = new PasswordResultHandler(this);
	}
}
