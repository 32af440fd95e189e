/*
 * Screen where a user enters a phone number to ask for a password-reset verification code.
 * onCreate loads the layout and takes the Config application object. It then sets up the title
 * bar, the data and the views in that order, and creates ForgetResultHandler last.
 * updateVerifyButton ties the verify button's state to the phone field. verifyPhone starts the
 * request by showing a progress indicator and handing RequestForgotVerifyCodeTask to TaskExecutor,
 * and sendMessage posts integer result codes to the handler.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.user.myview.ClearEditText;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserForgetPassWordActivity extends MyActivity {
	Context					context				= this;
	Activity				activity			= this;
	ClearEditText				phoneEdit;
	Button					verifyButton;
	TextView					tipsView;
	Handler					handler;
	Config 					config;
	String					phonePattern;
	String					phoneNumber;
	String					countryCode;
	LinearLayout 			layout			;

	// Enables the verify button only while the phone field has text
	static Boolean updateVerifyButton(UserForgetPassWordActivity activity, EditText text) {
		// Example: an empty field has length 0, so the button is disabled, its text turns gray and
		// FALSE is returned; any single character flips all three.
		if (text.getText().toString().length() > 0) {
			activity.verifyButton.setEnabled(true);
			activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.textWhite));
			return Boolean.TRUE;
		}
		activity.verifyButton.setEnabled(false);
		activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.textGrayC3));
		return Boolean.FALSE;
	}

	static void showToast(UserForgetPassWordActivity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * After 1000 ms, shows the soft keyboard if the view had focus, otherwise hides it.
	 */
	private void requestFocusDelayed(final boolean focused, final View view) {
		
		// new Handler() binds to the looper of the calling thread, which is the main thread when
		// this is reached from initView, so the runnable can safely touch the view and the input
		// method.
		new Handler().postDelayed(new Runnable() {
			
			public void run() {
				
				InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				if(focused)
					inputManager.showSoftInput(view, 0);
				else 
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
			}
		}, 1000);
	}
	
	/**
	 * The pattern is compiled again on every call, and matches() needs the whole string to fit,
	 * not just a part of it. With phonePattern, "13812345678" and "8613812345678" both match,
	 * while "12812345678" fails because 2 is not in [3458].
	 */
	public static boolean matchesPattern(String str, String pattern) {

		Pattern pattern1 = Pattern.compile(pattern);
		Matcher matcher = pattern1.matcher(str);

		return matcher.matches();

	}

	static void verifyPhone(UserForgetPassWordActivity activity, String phone) {
		// The progress indicator is shown first, and then the request task is queued with the
		// phone string exactly as given.
		ProgressHelper.showProgress(activity, R.string.processing);
		TaskExecutor.execute(new RequestForgotVerifyCodeTask(activity, phone));
	}

	/**
	 * These are plain arithmetic constants: MAX_LENGTH is 26, MSG_NET_ERROR is 1007, MSG_CODE_SENT
	 * is 10017, MSG_CODE_FAILED is 10018, MSG_VERIFY_OK is 10019 and MSG_VERIFY_FAILED is 10023.
	 */
	private final int NONE = 0, MIN_PASSWORD_LENGTH = 6, MAX_LENGTH = 16 + 10, CODE_SEND_WAIT = 27,
			MSG_NET_ERROR = 1000 + 7, MSG_CODE_SENT = 10000 + 17, MSG_CODE_FAILED = 10000 + 18,
			MSG_VERIFY_OK = 10000 + 19, MSG_VERIFY_FAILED = 10000 + 23, MSG_DELAY = 2000;

	@Override
	protected final void initView() {
		super.initView();
		
		layout = (LinearLayout) findViewById(R.id.user_find_password_layout);
		
		phoneEdit = (ClearEditText) findViewById(R.id.user_find_password_phone_et_user_phone);
		tipsView = (TextView) findViewById(R.id.user_find_password_phone_et_tv_tips);
		verifyButton = (Button) findViewById(R.id.user_find_password_btn_verify);

		// The button starts disabled with gray text, which matches updateVerifyButton's state for
		// an empty field.
		verifyButton.setEnabled(false);
		phoneEdit.setFocusable(true);
		// Focus is requested first so that isFocused() on the next line is true and the keyboard
		// is shown.
		phoneEdit.requestFocus();
		requestFocusDelayed(phoneEdit.isFocused(),phoneEdit);
		verifyButton.setTextColor(this.getResources().getColor(R.color.textGrayC3));
		verifyButton.setOnClickListener(new ForgetPassWordClickListener(this));
		phoneEdit.addTextChangedListener(new ForgetPasswordTextWatcher(this));

	}

	/**
	 * Each call builds a new Message with only what set and sends it through handler. onCreate
	 * assigns the handler last, so this must not be called before onCreate finishes.
	 */
	public final void sendMessage(int msgWhat) {
		Message msg = new Message();
		msg.what = msgWhat;
		this.handler.sendMessage(msg);
	}

	@Override
	protected final void initData() {
		super.initData();
		// Accepts an optional leading 86, then a 1, then one digit from 3, 4, 5 or 8, then exactly
		// nine more digits.
		this.phonePattern = "^(86){0,1}1[3458]\\d{9}$";
		this.countryCode = "86";
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this.activity, R.string.user_login_tv_tx1);
		TitleBarHelper.setLeftButton(this.activity, R.drawable.titlebar_btn_back_sl).setOnClickListener(
				new ForgetBackClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_find_password);
		// The cast requires the application class to be Config; otherwise it throws
		// ClassCastException.
		this.config = ((Config) getApplicationContext());
		initTitleBar();
		initData();
		initView();
		this.handler = new ForgetResultHandler(this);

	}
}
