/*
 * Shows and edits the app's settings: high and low temperature thresholds, the temperature, height
 * and weight units, the alarm switches and the alarm delay. It also has rows that open the guide,
 * FAQ, privacy, password, feedback and about screens. onCreate calls loadSettings to read stored
 * values into fields, then initViews to bind the views and render those values. onResume re-reads
 * the thresholds, switch states and delay, so edits made in child screens appear on return.
 * onClick routes each row tap by view id, either starting a child screen or switching a unit in
 * place, and exit_settings clears storage, tables and timers before handing off to a delayed
 * runnable.
 */
package com.garberia.medescan.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.medescan.service.ServiceKnowledgeActivity;
import com.garberia.util.AppSettings;
import com.garberia.util.AvatarUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TempFormatter;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.product.DateFormatUtil;
import com.garberia.util.view.SlideSwitch;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs embedded in a parent activity: every navigation calls
 * getParent().overridePendingTransition, and onPause gets the input method service through the
 * parent's application context.
 */
public class MoreMainActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Shows a long toast for a string resource; onClick uses it for the high-threshold range
	 * warning.
	 */
	private void showToast(int stringRes) {
		Toast.makeText(this, stringRes, Toast.LENGTH_LONG).show();
	}

	private SharedPreferences preferences;
	/**
	 * highTempValue and lowTempValue hold the thresholds as display text; onResume converts them
	 * to °F text when the unit setting is not "℃", so they do not always equal the stored Celsius
	 * values.
	 */
	private String highTempValue;
	private String lowTempValue;
	private LinearLayout disconnectAlarmLayout;
	private boolean shakeEnabled;
	private SlideSwitch soundSwitch;
	private String tptAlertValue;
	private String tempUnitSetting;//存设置界面选择的摄氏度
	/**
	 * Refreshed from tptUnitText at the start of each onClick; it decides which way the
	 * temperature unit toggle switches.
	 */
	private String temperatureUnit;
	private ToggleButton shakeToggle;
	private boolean soundEnabled;
	private String tempUnitText;//存TextView的当前摄氏度或华氏度
	protected boolean initialized = false;
	private TextView tptAlertText;
	private TextView lowAlertText; 
	private TextView tptUnitText; 
	private TextView lowUnitText; 
	private InputMethodManager imm;
	
	private SlideSwitch tempTestSwitch,btAlarmSwitch;//测试性温度 	蓝牙报警
	boolean tempTestEnabled;
	boolean btAlarmEnabled;
	boolean alarmFlag;
	private TextView tempUnitLabel;
	private TextView heightUnitText;
	private TextView weightUnitText;
	private ScrollView settingsScroll;
	private LinearLayout userGuideLayout;
	private LinearLayout knowledgeLayout;
	private LinearLayout faqLayout;
	private LinearLayout tptAlarmLayout;
	private LinearLayout lowAlarmLayout;
	private LinearLayout tempUnitLayout;
	private LinearLayout alarmSoundLayout;
	private LinearLayout aboutUsLayout;
	private LinearLayout privacyLayout;
	private View setPwdView;
	private LinearLayout alarmDelayLayout;
	private TextView alarmDelayText;
	/**
	 * loadSettings adds three delay labels to this list on each call, so it holds exactly three
	 * only while loadSettings runs once per instance, as onCreate does.
	 */
	private List alarmDelayOptions= new ArrayList();
	private View feedbackLayout;

	/**
	 * Binds views and renders what loadSettings read, so it must run after loadSettings: it calls
	 * equals on tempUnitSetting and writes highTempValue into the threshold text. lowTempValue is
	 * not filled by loadSettings; onResume, which runs after onCreate, sets both threshold texts
	 * again.
	 */
	@Override
	protected final  void initViews() {
		

		privacyLayout = (LinearLayout) findViewById(R.id.privacy);
		privacyLayout.setOnClickListener(this);
		 
		alarmDelayLayout=(LinearLayout) findViewById(R.id.ll_alarm_delay_set);
		alarmDelayLayout.setOnClickListener(this);
		alarmDelayText=(TextView) findViewById(R.id.alarm_delay_time_choose);
		// Shows the stored delay with a "min" suffix, e.g. 30 becomes "30min"; onResume repeats
		// this so a value chosen in MoreTimeSelect shows on return.
		alarmDelayText.setText(AppSettings.getAlarmDelay(context)+"min");
		settingsScroll = (ScrollView) findViewById(R.id.setting_main_scrollview);
		//提示身高单位

		heightUnitText = (TextView) findViewById(R.id.unit_h); 
 
		weightUnitText = (TextView) findViewById(R.id.unit_w); 
		findViewById(R.id.unit_h_linearlayout).setOnClickListener(this);
		findViewById(R.id.unit_w_linearlayout).setOnClickListener(this);

		tptUnitText = (TextView) findViewById(R.id.tpt_unit);
		tptAlertText = ((TextView) findViewById(R.id.et_more_alert_tpt));
		lowUnitText = (TextView) findViewById(R.id.tpt_unit_low);
		lowAlertText = ((TextView) findViewById(R.id.et_more_alert_low));
	
		tptAlertText.setText(highTempValue);
		tptAlertText.setOnClickListener(this);//此处点击事件 ： 设置高温报警的值
		lowAlertText.setText(lowTempValue);
		lowAlertText.setOnClickListener(this);//此处点击事件 ：设置低温报警的值
		disconnectAlarmLayout = (LinearLayout) findViewById(R.id.more_disconnect_alarm);
		shakeToggle = ((ToggleButton) findViewById(R.id.iv_more_propelling_is_shake));
		shakeToggle.setChecked(true); 
		soundSwitch = (SlideSwitch) findViewById(R.id.iv_more_propelling_is_sound);
		soundSwitch.setScrollView(settingsScroll);
		// The three switches share settingsScroll and get listeners constructed with this
		// activity; their on or off state is not set here but in onResume, from the stored flags.
		soundSwitch.setOnSwitchChangedListener(new AlarmFlagSwitchListener(this));
 		tempTestSwitch = (SlideSwitch) findViewById(R.id.iv_more_propelling_temperature_test);
 		tempTestSwitch.setScrollView(settingsScroll);
 		tempTestSwitch.setOnSwitchChangedListener(new TempTestSwitchListener(this));
 		//蓝牙报警
 		btAlarmSwitch=(SlideSwitch) findViewById(R.id.iv_more_propelling_is_btalarm);
 		btAlarmSwitch.setScrollView(settingsScroll);
 		btAlarmSwitch.setOnSwitchChangedListener(new BtAlarmSwitchListener(this));
 		 
 		//身高和体重的单位
 		updateWeightUnits();
 		updateHeightUnits();
 		//温度单位
 		String[] ss = new String[3];
		StringBuffer sb = new StringBuffer();
		
		tempUnitLabel = (TextView) findViewById(R.id.unit_t); 
		// Any stored value other than "℃" takes the °F branch.
		if (tempUnitSetting.equals("℃")) {
			tptUnitText.setText("℃");
			lowUnitText.setText("℃");
 			ss[0] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_c) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_f) + " "
				+ "</font>";

			
		} else {
			tptUnitText.setText("°F");
			lowUnitText.setText("°F");
			ss[0] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_c) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_f) + " "
				+ "</font>";

		}
		for (int i = 0; i < 3; i++) {
			sb.append(ss[i]);
		}
		//存当前选择的摄氏度或华氏度
		tempUnitText = tptUnitText.getText().toString();
		AppSettings.saveTempUnit(this, tempUnitText);
		
		tempUnitLabel.setText(Html.fromHtml(sb.toString()));
		
		tempUnitLabel.setOnClickListener(this);
		userGuideLayout = (LinearLayout) findViewById(R.id.more_user_guide);
		userGuideLayout.setOnClickListener(this);
		TextView line_gray = (TextView) findViewById(R.id.line_gray);
		//下面的知识
		knowledgeLayout = (LinearLayout) findViewById(R.id.more_knowledge);
		knowledgeLayout.setOnClickListener(this);
		TextView line_gray2 = (TextView) findViewById(R.id.line_gray2);
		// language为"2"时，userGuide和知识不可见，faq line可见，faq不可见
		if (context.getResources().getString(R.string.language).equals("2")) {
			//  userGuide为不可见
			userGuideLayout.setVisibility(View.GONE);
			line_gray.setVisibility(View.GONE);
			knowledgeLayout.setVisibility(View.GONE);
			line_gray2.setVisibility(View.GONE);
			(findViewById(R.id.faq_line)).setVisibility(View.VISIBLE);
			// faqLayout is looked up only in this branch, so for any other language value the
			// field stays null.
			faqLayout = (LinearLayout) findViewById(R.id.faq);
			faqLayout.setVisibility(View.GONE);
			faqLayout.setOnClickListener(this);
		}

		 
		// Account type 0 keeps the password row clickable; any other type hides it, so onClick's
		// more_set_pwd case is reached only for type 0.
		if(DateFormatUtil.getAccountType(context)==0)	{
		setPwdView = findViewById(R.id.more_set_pwd);
		setPwdView.setOnClickListener(this);
		}
		//设置密码页面
		else{
		setPwdView = findViewById(R.id.more_set_pwd);
		setPwdView.setVisibility(View.GONE); 
		}
		feedbackLayout = findViewById(R.id.more_feedback);	
		feedbackLayout.setOnClickListener(this);
		//关于我们
		aboutUsLayout = (LinearLayout) findViewById(R.id.more_about_us);
		aboutUsLayout.setOnClickListener(this);
		// 高温报警
		tptAlarmLayout = (LinearLayout) findViewById(R.id.more_tpt_alarm);
		tptAlarmLayout.setOnClickListener(this);
		// 低温报警
		lowAlarmLayout = (LinearLayout) findViewById(R.id.more_low_alarm);
		lowAlarmLayout.setOnClickListener(this);
		// 温度单位
		tempUnitLayout = (LinearLayout) findViewById(R.id.unit_t_linearlayout);
		tempUnitLayout.setOnClickListener(this);
		//报警铃声 
		alarmSoundLayout=(LinearLayout) findViewById(R.id.more_alarm_sound);
		alarmSoundLayout.setOnClickListener(this);
	   }

 

	/**
	 * Reads stored settings into fields before any view is bound; onCreate calls it first because
	 * initViews depends on tempUnitSetting and highTempValue.
	 */
	@Override
	protected final void loadSettings() {
		preferences = AppSettings.getPreferences(this);
		highTempValue = AppSettings.getHighTemp(this);
		shakeEnabled = AppSettings.isShakeEnabled(this);
		soundEnabled = AppSettings.isSoundEnabled(this);
		//蓝牙报警
		btAlarmEnabled= AppSettings.isBtAlarmEnabled(this);
		tempUnitSetting = AppSettings.getTempUnitSetting(this);
		tempTestEnabled = AppSettings.isTempTestEnabled(this);
		alarmDelayOptions.add("30 min");
		alarmDelayOptions.add("60 min");
		alarmDelayOptions.add("120 min");
	}

	/**
	 * Uses the same title resource that onCreate sets directly through TitleBarHelper.
	 */
	@Override
	protected final void setTitleBar() {
		TitleBarHelper.setTitle(this, R.string.main_more);
 	}

	

	/**
	 * 退出设置
	 * @param v
	 */
	public void exit_settings(View v) {
		// Logs out in a fixed order: show progress, clear stored settings, set MainActivity's exit
		// flag and bleState to 0, and send message 1114 to the handler returned by
		// config.getTimerHandler().
		ProgressHelper.showProgress(this, R.string.more_exiting);
		//释放数据
		AppSettings.clearSettings(this);
		//销毁
		MainActivity.exitAllowed=true;
		MainActivity.bleState=0;
		Message msg = new Message();
		msg.what = 1114;
		config.getTimerHandler().sendMessage(msg);
		//destroy_database
		final TempDao temperatureDao=new TempDao(this);
		temperatureDao.deleteAll();
		final PeripheralDao peripheralDao=new PeripheralDao(this);
		peripheralDao.deleteAll();
		final BtEventDao btEventDao=new BtEventDao(this);
		btEventDao.deleteAll();
	
		//clear settings
		AppSettings.setTempUnitSetting(context, "℃");
		AppSettings.setSoundEnabled(context, false);
		// Resets the flag that a tap on the unit_t label sets in onClick.
		TempFormatter.unitChanged=false;
		//初始值为38.5
		AppSettings.setHighTemp(context, "38.5");
		AppSettings.setShakeEnabled(context, false);
		AppSettings.setTempTestEnabled(context, false);
		AppSettings.setBtAlarmEnabled(context, false);
		//退出之后停止定时体温刷新
		MainActivity.updateTimer.cancel();
		//退出后心跳机制定时停止
		MainActivity.heartbeatTimer.cancel();
		Log.e("是否是远程登录呢",""+AppSettings.isRemoteLogin(context));
		//退出之后清空头像缓存
		AvatarUtils.clearAvatar();
		//退出的时候清除config
		((Config)getApplicationContext()).clearConfig();
		ProgressHelper.showMessageAndDismiss(R.string.more_exit_suceed); 
		
		// The success message stays up for 1500 ms before MoreMainExitRunnable runs with this
		// activity. The no-argument Handler binds to the calling thread's looper, which is the
		// main thread when this runs from a click.
		Handler h = new Handler();
		h.postDelayed(new MoreMainExitRunnable(this), 1500);
	}


	/**
	 * Before routing, every tap parses the stored high threshold, which is kept in Celsius, and
	 * checks it against 34 to 43 inclusive. Outside that range it shows a warning toast, worded
	 * for °F if the field currently shows °F, and the tap is still handled. For example, a stored
	 * "44" warns on every tap, whichever row was pressed.
	 */
	@Override
	public void onClick(View v) {
		
		tptAlertValue = tptAlertText.getText().toString();
		temperatureUnit = tptUnitText.getText().toString();
		if (Float.valueOf(AppSettings.getHighTemp(context)) <= 43 &&Float.valueOf(AppSettings.getHighTemp(context)) >= 34) {
			
		} else {
			if (temperatureUnit.equals("°F")) {
				showToast(R.string.more_temperature_wrong_f);

			} else 
				showToast(R.string.more_temperature_wrong);

		 
		}
		
		// Most cases open a child screen with a right-to-left slide set on the parent; the unit
		// cases change state in place and stay on this screen.
		int id = v.getId();
		switch (id) {
		//关于我们
		case R.id.more_about_us:
			startActivity(new Intent(this, MoreAboutUsActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		//报警铃声
		case R.id.more_alarm_sound:
			startActivity(new Intent(this, MoreChooseAlarmActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
			break;

		case R.id.more_user_guide:
			startActivity(new Intent(this, MoreUserGuideActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.faq:
			// The FAQ row reuses MoreUserGuideActivity, passing a bundled asset page and a title
			// in the "url" and "title" extras.
			Intent intent = new Intent(this, MoreUserGuideActivity.class);
			Bundle b = new Bundle();
			b.putString("url", "file:///android_asset/web_info/FAQ_EN.htm");
			b.putString("title", "FAQ");
			intent.putExtras(b);
			startActivity(intent);
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;

			
		//高温报警
		case R.id.more_tpt_alarm:
			startActivity(new Intent(this, SetTemperatureActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
			//下面的知识
		case R.id.more_knowledge:
			Intent intent1=new Intent(this,ServiceKnowledgeActivity.class);
			startActivity(intent1);
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
			break;
		case R.id.privacy:
			Intent privacyIntent = new Intent(this,
					MorePrivacy.class);
			startActivity(privacyIntent);
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
 
		case R.id.more_low_alarm:
			startActivity(new Intent(this, SetLowTempActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;

		case R.id.et_more_alert_tpt:
			startActivity(new Intent(this, SetTemperatureActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;

		case R.id.et_more_alert_low:
			startActivity(new Intent(this, SetLowTempActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.unit_t:
			// A tap on the unit_t label also sets TempFormatter.unitChanged and then falls into
			// the row case; a tap on the row itself switches the unit without setting the flag.
			TempFormatter.unitChanged = true;
			// falls through
		case R.id.unit_t_linearlayout:
			StringBuffer sb1 = new StringBuffer();
			String[] ss1 = new String[3];
			// 前后温度单位切换
			if (temperatureUnit.equals("°F")) {
				ss1[0] = "<font font color=#373737>"
						+ getResources().getString(R.string.more_unit_c)
						+ " " + "</font>";
				ss1[1] = "<font font color=#373737>"
						+ getResources().getString(R.string.more_unit_h)
						+ " " + "</font>";
				ss1[2] = "<font font color=#d8d8d8>"
						+ getResources().getString(R.string.more_unit_f)
						+ " " + "</font>";

				tptUnitText.setText("℃");
				tptAlertText.setText(AppSettings.getHighTemp(context));
				lowUnitText.setText("℃");
				lowAlertText.setText(AppSettings.getLowTemp(context));
			} else {
				ss1[0] = "<font font color=#d8d8d8>"
						+ getResources().getString(R.string.more_unit_c)
						+ " " + "</font>";
				ss1[1] = "<font font color=#373737>"
						+ getResources().getString(R.string.more_unit_h)
						+ " " + "</font>";
				ss1[2] = "<font font color=#373737>"
						+ getResources().getString(R.string.more_unit_f)
						+ " " + "</font>";
				tptUnitText.setText("°F");
				tptAlertText.setText(UnitConverter.celsiusToFahrenheit(Float
						.valueOf(AppSettings.getHighTemp(context)))
						+ "");
				lowUnitText.setText("°F");
				lowAlertText.setText(UnitConverter.celsiusToFahrenheit(Float
						.valueOf(AppSettings.getLowTemp(context)))
						+ "");

			}
			//存当前摄氏度或华氏度
			tempUnitText = tptUnitText.getText().toString();
			AppSettings.saveTempUnit(this, tempUnitText);
			
			
			for (int i = 0; i < 3; i++) {
				sb1.append(ss1[i]);
			}
			tempUnitLabel.setText(Html.fromHtml(sb1.toString()));
 			break;
		case R.id.more_set_pwd:
			startActivity(new Intent(this, MoreSetPassworldActivity.class));
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.more_feedback:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			this.getParent().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.ll_alarm_delay_set:
		Intent intent_alarm_delay=new Intent(this,MoreTimeSelect.class);
 		startActivity(intent_alarm_delay);
		this.getParent().overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
		break;
		case R.id.unit_h_linearlayout:
			// Height unit toggles between 1 and 2, and any stored value other than 1 becomes 1;
			// updateHeightUnits then redraws the label.
			if(AppSettings.getHeightUnit(context)==1){
				AppSettings.setHeightUnit(context, 2);
			}else{
				AppSettings.setHeightUnit(context, 1);
			}
			updateHeightUnits();
			break;
		case R.id.unit_w_linearlayout:
			// Same toggle for weight: 1 becomes 2 and anything else becomes 1, then
			// updateWeightUnits redraws.
			if(AppSettings.getWeightUnit(context)==1){
				AppSettings.setWeightUnit(context, 2);
			}else{
				AppSettings.setWeightUnit(context, 1);
			}
			updateWeightUnits();
			break;
		default:
			break;
		}
	}

 
	/**
	 * Order matters: the layout is set first so findViewById works, and loadSettings runs before
	 * initViews because initViews reads the loaded fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		loadSettings();
		initViews();
		TitleBarHelper.setTitle(this, R.string.main_more);
		 
	}

 		 @Override
 	protected void onPause() {
 		super.onPause();
 		// Hides the soft keyboard when the input method service is active, using the threshold
 		// text's window token; the service comes from the parent's application context.
 		imm= (InputMethodManager) this.getParent().getApplicationContext().getSystemService(this.INPUT_METHOD_SERVICE);

 		if(imm.isActive()){
 		   imm.hideSoftInputFromWindow(tptAlertText.getWindowToken(), 0);
 		}

 	}

	/**
	 * Refreshes everything child screens can change, so returning from SetTemperatureActivity,
	 * SetLowTempActivity or MoreTimeSelect shows the new values; the switch states come only from
	 * storage here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 声音切换
		if (AppSettings.isSoundEnabled(this)) {
			soundSwitch.setState(true);
		} else {
			soundSwitch.setState(false);
		}
		// 蓝牙报警
		if (AppSettings.isBtAlarmEnabled(this)) {
			btAlarmSwitch.setState(true);
		} else {
			btAlarmSwitch.setState(false);
		}
		
		// 高温设置值
		highTempValue = AppSettings.getHighTemp(this);
		Log.e("test", "temperature:::::high" + highTempValue);
		// 需要保证本地存的是摄氏度，读出来转换
		if (!AppSettings.getTempUnitSetting(this).equals("℃")) {
		highTempValue = UnitConverter.celsiusToFahrenheit(Float.valueOf(highTempValue))+"";
		Log.e(".....................", highTempValue + "");
		}
		tptAlertText.setText(highTempValue);

		// 低温设置值
		lowTempValue = AppSettings.getLowTemp(this);
		Log.e("test", "temperature::::low" + lowTempValue);
		// Same display-only conversion for the low threshold.
		if (!AppSettings.getTempUnitSetting(this).equals("℃")) {
		lowTempValue = UnitConverter.celsiusToFahrenheit(Float.valueOf(lowTempValue))+"";
		Log.e(".....................", lowTempValue + "");
		}
		lowAlertText.setText(lowTempValue);

		// 测试性温度
		tempTestEnabled = AppSettings.isTempTestEnabled(this);
		if (tempTestEnabled) {
			tempTestSwitch.setState(true);
		} else {
			tempTestSwitch.setState(false); 
			
		}
		alarmDelayText.setText(AppSettings.getAlarmDelay(context)+"min");
	}
	 
	/**
	 * 获取体重单位
	 */
	private void updateWeightUnits(){
		// Unit 1 highlights the kg string and greys the lb string, and any other value highlights
		// lb; initViews and each weight toggle call this.
		String[] ss = new String[3];
		StringBuffer sb = new StringBuffer();
		int weightUnit = AppSettings.getWeightUnit(context);
 		if (weightUnit == 0x01) {
 			ss[0] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_weight_kg) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_weight_lb) + " "
				+ "</font>";

			
		} else {
			ss[0] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_weight_kg) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_weight_lb) + " "
				+ "</font>";

		}
		for (int i = 0; i < 3; i++) {
			sb.append(ss[i]);
		}

		weightUnitText.setText(Html.fromHtml(sb.toString()));

	}
	
	/**
	 * 获取身高单位
	 */
	private void updateHeightUnits(){
 		// Unit 1 highlights the cm string and greys the in string, and any other value highlights
 		// in; initViews and each height toggle call this.
 		String[] ss = new String[3];
		StringBuffer sb = new StringBuffer();
		int heightUnit = AppSettings.getHeightUnit(context);
 		if (heightUnit==0x01) {
 			ss[0] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_height_cm) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_height_in) + " "
				+ "</font>";

			
		} else {
			ss[0] = "<font font color=#d8d8d8>"
				+ getResources().getString(R.string.more_unit_height_cm) + " "
				+ "</font>";
			ss[1] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_h) + " "
				+ "</font>";
			ss[2] = "<font font color=#373737>"
				+ getResources().getString(R.string.more_unit_height_in) + " "
				+ "</font>";

		}
		for (int i = 0; i < 3; i++) {
			sb.append(ss[i]);
		}
 		heightUnitText.setText(Html.fromHtml(sb.toString()));
	}


	
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

}
