/*
 * Phone-number registration screen: the user picks a region (by default "中国大陆", code 86) and types
 * a number, and the next button is enabled only while the field has text. Package listeners call
 * checkInput, matchesRegex and submitPhone; submitPhone shows a progress dialog and runs
 * SendSmsCodeTask on TaskExecutor. Replies come back as messages to SmsCodeHandler through
 * sendMessage. Returning from region selection with result code 20 re-reads regions.xml and takes
 * that region's regex and dialing code.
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
import com.garberia.util.entity.Region;
import com.garberia.util.xml.RegionParser;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class UserRegisterActivity extends MyActivity {

	Activity activity = this;
	Context context = this;
	Handler handler;
	Config config;

	private final int msgCodeOk = 0;
	private final int msgCodeFail = 1;
	private final int msgCodeNetError = 6;
	private final int msgCodeSendCode = 26;
	private final int msgCodeVerify = 27;
	private final int msgCodeRegister = 1007;
	private final int msgCodeTimeout = 10017;
	private final int msgCodeCancel = 10018;
	private final int msgCodeRetry = 10019;

	private final int msgCodeDelay = 2000;
	ClearEditText phoneEdit;
	private LinearLayout regionLayout;
	String phoneRegex;
	private RegionParser regionParser;
	private List regions; // regions by xml
	Button nextButton;
	String regionCode;
	String phoneNumber;
	private String regionName;
	private TextView regionText;

	/** enables the next button when the input is not empty */
	static Boolean checkInput(UserRegisterActivity activity, EditText editText) {
		if (editText.getText().toString().length() > 0) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhite));
			return Boolean.TRUE;
		}
		activity.nextButton.setEnabled(false);
		activity.nextButton.setTextColor(activity.getResources().getColor(R.color.textWhiteFF));
		return Boolean.FALSE;
	}

	private void bindFocusListener(EditText editText) {
		editText.setOnFocusChangeListener(new RegisterHintColorListener(this, editText));
	}

	static void showToast(UserRegisterActivity activity, int resId) {
		Toast.makeText(activity, resId, 1000).show();
	}

	/** to pop up soft keyboard automatic by this activity */
	private void requestFocusDelayed(final boolean b, final View v) {
		Handler handler = new Handler();
		// The focus state b is read now and handed to the runnable, which runs one second later on
		// this thread's looper.
		handler.postDelayed(new RegisterSoftInputRunnable(this, v, b), 1000);
	}

	public static boolean matchesRegex(String num, String phoneRegex) {
		// The pattern is compiled on every call, and matches() needs the whole string to match.
		// With the default regex, both "13812345678" and "8613812345678" pass, but
		// "+8613812345678" fails.
		Pattern pattern = Pattern.compile(phoneRegex);
		Matcher matcher = pattern.matcher(num);
		return matcher.matches();

	}

	static void submitPhone(UserRegisterActivity activity, String phone) {
		ProgressHelper.showProgress(activity, R.string.processing);
		// The progress dialog is shown before the task is queued. Closing it is left to whoever
		// handles the task's reply.
		TaskExecutor.execute(new SendSmsCodeTask(activity, phone));
	}

	private void initHandler() {
		handler = new SmsCodeHandler(this);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		phoneEdit = (ClearEditText) findViewById(R.id.cet_user_region_phone);
		nextButton = (Button) findViewById(R.id.btn_user_register_next);
		regionLayout = (LinearLayout) findViewById(R.id.ll_user_register_region);
		regionText = (TextView) findViewById(R.id.tv_user_register_numregion);
		// Depends on initData having already set regionName and regionCode; with the defaults the
		// label reads "中国大陆 +86".
		regionText.setText(regionName + " +" + regionCode);
		phoneEdit.setFocusable(true);
		phoneEdit.requestFocus();
		requestFocusDelayed(phoneEdit.isFocused(), phoneEdit);
		nextButton.setEnabled(false);
		nextButton.setTextColor(getResources().getColor(R.color.textWhiteFF));
		nextButton.setOnClickListener(new RegisterClickListener(this));
		phoneEdit.addTextChangedListener(new RegisterTextWatcher(this));
		regionLayout.setOnClickListener(new OpenRegionClickListener(this));
		bindFocusListener(phoneEdit);
	}

	/**
	 * handler must be non-null. onCreate creates it after initViews, so a message sent before then
	 * throws NullPointerException.
	 */
	public final void sendMessage(int i) {
		Message message = new Message();
		message.what = i;
		handler.sendMessage(message);
	}

	@Override
	protected final void initData() {
		super.initData();
		regionName = "中国大陆";
		regionCode = "86";
		// The default regex allows an optional "86", then "1", then any digit, then nine digits:
		// an 11-digit number.
		phoneRegex = "^(86){0,1}1[1234567890]\\d{9}$";

	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(activity, R.string.user_login_title_register);
		ImageButton back = TitleBarHelper.getLeftButton(activity,
				R.drawable.titlebar_btn_back_sl);
		back.setOnClickListener(new GoPreLoginClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result replaces the handler. Messages already queued still go to the Handler they
		// were sent to.
		initHandler();
		// A parse failure is swallowed. regions then keeps its earlier value, or stays null, in
		// which case the loop below throws when result code 20 arrives.
		try {
			InputStream regionXML = this.getAssets().open("regions.xml");
			regionParser = new RegionParser();
			regions = RegionParser.parseRegions(regionXML);
		} catch (Exception e) {
		}
		// Only result code 20 carries a choice: the bundle under "Key" holds the region name under
		// "Region". A null data intent here would throw.
		if (resultCode == 20) {
			Bundle b = data.getBundleExtra("Key");
			regionName = b.getString("Region");
			String name = regionName;
			// Linear scan by name where the last match wins. If no entry matches, the label shows
			// the new name with the old code and the old regex stays in force.
			for (int i = 0; i <= regions.size() - 1; ++i) {
				if (name.equals(((Region) regions.get(i)).getName())) {
					phoneRegex = ((Region) regions.get(i)).getRegex();
					regionCode = ((Region) regions.get(i)).getCode();
				}
			}
			regionText.setText(regionName + " +" + regionCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		// Assumes the application object is a Config; any other type throws ClassCastException
		// here.
		config = (Config) getApplicationContext();
		initData();
		initTitleBar();
		initViews();
		initHandler();
	}

}
