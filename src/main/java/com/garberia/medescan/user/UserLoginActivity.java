/*
 * Login screen for an account and a password. onCreate reads any saved email and password from the
 * Intent first, because initView uses them to prefill the fields. It then builds the views and the
 * title bar, creates LoginResultHandler and registers the activity with AppManager. checkInput
 * reflects the input on the login button, and login shows a progress indicator and queues a
 * LoginRequestTask. A forgot-password dialog can queue a ResetPasswordEmailTask, and results come
 * back as Message objects through the handler.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.user.myview.ClearEditText;
import com.garberia.util.AppManager;
import com.garberia.util.DialogBuilder;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.product.DateFormatUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class UserLoginActivity extends MyActivity {
	Activity							activity							= this;
	Context								context							= this;
	AppManager helper;

	ClearEditText							usernameEdit;
	ClearEditText							passwordEdit;
	Button								loginButton;
	private TextView				titleRightText;
	private TextView				forgetPwdText;
	private ImageView					arrowImage;
	Handler								handler;
	private int							TARGET_MODE						= 0;
	public final int					MODE_EMAIL						= 1;
	public final int					MIN_PASSWORD_LENGTH				= 6;
	public final int					MSG_LOGIN_OK					= 10001;
	public final int					RETRY_COUNT						= 5;
	public final int					NO_ERROR						= 0;
	public final int					MSG_DISMISS						= 2000;
	String								savedEmail						= null;
	private String						savedPassword					= null;
	Dialog								forgetDialog;

	// Enables the login button only when both fields have text
	static Boolean checkInput(UserLoginActivity activity, EditText accountText, EditText passwordText) {
		String account = accountText.getText().toString();
		String password = passwordText.getText().toString();
		// Example: account "a" with an empty password takes the inner fall-through, which disables
		// the button with textWhiteFF and returns FALSE; only two non-empty fields restore the
		// login label and white text.
		if (account.length() > 0) {
			if (password.length() > 0) {
				activity.loginButton.setEnabled(true);
				activity.loginButton.setText(activity.getString(R.string.user_login_btn_login));
				activity.loginButton.setTextColor(activity.getResources().getColor(R.color.textWhite));
				return Boolean.TRUE;
			}
			activity.loginButton.setEnabled(false);
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
			return Boolean.FALSE;
		}
		activity.loginButton.setEnabled(false);
		activity.loginButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
		return Boolean.FALSE;
	}

	private void setFocusListener(EditText editText) {
		editText.setOnFocusChangeListener(new LoginHintColorListener(this, editText));

	}

	static void showToast(UserLoginActivity activity, int resId) {
		Toast.makeText(activity, resId, 1000).show();
	}

	static void sendMessage(UserLoginActivity activity, int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		// Messages sent before onCreate creates the handler are dropped rather than throwing.
		if (activity.handler != null) {
			activity.handler.sendMessage(message);
		}
	}

	static void login(UserLoginActivity activity, String account, String password) {
		// Shows the logging-in progress indicator, then queues LoginRequestTask with the account
		// and password strings as typed.
		ProgressHelper.showProgress(activity, R.string.logining);
		TaskExecutor.execute(new LoginRequestTask(activity, account, password));
	}

	private void requestFocusDelayed(boolean focused, View view) {
		// Posts SoftInputToggler after 1000 ms on a Handler bound to the calling thread's looper,
		// passing the focus state that was read when this method was called.
		new Handler().postDelayed(new SoftInputToggler(this, view, focused), 1000);
		
	}

	static void showMessageDialog(UserLoginActivity activity, String message) {
		DialogBuilder builder = new DialogBuilder(activity.context);
		builder.setTitle(message);
		// The dialog is set not cancelable and has a single OK button, so
		// NetworkCheckDialogListener handles the only way out of it.
		builder.setCancelable(Boolean.FALSE);
		builder.setPositiveButton(activity.getString(R.string.btn_ok), new NetworkCheckDialogListener(activity));
		builder.build().show();
	}

	static void requestForgetPassword(UserLoginActivity activity, String email) {
		TaskExecutor.execute(new ResetPasswordEmailTask(activity, email));
	}

	static void showForgetPasswordDialog(UserLoginActivity activity) {
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setCancelable(Boolean.TRUE);
		builder.setTitle(activity.getString(R.string.dialog_forget_pwd_title));
		// The custom layout is inflated without a parent, and the same view object goes both to
		// the dialog and to EmailResetDialogListener.
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_forger_password, null);
		builder.setCustomView(view).setShowLine(Boolean.FALSE);
		builder.setPositiveButton(activity.getString(R.string.btn_ok), new EmailResetDialogListener(activity, view));
		builder.setNegativeButton(activity.getString(R.string.btn_cancel), new ForgetDialogCancelListener(activity));
		// The built dialog is kept in forgetDialog, and its window width and height are set from
		// AutoUtils percent sizes of 500 before show().
		activity.forgetDialog = builder.build();
		Window window = activity.forgetDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = AutoUtils.getPercentWidthSize(500);
		attributes.height = AutoUtils.getPercentHeightSize(500);
		window.setAttributes(attributes);
		activity.forgetDialog.show();
	}

	static void sendDismissMessage(UserLoginActivity activity) {
		Message message = new Message();
		// 2000 is the same value as MSG_DISMISS; the handler must already be set, which means
		// onCreate has to have finished.
		message.what = 2000;
		activity.handler.sendMessage(message);
	}

	@Override
	protected final void initView() {
		super.initView();

		this.usernameEdit = ((ClearEditText) findViewById(R.id.et_user_login_username));
		this.passwordEdit = ((ClearEditText) findViewById(R.id.et_user_login_password));
		this.loginButton = ((Button) findViewById(R.id.btn_user_login_sure));
		this.titleRightText = ((TextView) findViewById(R.id.tv_title_right));
		this.forgetPwdText = ((TextView) findViewById(R.id.user_login_find_password_tv));
		this.arrowImage = ((ImageView) findViewById(R.id.ib_user_login_arrow));

		this.usernameEdit.setFocusable(true);
		// Focus is requested before isFocused() is read below, so the delayed toggler receives
		// true.
		this.usernameEdit.requestFocus();
		this.usernameEdit.setHintTextColor(getResources().getColor(R.color.textGray93));
		// When getType returns 2, the username hint is the email hint; any other value gets the
		// account hint.
		if (DateFormatUtil.getType(this.context) == 2)
			this.usernameEdit.setHint(getString(R.string.user_register_cet_email_hint));
		else
			this.usernameEdit.setHint(getString(R.string.user_login_account_hint));
		this.passwordEdit.setHintTextColor(getResources().getColor(R.color.textGray93));
		this.requestFocusDelayed(usernameEdit.isFocused(),usernameEdit);
		// initData reads the saved values only when getType is 2, and both must be non-null for
		// the prefill. The button is enabled by hand here because the text watchers are added
		// after setText, so the prefill does not trigger them.
		if ((DateFormatUtil.getType(this.context) == 2) && (this.savedPassword != null)
				&& (this.savedEmail != null)) {

			this.usernameEdit.setText(this.savedEmail);
			this.passwordEdit.setText(this.savedPassword);
			this.loginButton.setEnabled(true);
			this.loginButton.setTextColor(getResources().getColor(R.color.textWhite));

		} else {
			this.loginButton.setEnabled(false);
			this.loginButton.setTextColor(getResources().getColor(R.color.textWhiteFF));
		}
		this.loginButton.setOnClickListener(new LoginClickListener(this));
		this.usernameEdit.addTextChangedListener(new UsernameWatcher(this));
		this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		forgetPwdText.setOnClickListener(new ForgetPasswordTextListener(this));
		arrowImage.setOnClickListener(new ForgetPasswordButtonListener(this));
		this.setFocusListener(usernameEdit);
		this.setFocusListener(passwordEdit);

	}

	@Override
	protected final void initData() {
		// The "email" and "password" extras are read only when getType is 2; otherwise both saved
		// fields stay null, and initView leaves the fields empty with the button disabled.
		if (DateFormatUtil.getType(this.context) == 2) {
			Intent intent = getIntent();
			this.savedEmail = intent.getStringExtra("email");
			this.savedPassword = intent.getStringExtra("password");
		}

	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this.activity, R.string.user_login_title_accout);
		TitleBarHelper.setLeftButton(this.activity, R.drawable.titlebar_btn_back_sl).setOnClickListener(
				new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		initData();
		initView();
		initTitleBar();
		// The handler exists only after initView, so sendMessage calls made during view setup are
		// dropped.
		this.handler = new LoginResultHandler(this);
		helper= AppManager.getInstance(); helper.addActivity(this.activity);
	}

	@Override
	public void	finish(){
		
		super.finish();
		// The transition is overridden right after super.finish(), so it applies to this
		// activity's closing animation.
		overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}

}
