/*
 * Splash screen that decides where the app goes next. onCreate sets a fullscreen window,
 * initializes the configuration, stores temperature units by language on the first launch, and
 * reads the saved login from preferences. If a Bluetooth adapter exists but is off, it shows a
 * prompt whose buttons both call enterApp; otherwise onCreate calls enterApp at once. enterApp
 * picks the main screen or the pre-login screen and posts EnterAppRunnable, which starts it 2 s
 * later and finishes this activity.
 */
package com.garberia.medescan;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.user.UserPreLoginActivity;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.DialogBuilder;
import com.garberia.util.AppSettings;
import com.garberia.util.config.AppConfig;
import com.garberia.util.product.DateFormatUtil;

public class LoadPage extends BackTitleBarActivity {
	/**
	 * Created in onCreate before any path reaches enterApp; enterApp may add extras and
	 * EnterAppRunnable sets its target class.
	 */
	Intent intent;
	Dialog dialog;
	private ImageView imageView;
	private TextView textView;
	private LinearLayout linearLayout;
	BluetoothAdapter mBluetoothAdapter;
	/**
	 * Null until enterApp runs; EnterAppRunnable reads it 2 s later.
	 */
	@SuppressWarnings("rawtypes")
	Class className=null;
	
	
	private int memberId;
	private String userName, clientKey;
	private AppConfig appConfig;
	
	/**
	 * All three saved values must exist for the logged-in path; memberId -1 or a null name or key,
	 * which is what missing preference entries give, sends the user to UserPreLoginActivity. On
	 * the logged-in path the values go into config and "from" is set to 1, which MainActivity
	 * reads into fromSource. The Handler binds to the calling thread, the main thread for onCreate
	 * and the dialog buttons.
	 */
	final void enterApp() {
		if(userName!=null&& clientKey!=null&&  memberId!=-1){
			config.setMemberId(memberId);
			config.setClientKey(clientKey);
			config.setUserName(userName);
			className = MainActivity.class;
			intent.putExtra("from", 1);
		}else{
			className = UserPreLoginActivity.class;
		}
		new Handler().postDelayed(
					new EnterAppRunnable(this),
					2000L);
	}
	
	
	@Override
	protected final void initViews() {
		super.initViews();
		linearLayout = new LinearLayout(this);
		imageView = new ImageView(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		DateFormatUtil.init(context);
		Resources res = imageView.getResources();
		res.getDrawable(R.drawable.loadpage_as);
		linearLayout.addView(imageView, layoutParams);
		
		
	}
	
	
	/**
	 * overridePendingTransition must follow finish directly to replace the exit animation, so the
	 * finish in EnterAppRunnable also slides right to left.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 无状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		AppConfig.init(context);
		
		
		appConfig = AppConfig.getInstance();
		Log.e("看看默然设置", String.valueOf(appConfig.getDefaultSetting()));
		
	
		
		setContentView(R.layout.loadpage);
		// Runs once, as setFirstLaunchDone marks it done. Language string "0" gets unit 1 and ℃
		// for both default and temperature units; any other value gets 2 and °F.
		if (AppSettings.isFirstLaunch(context)){
			if(getResources().getString(R.string.language).equals("0")){
				AppSettings.setTemperatureUnit(context, 1);
				
				AppSettings.setDefaultUnit(context, 1);
				AppSettings.setTemperatureSymbol(context, "℃");
				
			}else{
				
				AppSettings.setDefaultUnit(context, 2);
				
				
				AppSettings.setTemperatureUnit(context, 2);
				AppSettings.setTemperatureSymbol(context, "°F");
				}
			AppSettings.setFirstLaunchDone(context);
			
		}
		imageView = (ImageView) findViewById(R.id.loadpage_image);
		textView = (TextView) findViewById(R.id.loadpage_tv);
		if(context.getResources().getString(R.string.language).equals("0")||context.getResources().getString(R.string.language).equals("2")||context.getResources().getString(R.string.language).equals("3")){
			imageView.setImageResource(R.drawable.loadpage_as);
			
		}
		Log.e("lg", "222SharedPreferencesUtil.getBiolight(context)==="
				+AppSettings.getBiolight(context));
			if (AppSettings.getBiolight(context)==1) {
				textView.setText(getResources().getString(R.string.activity_user_login_new_tv));
			}
		
		textView.setVisibility(View.INVISIBLE);
		SharedPreferences settings = AppSettings.getPreferences(context);
		memberId = settings.getInt("memberId", -1);
		userName = settings.getString("userName", null);
		clientKey = settings.getString("clientKey", null);
		
			intent = new Intent();
			mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// The prompt appears only when an adapter exists and is off; with no adapter, or one
			// already on, the app moves on at once.
			if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
				DialogBuilder builder = new DialogBuilder(
						this);
				builder.setTitle(getString(R.string.dialog_title_bt_open_or_close));
				builder.setPositiveButton(
						getString(R.string.btn_ok),
						new ConfirmBluetoothListener(
								this));
				builder.setNegativeButton(
						getString(R.string.btn_cancel),
						new CancelBluetoothListener(
								this));
				BackKeyListener backListener = new BackKeyListener(
						this);
				// Not cancelable, no outside-touch dismissal and the back key swallowed, so only
				// the two buttons leave the prompt.
				dialog = builder.build();
				dialog.setOnKeyListener(backListener);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				enterApp();
			}
	}
}
