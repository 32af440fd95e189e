/*
 * Email registration screen. A watcher on each of the email, nickname and password fields calls
 * checkInputs, which enables the title bar's right text button only when all three are non-empty.
 * Tapping that button checks the network, email format and blank fields, then runs
 * EmailRegisterTask with the trimmed email, the password and appId. Results reach
 * EmailRegisterHandler through sendMessage, and showResultDialog hands its code to
 * EmailRegisterResultListener when OK is pressed. initTitleBar must run before initViews, because
 * initViews uses rightButton.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.service.network.NetworkChecker;
import com.garberia.medescan.user.myview.ClearEditText;
import com.garberia.medescan.user.myview.EmailAutoCompleteTextView;
import com.garberia.medescan.user.myview.ViewPwdEditText;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.dialog.DialogBuilder;
import com.garberia.util.toast.ToastUtil;
import com.garberia.util.validate.InputValidator;

/**
 * 邮箱注册页面
 */
public class UserRegisterEmailActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Assigned in initData, and initTitleBar passes it to TitleBarHelper, so initData has to run
	 * first.
	 */
	Activity activity;
	EmailAutoCompleteTextView emailEdit;
	ClearEditText nicknameEdit;
	ViewPwdEditText passwordEdit;
	TextView rightButton;
	private ImageButton backButton;
	ProgressBar progressBar;
	private Handler handler;
	/**
	 * This value is sent unchanged to EmailRegisterTask as the app id.
	 */
	private int appId = 207;

	/** shows a non-cancelable dialog with the given message and an OK button */
	static void showResultDialog(UserRegisterEmailActivity activity, String message, int code) {
		DialogBuilder builder = new DialogBuilder(activity.context);
		builder.setMessage(message);
		// Because the dialog can't be cancelled, the user has to press OK, and only that button
		// passes the code on to EmailRegisterResultListener.
		builder.setCancelable(Boolean.FALSE);
		builder.setPositiveButton(activity.getString(R.string.btn_ok), new EmailRegisterResultListener(activity, code));
		builder.create().show();
	}

	/** 让此edittext 获得焦点 */
	private void requestFocusDelayed(final boolean b, final View v) {
		Handler handler = new Handler();
		handler.postDelayed(new EmailSoftInputRunnable(this, v, b), 1000);
	}

	/**
	 * check input
	 */
	final boolean checkInputs(EditText emailEdit, EditText nicknameEdit, EditText passwordEdit) {
		String name = nicknameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String email = emailEdit.getText().toString();
		// All three helpers reduce to length() > 0, so text made only of spaces counts as input
		// here. The finer checks run later in onClick.
		boolean b = (isNonEmpty(email) && !isEmpty(name) && hasContent(password));
		if (b) {
			rightButton.setEnabled(true);
			rightButton.setTextColor(getResources().getColor(R.color.bgBlack));
			return true;
		} else {
			rightButton.setEnabled(false);
			rightButton.setTextColor(getResources().getColor(R.color.textGray));
			return false;
		}
	}

	private static boolean isEmpty(String str) {
		if (str.length() == 0)
			return true;
		return false;
	}

	private static boolean hasContent(String str) {
		if (str.length() > 0) {
			return true;
		}
		return false;
	}

	private static boolean isNonEmpty(String str) {
		if (str.length() > 0)
			return true;
		return false;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		emailEdit = (EmailAutoCompleteTextView) findViewById(R.id.user_register_cet_email);
		nicknameEdit = (ClearEditText) findViewById(R.id.user_register_cet_nickname);
		passwordEdit = (ViewPwdEditText) findViewById(R.id.user_register_cet_pwd);
		// init edittext
		rightButton.setEnabled(false);
		rightButton.setTextColor(getResources().getColor(R.color.textGray));
		// init edit
		emailEdit.setFocusable(true);
		emailEdit.requestFocus();
		requestFocusDelayed(emailEdit.isFocused(), emailEdit);
		// init listener
		emailEdit.addTextChangedListener(new EmailRegisterEmailWatcher(this));
		nicknameEdit.addTextChangedListener(new EmailRegisterNicknameWatcher(this));
		passwordEdit.addTextChangedListener(new EmailRegisterPasswordWatcher(this));
	}

	protected final void sendMessage(int i, Object obj) {
		Message msg = new Message();
		msg.what = i;
		msg.obj = obj;
		// The null check drops any message sent before onCreate assigns handler, which happens
		// after initViews.
		if (handler != null)
			handler.sendMessage(msg);
	}

	@Override
	protected final void initData() {
		super.initData();
		activity = this;
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(activity, R.string.user_login_title_register);
		backButton = TitleBarHelper.getLeftButton(activity,
				R.drawable.titlebar_btn_back_sl);
		rightButton = TitleBarHelper.getRightText(activity,
				getString(R.string.user_login_title_register));
		progressBar = TitleBarHelper.getProgressBar(activity);
		rightButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void afterInit() {
		super.afterInit();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.ib_title_left:
			// Back opens UserPreLoginActivity and finishes this screen, rather than just returning
			// to whichever screen was below it.
			Intent intent = new Intent(context, UserPreLoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_title_right:
			// Stops the submit here when checkNetwork reports false.
			if (NetworkChecker.checkNetwork(activity) == false)
				return;
			boolean b = checkInputs(emailEdit, nicknameEdit, passwordEdit);
			if (b) {
				// The checks run in order (email format, then nickname, then password); the first
				// one to fail shows its toast and nothing is sent.
				if (InputValidator.isValidEmail(emailEdit.getText().toString())) {
					if (InputValidator.isBlank(nicknameEdit.getText().toString()))
						ToastUtil.showToast(context, R.string.user_login_name_error_tips);
					else if (InputValidator.isBlank(passwordEdit.getText().toString())) {
						ToastUtil.showToast(context, R.string.user_login_password_error_tips);
					} else {
						ProgressHelper.showProgress(context,
								R.string.activity_user_register_in);
						String email = emailEdit.getText().toString().trim();
						String password = passwordEdit.getText().toString().trim();
						// The title progress bar and the changed button text mark the request as
						// in flight while the task runs on TaskExecutor.
						progressBar.setVisibility(View.VISIBLE);
						rightButton.setText(R.string.user_registing);
						TaskExecutor.execute(new EmailRegisterTask(this, email, appId, password));
					}
				} else {
					ToastUtil.showToast(context, R.string.user_login_email_error_tips);
				}
			} else {
				// Reached when any field is empty, and it shows the checknet_login string.
				ToastUtil.showToast(context, R.string.checknet_login);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_email);
		initData();
		initTitleBar();
		initViews();
		// The handler is created after the watchers are attached, and sendMessage skips sending
		// while it is still null.
		handler = new EmailRegisterHandler(this);
		afterInit();
	}


}
