/*
 * Entry screen with register, login, guest and remote buttons; each one starts another activity
 * with a right-to-left slide. onCreate sets up the data before the views, then requests location
 * permission through RxPermissions. initData registers ExitAppReceiver for the exit action string
 * and queues ConfigLoaderTask. onBackPressed sends that same broadcast and queues ExitAppTask
 * before the normal back handling, and onDestroy unregisters the receiver if its field is still
 * set.
 */
package com.garberia.medescan.user;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TaskExecutor;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.product.DateFormatUtil;

public class UserPreLoginActivity extends MyActivity implements View.OnClickListener {
	private Button				registerButton;
	private Button				loginButton;
	private Button				guestButton;
	private Button				remoteButton;
	private TextView				bottomText;
	private ImageView				logoImage;
	private Intent				intent;
	private LinearLayout	bottomLayout;
	private IntentFilter			filter;
	ExitAppReceiver				exitReceiver;

	/**
	 * 按语言设置 logo，刷新底部栏。
	 */
	private void refreshBottomBar() {
		// The language string resource is read up to three times; for the values "0", "2" or "3"
		// the logo switches to loadpage_as, and otherwise the layout's own image stays.
		if ((context.getResources().getString(R.string.language).equals("0"))
				|| (context.getResources().getString(R.string.language).equals("2"))
				|| (context.getResources().getString(R.string.language).equals("3"))) {
			logoImage.setImageResource(R.drawable.loadpage_as);
		}
		// Only a flag of exactly 1 shows the bar. Otherwise it becomes INVISIBLE rather than GONE,
		// so its space stays in the layout.
		if (AppSettings.getNewTipFlag(context) == 1) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomText.setText(getResources().getString(
					R.string.activity_user_login_new_tv));
		} else {
			bottomLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_new);
		initData();
		initView();
		// Asks for ACCESS_FINE_LOCATION after the views exist; PermissionResultLogger is passed
		// as the onNext handler.
		Observable permissionRequest = new RxPermissions(this).requestEach("android.permission.ACCESS_FINE_LOCATION");
		PermissionResultLogger onNext = new PermissionResultLogger(this);
		permissionRequest.subscribe(onNext);
	}

	@Override
	protected final void initView() {
		super.initView();
		this.logoImage = ((ImageView) findViewById(R.id.setting_image_tv));
		this.bottomText = ((TextView) findViewById(R.id.activity_user_login_bottom_tv));
		this.registerButton = ((Button) findViewById(R.id.activity_user_register_bn));
		this.loginButton = ((Button) findViewById(R.id.activity_user_login_bn));
		this.guestButton = ((Button) findViewById(R.id.activity_user_guest_mode));
		this.remoteButton = ((Button) findViewById(R.id.activity_user_remote_mode));
		this.bottomLayout = ((LinearLayout) findViewById(R.id.activity_user_login_bottom_ll));
		refreshBottomBar();
		this.registerButton.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
		this.guestButton.setOnClickListener(this);
		this.remoteButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		super.initData();

		// One Intent is created here and reused by every click; onClick only changes its target
		// class.
		this.intent = new Intent();

		this.filter = new IntentFilter();

		this.exitReceiver = new ExitAppReceiver(this);
		// onBackPressed broadcasts this same action string, which is how exitReceiver learns of
		// the exit.
		this.filter.addAction("退出应用程序");

		registerReceiver(this.exitReceiver, this.filter);

		TaskExecutor.execute(new ConfigLoaderTask(this));
	}

	@Override
	public void onBackPressed() {
		// The broadcast goes out before ExitAppTask is queued and before the default back handling
		// finishes this activity.
		super.sendBroadcast(new Intent("退出应用程序"));
		TaskExecutor.execute(new ExitAppTask(this));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ExitAppReceiver unregisters itself and clears the field when the exit broadcast comes.
		if (this.exitReceiver != null) {
			unregisterReceiver(this.exitReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes a change to the new-tip flag visible when the user
		// comes back to this screen.
		refreshBottomBar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_user_register_bn:
			// Registration opens UserRegisterEmailActivity when getType is 2, and
			// UserRegisterActivity otherwise.
			if (DateFormatUtil.getType(context) == 2) {
				intent.setClass(UserPreLoginActivity.this, UserRegisterEmailActivity.class);
			} else {
				intent.setClass(UserPreLoginActivity.this, UserRegisterActivity.class);
			}
			break;
		case R.id.activity_user_guest_mode:
			intent.setClass(UserPreLoginActivity.this, MainActivity.class);
			intent.putExtra("isGuestMode", true);
			break;
		case R.id.activity_user_login_bn:
			// The login button clears remote mode before opening UserLoginActivity, while the
			// remote button sets it to true for the same screen.
			AppSettings.setRemoteMode(context, false);
			intent.setClass(UserPreLoginActivity.this, UserLoginActivity.class);
			break;
		case R.id.activity_user_remote_mode:
			intent.setClass(UserPreLoginActivity.this, UserLoginActivity.class);
			AppSettings.setRemoteMode(context, true);
			// This case starts the activity itself and then falls through into default's return,
			// so the shared start after the switch does not run a second time.
			startActivity(intent);
			UserPreLoginActivity.this.overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
		default:
			// Any other view id returns without starting anything.
			return;}
		startActivity(intent);
		UserPreLoginActivity.this.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}
}
