/*
 * Verification-code step shared by the registration and forgot-password flows. It reads Flag,
 * phone and country code from the intent, shows "+code phone", starts VerifyCountDownTimer and
 * focuses the code field. Listeners call the static helpers: checkInput gates the next button,
 * submitCode runs CheckForgotCodeTask behind a progress dialog, and resendCode and requestCode
 * start the forgot-password and registration code tasks. Results return through sendMessage to
 * VerifyResultHandler. initData must precede initViews, which reads code, phone and
 * countdownTimer.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.user.myview.ClearEditText;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;

/**
 * 验证码输入页面共用
 */
public class UserVerifyActivity extends MyActivity {

	Activity activity = this;
	Context context = this;
	Handler handler;
	Config config;
	private final int msgCodeOk = 0;
	private final int msgCodeFail = 1;
	private final int msgCodeCancel = 2;
	private final int msgCodeNetError = 6;
	private final int msgCodeVerify = 25;
	private final int msgCodeReset = 31;
	private final int msgCodeTimeout = 10017;
	private final int msgCodeSend = 10020;
	private final int msgCodeResend = 10021;
	private final int msgCodeRetry = 10023;
	private final int msgCodeDelay = 2000;
	int flag;
	String phone;
	private String code;
	ClearEditText codeEdit;
	Button repeatButton;
	Button nextButton;
	String repeatText;
	String repeatUnit;
	int verifyCode;
	VerifyCountDownTimer countdownTimer;
	private TextView phoneText;

	/** enables the next button when the code input is not empty */
	static Boolean checkInput(UserVerifyActivity activity, EditText editText) {
		if (editText.getText().toString().length() > 0) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhite));
			return Boolean.TRUE;
		}
		activity.nextButton.setEnabled(false);
		activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
		return Boolean.FALSE;
	}

	static void resendCode(UserVerifyActivity activity, String phone) {
		// Unlike submitCode, this shows no progress dialog before the task is queued.
		TaskExecutor.execute(new GetForgotVerifyCodeTask(activity, phone));
	}

	static void submitCode(UserVerifyActivity activity, String phone, int verifyCode) {
		ProgressHelper.showProgress(activity, R.string.processing);
		TaskExecutor.execute(new CheckForgotCodeTask(activity, phone, verifyCode));
	}

	/** to pop up soft keyboard automatic by this activity */
	private void requestFocusDelayed(final boolean b, final View v) {
		new Handler().postDelayed(new VerifySoftInputToggler(this, v, b), 1000);
	}

	static void showToast(UserVerifyActivity activity, int resId) {
		Toast.makeText(activity, resId, 1000).show();
	}

	static void requestCode(UserVerifyActivity activity, String phone) {
		TaskExecutor.execute(new GetRegisterVerifyCodeTask(activity, phone));
	}

	@Override
	protected final void initViews() {
		super.initViews();
		phoneText = (TextView) findViewById(R.id.user_verify_tv_phone);
		codeEdit = (ClearEditText) findViewById(R.id.user_verify_et_code);
		repeatButton = (Button) findViewById(R.id.user_verify_btn_repeat);
		nextButton = (Button) findViewById(R.id.user_verify_btn_next);
		nextButton.setEnabled(false);
		// Example: Code "86" and Phone "13812345678" display as "+86 13812345678"; a missing extra
		// shows as "null".
		phoneText.setText("+" + code + " " + phone);
		codeEdit.setFocusable(true);
		codeEdit.requestFocus();
		nextButton.setTextColor(getResources().getColor(R.color.textWhiteFF));
		requestFocusDelayed(codeEdit.isFocused(), codeEdit);
		// countdownTimer is built in initData, so calling initViews first would throw
		// NullPointerException here.
		countdownTimer.start();
		repeatButton.setOnClickListener(new ResendCodeClickListener(this));
		codeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
		nextButton.setOnClickListener(new NextStepClickListener(this));
	}

	/**
	 * handler is assigned after initViews in onCreate; a message sent before that throws.
	 */
	public final void sendMessage(int i) {
		Message message = new Message();
		message.what = i;
		handler.sendMessage(message);
	}

	@Override
	protected final void initData() {
		super.initData();
		Intent intent = getIntent();
		// A missing Flag reads as 0, and a missing Phone or Code reads as null.
		flag = intent.getIntExtra("Flag", 0);
		phone = intent.getStringExtra("Phone");
		code = intent.getStringExtra("Code");
		repeatUnit = getResources().getString(R.string.user_verify_btn_reverify_unit);
		repeatText = getResources().getString(R.string.user_verify_btn_reverify);
		// The timer is built only after repeatUnit and repeatText are loaded, so both strings are
		// already set when it is constructed.
		countdownTimer = new VerifyCountDownTimer(this);
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(activity, R.string.user_login_title_input_code);
		ImageButton back = TitleBarHelper.getLeftButton(activity,
				R.drawable.titlebar_btn_back_sl);
		back.setOnClickListener(new VerifyBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_verify);
		config = (Config) getApplicationContext();
		initTitleBar();
		initData();
		initViews();
		handler = new VerifyResultHandler(this);
	}


}
