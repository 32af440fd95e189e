/*
 * Main tab screen that also runs the periodic record work and image caching. onCreate reads the
 * guest flag, opens the temperature, event and family tables, and starts one repeating timer: a
 * local save every 30 s, or save-and-upload every 10 s under remote login. It then builds four
 * tabs whose custom bar buttons go through onClick and highlightTab, and outside guest mode, with
 * a network, loads the family list in the background. finish asks for confirmation unless
 * exitAllowed or guest mode applies, and onResume restarts BLE from state kept by the BLE base
 * class. Many fields are static, so they outlive a single instance.
 */
package com.garberia.medescan;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.first.FirstMainActivity;
import com.garberia.medescan.more.MoreMainActivity;
import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.medescan.remind.RemindMainActivity;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.NetworkUtils;
import com.garberia.util.config.Config;
import com.garberia.util.DialogBuilder;
import com.garberia.util.TaskExecutor;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.database.TempRepository;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.FamilyDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BleTabActivity implements View.OnClickListener {

	/**
	 * When true, finish closes without asking and resets it to false, so each bypass covers one
	 * finish.
	 */
	public static boolean exitAllowed = false;

	/**
	 * Set to the activity itself in onCreate and used as context by the static and lifecycle code.
	 */
	static Context appContext;

	Dialog exitDialog;

	/**
	 * The application object cast to Config in onCreate; reloadFamilyData calls into it.
	 */
	static Config appConfig;

	/**
	 * Replaced in onCreate and given the 30 s local-save task only when the login is not remote;
	 * otherwise heartbeatTimer gets the 10 s upload task.
	 */
	public static Timer updateTimer = new Timer();

	public static Timer heartbeatTimer = new Timer();

	static double pendingValue;

	static boolean pendingFlag = false;

	static boolean networkChecked = false;
	/**
	 * From the "from" extra: 1 when LoadPage found a saved login, 0 when the extra is absent.
	 */
	public static int fromSource = 0;
	
	/**
	 * Static, so a launch whose intent has no isGuestMode extra keeps the last instance's value.
	 */
	public static boolean guestMode = false;

	// 0: with several thermometers in range the user picks one from a popup
	public static int deviceSelectMode = 0;

	private TabHost.TabSpec menu1TabSpec;
	private TabHost.TabSpec menu2TabSpec;
	private TabHost.TabSpec menu3TabSpec;
	private TabHost.TabSpec menu4TabSpec;
	private Intent firstIntent;
	private Intent recordIntent;
	private Intent remindIntent;
	private Intent moreIntent;
	private View menu1View;
	private View menu2View;
	private View menu3View;
	private View menu4View;
	/**
	 * Five slots for four buttons: slot 2 stays empty and the third and fourth buttons use slots 3
	 * and 4, so they take the remind and setting icons below.
	 */
	private ImageView[] menuIcons = new ImageView[5];
	private TextView[] menuLabels = new TextView[5];
	private int[] selectedIcons = { R.drawable.tabbar_blt_selected,
			R.drawable.tabbar_record_selected,
			R.drawable.main_new_btn_menu3_selected,
			R.drawable.tabbar_remind_selected,
			R.drawable.tabbar_setting_selected };
	private int[] normalIcons = { R.drawable.tabbar_blt_normal,
			R.drawable.tabbar_record_normal,
			R.drawable.main_new_btn_menu3_normal,
			R.drawable.tabbar_remind_normal,
			R.drawable.tabbar_setting_normal };

	/**
	 * Stays -1 until the first click; highlightTab then resets slot 0, which onCreate drew as
	 * selected.
	 */
	private int currentTab = -1; // 当前选中tab的索引值

	private static TabHost tabHost;

	Handler mainHandler;

	// Takes the replies of the periodic upload (1 done, 2 failed), which need no action here.
	Handler syncHandler = new Handler();

	private LinearLayout tabBarLayout;

	TempRepository tempDb;

	BtEventRepository eventDb;

	FamilyDao familyDb;

	List familyList;

	String syncTimestamp;

	/**
	 * Counts MainHandler's retries of the family load, which stop once it reaches 4.
	 */
	int familyLoadRetries = 0;
	
	
	/**
	 * Blocking network read, so call it off the main thread. It returns null on any exception or a
	 * body that is no image. A failure to write the cache file is ignored, and the decoded bitmap is
	 * still returned.
	 */
	private static Bitmap downloadBitmap(String url,String name) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000); // 连接时长
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] bytes = new byte[1024];
            int i = 0;
            try {
                // Copies the whole body in 1 KB chunks until read returns -1; the stream is closed
                // even if a read fails.
                while ((i = inputStream.read(bytes)) != -1) {
                    out.write(bytes, 0, i);
                }
            } finally {
                inputStream.close();
            }
            final byte[] data = out.toByteArray();
            out.close();
           
            Bitmap bitmap;
            // Bodies over 300 bytes decode at half size in each dimension, e.g. 800x600 becomes
            // 400x300, a quarter of the pixels.
            if (data.length > 300) { // 如果图片数据过大,压缩其大小
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2; // width，hight设为原来的二分之一
                // 设置读取位图的解码模式
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            // A body that is no image leaves no cache file, so a later start downloads it again.
            if (bitmap == null) {
                return null;
            }
            try {
                // The cache file takes the caller's name in the photo directory; an existing file
                // is overwritten by the stream.
                File file = new File(PhotoHelper.photoDirectory + "/" +name);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Saved as JPEG at quality 100 whatever format was downloaded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
	/**
	 * 下载和缓存图片
	 * 
	 * @param url
	 *            下载地址
	 */
	public static void cacheImage(String url) {
		// A null or empty URL does nothing.
		if(url==null || url.equals("")){
			return;
		}
		// The cache name is the last path segment, e.g. "a/b/c.jpg" gives "c.jpg"; split drops
		// trailing empty parts, so "a/b/" gives "b".
		String[] urlItems = url.split("/");
		final File filePath = new File(PhotoHelper.photoDirectory);
		File file = null;
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		file = new File(filePath + "/" + urlItems[urlItems.length-1]);
		// Downloads only when that name is not cached yet, and only the file is kept, not the
		// bitmap. The download blocks, so callers must be off the main thread.
		if (!file.exists()) {
			downloadBitmap(url,urlItems[urlItems.length-1]);
		}
	}

	/**
	 * 任务调度器
	 */
	public static void scheduleDelayedTask() {
		// A new one-shot timer on each call. After 1 s it posts 1112 (restart BLE) to the timer handler.
		Timer timer = new Timer();
		TimerTask timerTask = new com.garberia.medescan.MessageTimerTask();
		timer.schedule(timerTask, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intents = getIntent();
		//获取从哪个界面跳入的信息
		if (intents.hasExtra("isGuestMode")) {
			guestMode=intents.getBooleanExtra("isGuestMode", false);
			Log.e("myk", "getIsGuestMode...isGuestMode.."+guestMode);
		}
		appContext = MainActivity.this;
		UmengUpdateAgent.update(this);
		tabBarLayout = (LinearLayout) findViewById(R.id.ll_mytabview);

		// Requires the application class to be a Config; the cast throws otherwise.
		appConfig = (Config) getApplicationContext();

		

		tempDb = new TempDao(appContext);
		eventDb = new BtEventDao(appContext);
		familyDb = new FamilySqliteDao(appContext);

		Log.e("现在是不是远程登录呢?", AppSettings.isRemoteLogin(appContext) + "");
		networkChecked = false;
		// Only one of the two static timers gets a task: without remote login RecordSaveTask first
		// runs after 30 s and then every 30 s; with it RecordSaveAndUploadTask runs after 10 s and
		// every 10 s.
		if (!AppSettings.isRemoteLogin(appContext)) {
			updateTimer = new Timer();
			TimerTask timerTask = new RecordSaveTask(this);
			updateTimer.schedule(timerTask, 30000L,
					30000L);
		} else {
			heartbeatTimer = new Timer();
			TimerTask timerTask = new RecordSaveAndUploadTask(MainActivity.this);
			heartbeatTimer.schedule(timerTask, 10000L,
					10000L);
		}

		// 保存进入app日期字符串
		AppSettings.setEnterDate(appContext, DateUtil.getCurrentDate());
		fromSource = getIntent().getIntExtra("from", 0);
		tabHost = getTabHost();
		firstIntent = new Intent(this, FirstMainActivity.class);
		firstIntent.putExtra("isGuestMode", guestMode);
		// In guest mode only the first tab gets an intent and the tab bar is hidden.
		if (guestMode) {
			tabBarLayout.setVisibility(View.GONE);
		} else {
			recordIntent = new Intent(this, RecordMainActivity.class);
			remindIntent = new Intent(this, RemindMainActivity.class);
			moreIntent = new Intent(this, MoreMainActivity.class);
		}

		// onClick selects tabs by these tags.
		menu1TabSpec = tabHost.newTabSpec("menu_1");
		menu2TabSpec = tabHost.newTabSpec("menu_2");
		menu3TabSpec = tabHost.newTabSpec("menu_3");
		menu4TabSpec = tabHost.newTabSpec("menu_4");

		menu1TabSpec.setIndicator("menu_1");
		menu2TabSpec.setIndicator("menu_2");
		menu3TabSpec.setIndicator("menu_3");
		menu4TabSpec.setIndicator("menu_4");

		menu1TabSpec.setContent(firstIntent);
		menu2TabSpec.setContent(recordIntent);
		menu3TabSpec.setContent(remindIntent);
		menu4TabSpec.setContent(moreIntent);

		tabHost.addTab(menu1TabSpec);
		tabHost.addTab(menu2TabSpec);
		tabHost.addTab(menu3TabSpec);
		tabHost.addTab(menu4TabSpec);

		menu1View = findViewById(R.id.main_menu1_ll);
		menu2View = findViewById(R.id.main_menu2_ll);
		menu3View = findViewById(R.id.main_menu3_ll);
		menu4View = findViewById(R.id.main_menu4_ll);


		menuIcons[0] = (ImageView) findViewById(R.id.main_menu1_iv);
		menuIcons[1] = (ImageView) findViewById(R.id.main_menu2_iv);
		menuIcons[3] = (ImageView) findViewById(R.id.main_menu3_iv);
		menuIcons[4] = (ImageView) findViewById(R.id.main_menu4_iv);

		menuLabels[0] = (TextView) findViewById(R.id.main_menu1_tv);
		menuLabels[1] = (TextView) findViewById(R.id.main_menu2_tv);
		menuLabels[3] = (TextView) findViewById(R.id.main_menu3_tv);
		menuLabels[4] = (TextView) findViewById(R.id.main_menu4_tv);

		menu1View.setOnClickListener(this);
		menu2View.setOnClickListener(this);
		menu3View.setOnClickListener(this);
		menu4View.setOnClickListener(this);

		mainHandler = new MainHandler(this);

		// The first tab starts drawn as selected while currentTab is still -1.
		menuIcons[0].setBackgroundResource(selectedIcons[0]);

		if (guestMode) {
			tabBarLayout.setVisibility(View.GONE);
		}else {
			// Uses request code 20; MainHandler's case 20 starts the temperature sync and its case
			// 21 repeats this load with code 20.
			if (NetworkUtils.isNetworkAvailable(appContext)) {
				loadFamilyList(20);
			} else {
				Toast.makeText(appContext, R.string.checknet_false,
						Toast.LENGTH_LONG).show();
			}
		}
		Log.e("myk", "create...isGuestMode..."+guestMode);
	}

	/** Reloads the family list from the local table. */
	static void reloadFamilyData() {
		appConfig.updateFamilyList();
	}

	/** Releases the BLE connection and receivers before the app exits. */
	void prepareExit() {
		releaseBleAndReceivers();
	}

	/**
	 * Runs TempSyncTask on TaskExecutor; MainHandler calls it for message code 20.
	 */
	public final void runTempSyncTask() {
		TaskExecutor.execute(new TempSyncTask(this));
	}
	/**
	 * requestCode goes to FamilyListLoader; MainHandler passes 20 for retries and 12 for a reload.
	 */
	public final void loadFamilyList(int requestCode) {
		TaskExecutor.execute(new FamilyListLoader(this, requestCode));
	}

	@Override
	public void finish() {
		// Guest mode skips the prompt: it turns the alarm off, resets its temperature to "38.5",
		// releases BLE and closes.
		if(guestMode){
			AppSettings.setAlarmEnabled(appContext, false);
			AppSettings.setAlarmTemperature(appContext, "38.5");
			releaseBleAndReceivers();
			super.finish();
			return;
		}
		// Without permission the activity stays open and the prompt's buttons decide what happens
		// next.
		if (!exitAllowed) {
			DialogBuilder exitDialogBuilder = new DialogBuilder(
					MainActivity.this);
			exitDialogBuilder.setTitle(getString(R.string.dialog_title));
			exitDialogBuilder.setPositiveButton(getString(R.string.btn_ok),
					new ExitClickListener(this));
			exitDialogBuilder.setNegativeButton(getString(R.string.btn_cancel),
					new DismissClickListener(this));

			exitDialog = exitDialogBuilder.build();
			exitDialog.show();
		} else {
			// Cleared before closing so the next finish asks again.
			exitAllowed = false;
			super.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Only a local, non-remote login manages BLE here.
		if (!AppSettings.isRemoteLogin(appContext)) {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// A visible popup is only dismissed; BLE is left as is on this resume.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Not returning from a pause: restarts BLE only if no service is bound, bleState
				// is 1, isReady is set and the adapter is on.
				if (!isPaused) {
					if (!isServiceBound && bleState == 1 && isReady
							&& mBluetoothAdapter.isEnabled()) {
						initBLE2();
					}
				} else {
					// Returning from a pause clears isPaused; under the same service conditions it
					// also clears isReady and stops scanning before initBLE2, without checking the
					// adapter.
					isPaused = false;
					if (!isServiceBound && bleState == 1 && isReady) {
						isReady = false;
						scanLeDevice(false);
						initBLE2();
					}
				}
			}
		}
		Log.e("myk", "onResume...isGuestMode..");
	}

	/**
	 * Each button selects its tab by tag and stores the TabHost index in retryCount; the last two
	 * highlight a different slot, e.g. the third button selects tab index 2 but highlights slot 3.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.main_menu1_ll:
			tabHost.setCurrentTabByTag("menu_1");
			retryCount = tabHost.getCurrentTab();
			highlightTab(0);
			break;
		case R.id.main_menu2_ll:
			tabHost.setCurrentTabByTag("menu_2");
			retryCount = tabHost.getCurrentTab();
			highlightTab(1);
			break;
		case R.id.main_menu3_ll:
			tabHost.setCurrentTabByTag("menu_3");
			retryCount = tabHost.getCurrentTab();
			highlightTab(3);
			break;
		case R.id.main_menu4_ll:
			tabHost.setCurrentTabByTag("menu_4");
			retryCount = tabHost.getCurrentTab();
			highlightTab(4);
			break;
		}

	}

	/**
	 * Resets the previous slot to its normal icon and gray text, then marks index selected in
	 * cyan; -1 counts as slot 0 because onCreate preselected it.
	 */
	private void highlightTab(int index) {
		if (currentTab == -1)
			menuIcons[0].setBackgroundResource(normalIcons[0]);
		else
			menuIcons[currentTab].setBackgroundResource(normalIcons[currentTab]);

		if (currentTab == -1)
			menuLabels[0].setTextColor(getResources().getColor(
					R.color.textGray3));
		else
			menuLabels[currentTab].setTextColor(getResources().getColor(
					R.color.textGray3));

		menuIcons[index].setBackgroundResource(selectedIcons[index]);
		menuLabels[index].setTextColor(getResources().getColor(
				R.color.textCyanine));

		currentTab = index;
	}

	/**
	 * Runs on the timer's thread and only raises the static pendingFlag.
	 */
	static class MessageTimerTask extends TimerTask {
		@Override
		public void run() {
			pendingFlag = true;
		}
	}

}
