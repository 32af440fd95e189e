/*
 * Scans for BLE thermometers, keeps what their advertisements describe in a static peripherals
 * list, shows that list in a popup, and binds BluetoothLeService to connect to the chosen device
 * and decode its temperature frames. initBLE2 and reinitBLE first release any earlier binding and
 * scan, then fetch the adapter and start scanning, and onDeviceScanned turns each advertisement
 * into a Peripheral through addPeripheral. connectDevice stops the scan, binds the service and
 * registers the GATT receiver. displayGattServices then subscribes to the data characteristic, and
 * handleReceivedData feeds each notification to parseData, which posts readings to the Config
 * handler. Most state is static, so every instance and the helper classes share it, and the
 * release methods reset it to bleState 1 with an empty list. The static helpers take the activity
 * as a parameter and reach its package-private fields directly.
 */
package com.garberia.util.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garberia.medescan.R;
import com.garberia.medescan.first.device.adapter.DeviceListAdapter;
import com.garberia.util.AppSettings;
import com.garberia.util.HexUtil;
import com.garberia.util.TaskExecutor;
import com.garberia.util.bt.ble.BluetoothLeService;
import com.garberia.util.bt.ble.SampleGattAttributes;
import com.garberia.util.config.Config;
import com.garberia.util.entity.Peripheral;
import com.garberia.util.product.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE calls here need API level 18. The release methods check getSdkVersion() and set bleState
 * to 4 below that level.
 */
@SuppressLint("NewApi")
public class BleTabActivity extends TabActivity
{

	// BleService
	BluetoothLeService bleService;
	// 蓝牙地址
	String deviceAddress;
	// 通知的Characteristic
	BluetoothGattCharacteristic notifyCharacteristic;
	// 扫描的Bluetooth设备
	protected BluetoothAdapter bluetoothAdapter;
	// 扫描的回调
	protected BluetoothAdapter.LeScanCallback scanCallback;
	//默认是扫描的
	boolean isScanning = true;

	// 注册服务
	protected boolean isServiceBound = false;
	// 是否已发起连接
	protected boolean isConnected = false;
	// The GATT receiver outlives clearBleByFlag's unbind, so this says whether it is registered.
	private boolean isGattReceiverRegistered = false;
	/**
	 * Set to this in onCreate. Receiver registration, bindService and AppSettings all go through
	 * it, so no BLE method works before onCreate has run.
	 */
	protected Context context;
	boolean isDiscovering = false;
	// BLE初始化状态
	public static int bleState = 1;
	// 设备状态
	public static int deviceStatus = 4;

	/**
	 * The application object, cast to Config in onCreate. parseData gets the handler for readings
	 * from it on every message.
	 */
	protected Config config;
	// 温度测量状态
	public static int tempAlarmState = 0;
	public static int tempFlag;

	public static boolean isBleReady;
	public static boolean isDeviceConnected;

	protected boolean isReady = true;
	protected static List<Peripheral> pendingPeripherals = new ArrayList<Peripheral>();
	/**
	 * Static, so entries outlive any one activity until a release method clears it. addPeripheral
	 * changes it only while holding its monitor, and showDevicePopup hands this same list to the
	 * adapter.
	 */
	public static List<Peripheral> peripherals = new ArrayList<Peripheral>();
	public static boolean isSearching = false;
	// 断开后保持显示(60秒内不当作断开)
	public static boolean isNotifying = false;
	// 等待重新连接
	public static boolean reconnectPending = false;

	public static int retryCount = 0;

	public static boolean isReading = false;
	public static boolean isWriting = false;

	// 接收数据
	private List<Byte> receivedBytes = new ArrayList<Byte>();

	// 设备列表适配器
	private DeviceListAdapter deviceAdapter;
	protected int selectedIndex = -1;
	// 设备dialog
	protected PopupWindow popupWindow = null;
	/**
	 * Created in onCreate and used only by showDevicePopup, which therefore must not run before
	 * onCreate.
	 */
	private LayoutInflater inflater;

	// 固件版本号
	public static String firmwareVersion = "";

	/**
	 * This is the 'what' code of the message that sendDelayedScanMessage posts to handler 1.5
	 * seconds after the call.
	 */
	protected final int delayedMessageWhat = 1111;
	boolean flagI = true;
	/**
	 * resetReconnectCount sets this back to 0.
	 */
	int retryDelayCount = 0;

	MediaPlayer mediaPlayer;

	/**
	 * 启动Activity 不设置Title 注册蓝牙状态接收器 设置Config的handler
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 不显示Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// context must be set before the receiver registration below, which uses it.
		context = this;
		// 注册蓝牙状态接收器
		IntentFilter stateFilter = new IntentFilter();
		// These are literal action strings. The first is the value of
		// BluetoothAdapter.ACTION_STATE_CHANGED.
		stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		stateFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
		// This receiver is unregistered only by releaseBleAndReceivers, and only while the service
		// is bound.
		context.registerReceiver(stateReceiver, stateFilter);
		// 设置config,设置Handler
		config = ((Config) getApplicationContext());

		inflater = LayoutInflater.from(context);

		// 设置Config的handler
		config.registerHandler(handler);

		mediaPlayer = new MediaPlayer();
		mediaPlayer = MediaPlayer.create(this, R.raw.middle);

	}

	/**
	 * 状态变化广播
	 */
	public final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);		//蓝牙状态改变

	/**
	 * 初始化扫描蓝牙设备的回调
	 */
	private void initScanCallback()
	{
		// A new callback is made on every init. stopLeScan must get the same object that
		// startLeScan got. That holds here because initBLE2 and reinitBLE stop the scan in their
		// release step before this replaces the field.
		this.scanCallback=new ScanCallback(this);

	}

	/**
	 * One instance for the activity's whole life, so bindService and unbindService always get the
	 * same connection object, as Android requires.
	 */
	private final ServiceConnection serviceConnection = new BleServiceConnection(this);


	/**
	 * 服务接收器
	 */
	private final BroadcastReceiver gattReceiver = new GattEventReceiver(this);

	/**
	 * 添加外接设备
	 *
	 * @param device
	 * @param type
	 * @param name
	 * @param protol
	 */
	final void addPeripheral(BluetoothDevice device, int type, String name, float protol) {
		String strBlu;
		// A new entry is built for every advertisement. It is stored only if no listed peripheral
		// has the same SN. A type outside 1..3 leaves the model unset.
		Peripheral peripheral = new Peripheral();
		peripheral.setBluetooth(device.getName());
		peripheral.setPreipheralMAC(device.getAddress());
		// type_1:WT1,2:WT2,3:WT3
		if(type==1) {
			peripheral.setModel("WT1");
		}else if(type==2) {
			peripheral.setModel("WT2");
		}else if(type==3) {
			peripheral.setModel("WT3");
		}

		// The SN, not the MAC address, is the key for the duplicate check below.
		peripheral.setPreipheralSN(name);
		int lanID = DateFormatUtil.getLanguage(context);
		// Language id 2 gets the English name and brand, and every other id gets the Chinese ones.
		// The manufacturer string is the same resource either way.
		if (lanID != 2) {
			peripheral.setName("智能体温计");
			peripheral.setBrand("示例品牌");
			strBlu = getString(R.string.more_about_us_tv3);
		} else {
			peripheral.setName("Smart thermometer");
			peripheral.setBrand("examplebrand");
			strBlu = getString(R.string.more_about_us_tv3);
		}
		peripheral.setManufacturer(strBlu);
		peripheral.setIsActivation(0);
		// protol is a float. Callers pass a long from parseDeviceInfo or a signed byte from
		// onDeviceScanned, and both widen implicitly.
		peripheral.setProtocolVer(protol);
		peripheral.setRemark("");
		// This locks the static list, which every instance and the popup adapter share. The
		// adapter is notified only when a row is actually added.
		synchronized (peripherals) {
			boolean isHave = false;
			// With an empty list the entry is added without any comparison, which is the same
			// result the loop below would give.
			if (peripherals.size() == 0) {
				peripherals.add(peripheral);
				if (deviceAdapter != null) {
					deviceAdapter.notifyDataSetChanged();
				}
			} else {
				// The loop does not stop at a match, and only isHave is used. The first entry seen
				// for an SN is kept, and later advertisements with that SN are dropped even if
				// their MAC or type differs.
				for (int i = 0; i < peripherals.size(); i++) {
					Peripheral temPeripheral = peripherals.get(i);
					if (temPeripheral.getPreipheralSN().equals(name)) {
						isHave = true;
					}
				}
				if (!isHave) {
					peripherals.add(peripheral);
					if (deviceAdapter != null) {
						deviceAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		Log.e("连接设备的信息", peripheral.toString());
	}

	/**
	 * 判断手机的Sdk版本号
	 *
	 * @return
	 */
	public static int getSdkVersion()
	{
		int result = 0;
		try
		{
			// Build.VERSION.SDK is the API level as a string. A value that does not parse gives 0,
			// which the callers treat as below 18.
			result = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e)
		{
			// 解析失败时返回0
		}

		return result;
	}

	/**
	 * 连接设备
	 *
	 * @param address
	 *            设备地址
	 */
	protected final void connectDevice(String address)
	{
		if (isScanning)
		{
			scanLeDevice(false);
		}
		// Only the first call binds and registers the GATT receiver (unless it is still registered
		// from before a clearBleByFlag). While bound, later calls do nothing.
		if (!isServiceBound)
		{
			// This is set as soon as a bind is attempted, even if bindService returns false.
			isConnected = true;
			// 建立连接
			Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
			// isServiceBound comes from bindService's return value, not from the later connection
			// callback. A bind that returns true therefore blocks later connectDevice calls until
			// a release method clears the flag.
			isServiceBound = context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			Log.d("test", "isSer::" + isServiceBound);
			// These actions are literal copies of BluetoothLeService's ACTION_* constants. A
			// change on either side must be made on both, or the broadcasts no longer arrive.
			IntentFilter gattFilter = new IntentFilter();
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_CONNECTED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_DISCONNECTED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED");
			gattFilter.addAction("com.garberia.util.ble.ACTION_DATA_AVAILABLE");
			if (!isGattReceiverRegistered)
			{
				context.registerReceiver(gattReceiver, gattFilter);
				isGattReceiverRegistered = true;
			}
			// bindService returns before onServiceConnected runs, so bleService is normally still
			// null here. BleServiceConnection then connects to the deviceAddress field, which must
			// already hold the target.
			if (bleService != null)
			{
				bleService.connect(address);
			}
		}
	}

	/**
	 * 扫描设备
	 *
	 * @param enable
	 */
	protected final void scanLeDevice(final boolean enable)
	{
		// With no adapter yet, nothing happens and isScanning keeps its value, which starts as
		// true.
		if (bluetoothAdapter != null)
		{
			if (enable)
			{
				bluetoothAdapter.startLeScan(scanCallback);
				isScanning = true;
			} else
			{
				// A stop with a null callback skips stopLeScan, but isScanning still becomes
				// false.
				if (scanCallback != null)
					bluetoothAdapter.stopLeScan(scanCallback);
				isScanning = false;
			}
		}
	}

	@Override
	public void finish()
	{
		// The transition is set right after super.finish() so that it applies to this activity's
		// exit.
		super.finish();
		// 增加过渡动画-从左到右
		overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}

	/**
	 * Receives what 1111 from sendDelayedScanMessage and what 1112 from StartupRunnable. onCreate
	 * also registers it with Config.
	 */
	public Handler handler = new ScanMessageHandler(BleTabActivity.this);

	/**
	 * 界面启动，开启后台Runner
	 */
	public final void startTaskRunner()
	{

		// Each call submits a new StartupRunnable, which loops only while reconnectPending is
		// true. A call made while the flag is false ends almost at once.
		TaskExecutor.execute(new StartupRunnable(this));

	}

	private void parseDeviceInfo(BluetoothDevice device, String data)
	{
		String sN = "";
		// data is hex text with two digits per byte. The SN is read as ASCII from byte 4
		// (character 8) until a 00 byte or the end, and a lone trailing digit is parsed on its
		// own.
		for (int i = 4; 2 * i < data.length(); i++)
		{
			int end = (i * 2 + 2) > data.length() ? data.length() : i * 2 + 2;
			// Each pair is parsed as hex, turned into a String and back into an Integer, then cast
			// to char. For example, "41" gives 65, which is 'A', and "00" gives 0, which ends the
			// SN.
			char ascii = (char) Integer.valueOf(String.valueOf(HexUtil.parseHex(data.substring(i * 2, end)))).intValue();
			if (ascii == 0)
			{
				break;
			}
			sN += (ascii + "");
		}
		// Byte 1 is the protocol and byte 3 the type, so data needs at least 8 characters. The
		// 32-character slice from onDeviceScanned always has them.
		long protocol = HexUtil.parseHex(data.substring(2, 4));
		int type = (int) HexUtil.parseHex(data.substring(6, 8));
		// The long protocol widens to the float parameter of addPeripheral.
		addPeripheral(device, type, sN, protocol);
	}

	/**
	 * 处理扫描到的设备及其广播数据
	 */
	static void onDeviceScanned(BleTabActivity activity, BluetoothDevice device, byte[] scanRecord)
	{
		Log.e("搜索到的设备信息", "物理地址: " + device.getAddress() + ", uuid: " + device.getUuids()
				+ ", 设备名: " + device.getName());
		if (scanRecord.length > 0)
		{
			Log.e("接收数据scanRecord的16进制表示", HexUtil.toHexString(scanRecord));
		}
		// Only these two advertised names are decoded. Any other device is logged and ignored, so
		// it never reaches the list.
		if ("BLT_MODT".equals(device.getName()))
		{
			// BLT_MODT records need at least 13 bytes. Byte 10 is the protocol, byte 12 the type,
			// and the SN runs from byte 13 to the first zero or the end.
			if (scanRecord.length <= 12)
			{
				return;
			}
			// 从第13位开始是以0结尾的SN
			StringBuilder sn = new StringBuilder();
			for (int i = 13; i < scanRecord.length && scanRecord[i] != 0; i++)
			{
				sn.append((char) scanRecord[i]);
			}
			// Both bytes are signed, so values of 0x80 and above arrive negative. Byte 12 widens
			// to the int type and byte 10 to the float protocol.
			activity.addPeripheral(device, scanRecord[12], sn.toString(), scanRecord[10]);
			return;
		}
		if ("AL_WT1".equals(device.getName()))
		{
			// The hex text has two characters per byte, so each character offset is twice the byte
			// offset.
			String hex = HexUtil.toHexString(scanRecord);
			// Characters 64..95 of the hex text are record bytes 32..47, so the record must be
			// longer than 48 bytes.
			if (hex != null && hex.length() > 96)
			{
				activity.parseDeviceInfo(device, hex.substring(64, 96));
			}
		}
	}

	/**
	 * 根据SN设置设备类型
	 */
	static void updateDeviceType(BleTabActivity activity, Peripheral peripheral)
	{
		String sn = peripheral.getPreipheralSN();
		String tempSN;
		// The type comes from the last five SN characters, for example "...65000" gives 65000 and
		// type 2, and "...55000" gives type 3. An SN shorter than five characters counts as 10000,
		// which gives type 1.
		if (sn.length() >= 5)
		{
			tempSN = sn.substring(sn.length() - 5, sn.length());
		} else
		{
			tempSN = "10000";
		}
		try
		{
			// Tracing the boundaries: a tail of 60000 falls in 50001..60000 and gives type 3,
			// 60001 gives type 2, and both 70001 and 50000 give type 1.
			int snNumber = Integer.parseInt(tempSN);
			if (snNumber >= 60001 && snNumber <= 70000)
			{
				AppSettings.setDeviceType(activity.context, 2);
			} else if (snNumber >= 50001 && snNumber <= 60000)
			{
				AppSettings.setDeviceType(activity.context, 3);
			} else
			{
				AppSettings.setDeviceType(activity.context, 1);
			}
		} catch (Exception e)
		{
			// A non-numeric tail gives type 1 and skips the full-SN check below.
			AppSettings.setDeviceType(activity.context, 1);
			Log.e("woqu", "tempSN::::" + tempSN);
			Log.e("woqu", "连接上了------------------------------------------------------------::::");
			return;
		}
		try
		{
			// A fully numeric SN from 153060001 to 153061000 overrides the result with type 3.
			int snNumber = Integer.parseInt(peripheral.getPreipheralSN().toString());
			if (snNumber <= 153061000 && snNumber >= 153060001)
			{
				AppSettings.setDeviceType(activity.context, 3);
			}
		} catch (Exception e)
		{
			// 完整SN不是数字时忽略
		}
		Log.e("woqu", "tempSN::::" + tempSN);
		Log.e("woqu", "连接上了------------------------------------------------------------::::");
	}

	/**
	 * 查找数据Characteristic,读取并开启通知
	 */
	static void displayGattServices(BleTabActivity activity, List<BluetoothGattService> gattServices)
	{
		// Only the characteristic whose UUID equals GetCharacteristicID is used. The method
		// returns after the first match, so later services are not examined.
		if (gattServices == null)
		{
			return;
		}
		for (BluetoothGattService gattService : gattServices)
		{
			gattService.getUuid();
			for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics())
			{
				// UUID.toString() is lowercase, so GetCharacteristicID must be lowercase for any
				// characteristic to match.
				if (!characteristic.getUuid().toString().equals(SampleGattAttributes.GetCharacteristicID))
				{
					continue;
				}
				// activity.bleService must already be set, because both branches below call it.
				int properties = characteristic.getProperties();
				if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0)
				{
					// Any earlier notify characteristic has notifications turned off before the
					// new one is read and then subscribed.
					if (activity.notifyCharacteristic != null)
					{
						activity.bleService.setCharacteristicNotification(activity.notifyCharacteristic, false);
						activity.notifyCharacteristic = null;
					} else
					{
						Log.d("test", "PROPERTY_READ::mNotifyCharacteristic==null");
					}
					activity.bleService.readCharacteristic(characteristic);
				}
				if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)
				{
					activity.notifyCharacteristic = characteristic;
					activity.bleService.setCharacteristicNotification(characteristic, true);
					if (activity.notifyCharacteristic == null)
					{
						Log.d("test", "PROPERTY_NOTIFY::mNotifyCharacteristic==null");
						return;
					}
					Log.d("test", "PROPERTY_NOTIFY::mNotifyCharacteristic!=null");
				}
				return;
			}
		}
	}

	static void handleReceivedData(BleTabActivity activity, byte[] data)
	{
		// parseData keeps unfinished frames in receivedBytes, so a frame may be split across data
		// arrays at any point.
		activity.parseData(data);
	}

	static BluetoothGattCharacteristic clearNotifyCharacteristic(BleTabActivity activity)
	{
		// Only drops the reference, so notifications on the device stay as they are. The return
		// value is always null.
		activity.notifyCharacteristic = null;
		return null;
	}

	static int resetReconnectCount(BleTabActivity activity)
	{
		activity.retryDelayCount = 0;
		// Always returns 0, the value just stored.
		return 0;
	}

	static void sendDelayedScanMessage(BleTabActivity activity)
	{
		// Each call builds a new Message, so repeated calls queue one message each.
		Message message = new Message();
		message.what = activity.delayedMessageWhat;
		activity.handler.sendMessageDelayed(message, 1500L);
	}

	private void parseData(byte[] hexBytes)
	{
		// Notifications are appended to receivedBytes across calls, so parsing holds the activity
		// lock. A frame is AA, length, length-1 payload bytes, then a checksum. -86 is 0xAA as a
		// signed byte.
		synchronized (this)
		{
			int tempL, tempH;

			double temp;
			if (hexBytes != null)
			{
				for (int i1 = 0; i1 < hexBytes.length; i1++)
				{
					receivedBytes.add(hexBytes[i1]);
				}

				// totalBytes is taken once, and every bounds check below compares against it,
				// while the loop bound re-reads size().
				int totalBytes = receivedBytes.size();
				for (int i1 = 0; i1 < receivedBytes.size(); i1++)
				{
					if (receivedBytes.get(i1) != -86)
						continue;
					// An AA followed by another AA is an escaped data byte, not a frame start. An
					// AA at the very end waits for more data.
					if (i1 >= (totalBytes - 1) || receivedBytes.get(i1 + 1) == -86)
						continue;

					// i1 + 1:长度的位置
					int length = receivedBytes.get(i1 + 1);
					// length counts the payload plus the checksum, so values below 2 carry no
					// payload.
					if (length < 2)
						continue;
					// 数据不完整,等待后续数据
					if (i1 + 1 + length > totalBytes)
						break;

					// 读到完整的数据,开始对数据进行校验
					// 检验和,从长度开始累加
					int calLen = length;
					// The checksum is the length byte plus every payload byte. Each AA AA pair
					// adds 0xAA once and grows length by one, so later offsets step over the
					// escape.
					int j = 0;
					// Both bounds are checked on every pass because length grows by one with each
					// escape found.
					while (j < length - 1 && i1 + 1 + length <= totalBytes)
					{
						// 数据中的AA以两个连续的AA表示
						if (receivedBytes.get(i1 + j + 2) == -86)
						{
							if (i1 + j + 3 >= totalBytes)
							{
								// 数据不完整,等待后续数据
								return;
							}
							if (receivedBytes.get(i1 + j + 3) != -86)
							{
								Log.d("test", "数据异常,数据中存在不连续的0xAA");
								// The broken frame is dropped, so the next notifications parse.
								receivedBytes.clear();
								return;
							}
							// 跳过重复的AA
							j++;
							length++;
						}
						// Payload bytes add their signed value. For example, length 3 with payload
						// 11 90 gives 3 + 17 - 112 = -92. Java's -92 % 256 stays -92, which equals
						// the signed checksum byte A4.
						calLen += receivedBytes.get(i1 + j + 2).intValue();
						j++;
					}

					// i1 + 1 + length:校验和的位置
					if (i1 + 1 + length >= totalBytes)
						break;

					// 校验和与数据中的校验和相比较
					int checkSum = receivedBytes.get(i1 + 1 + length);
					// Bytes are signed, so a checksum above 0x7F is compared after adding 256. For
					// example, AA 05 11 00 71 0E 95 gives 5+17+0+113+14 = 149 = 0x95.
					if (checkSum != (calLen % 256) && checkSum + 256 != (calLen % 256))
						continue;

					// 校验成功
					List<Byte> msg = new ArrayList<Byte>();
					// This copies the payload with each AA AA pair collapsed to a single AA.
					for (int k = 0; k < length - 1; k++)
					{
						// When a byte and the next byte are both AA, k steps over the second one,
						// so msg keeps a single AA for each pair.
						msg.add(receivedBytes.get(i1 + k + 2));
						if (receivedBytes.get(i1 + k + 2) == -86
								&& receivedBytes.get(i1 + k + 3) == -86)
							k++;
					}
					// 取到msg,数据区域段
					int pID = msg.get(0).intValue();
					Log.d("test", "pID =" + pID);
					switch (pID)
					{
						// 测量结果
						case 17:
							// Bytes 2 and 3 are the low and high bytes in hundredths of a degree,
							// made unsigned first. For example, 71 0E gives 0x0E71 = 3697, which
							// is 36.97. The value is posted to the Config handler as what 1003
							// with a Double.
							if (msg.size() >= 4 && msg.get(1).intValue() == 0)
							{
								tempAlarmState = 0;

								tempH = msg.get(3).intValue();
								tempL = msg.get(2).intValue();
								tempH = tempH < 0 ? tempH + 256 : tempH;
								tempL = tempL < 0 ? tempL + 256 : tempL;
								// 精确到小数点后两位,进行转换
								temp = (double) (tempH * 256 + tempL) * 0.01d;
								Log.d("test", "case 17::tempH =" + tempH);
								Log.d("test", "case 17::tempL =" + tempL);
								Log.d("test", "case 17::temp =" + temp);


								Log.e("看看这里", "111111111");
								// 将测量到的体温发送给handler
								Message m = new Message();
								m.what = 1003;
								m.obj = temp;
								Handler handler = config.getHandler();
								handler.sendMessage(m);		//将消息通过handler发出去

							} else if (msg.size() >= 2 && msg.get(1).intValue() == 1)
							{
								// Status 1 posts what 1004 with no payload. Status 2 only records
								// tempAlarmState.
								Log.i("test", "SENDTEMPHIGHT");
								tempAlarmState = 1;
								Message message = new Message();
								message.what = 1004;

								// 通过获取到的Config，获取到其绑定的handler
								Handler handler = config.getHandler();
								handler.sendMessage(message);		//给handler发送消息

							} else if (msg.size() >= 2 && msg.get(1).intValue() == 2)
							{
								Log.d("test", "SENDTEMPLOW");
								tempAlarmState = 2;
							}
							// Every handled type clears the whole buffer, which also ends the scan
							// loop. Unlisted types leave the buffer as it is.
							receivedBytes.clear();
							break;
						// Types 1 and 2 carry nothing that is read here, so they only empty the
						// buffer.
						case 1:

							receivedBytes.clear();
							break;
						case 2:
							receivedBytes.clear();
							break;
						case 18:
							// 版本信息
							if (msg.size() >= 3)
							{
								int iData = 0;
								// The low nibble of byte 1, made unsigned, is the device status.
								// Byte 2 holds the firmware version as major.minor nibbles, for
								// example 0x12 gives "1.2".
								iData = msg.get(1).intValue() < 0 ? (msg.get(1).intValue() + 256) % 16 : msg.get(1).intValue() % 16;
								// The % 16 keeps deviceStatus between 0 and 15.
								deviceStatus = iData;

								iData = msg.get(2).intValue();
								firmwareVersion = Integer
										.toString(iData / 16) + "."
										+ Integer.toString(iData % 16);
							}

							receivedBytes.clear();
							break;
					}
				}

			}
		}
	}

	/**
	 * 释放BLE资源
	 */
	public final void releaseBle()
	{
		// The GATT receiver and the binding are released together, matching how connectDevice sets
		// them up. stateReceiver stays registered.
		if (getSdkVersion() >= 18)
		{
			peripherals.clear();
			if (isServiceBound)
			{
				if (gattReceiver != null)
				{
					// While isServiceBound is true the GATT receiver is always registered, because
					// connectDevice registers it with the bind unless it is already registered.
					// This call therefore always has a matching registration.
					context.unregisterReceiver(gattReceiver);
					isGattReceiverRegistered = false;
				}

				if (serviceConnection != null)
				{
					// Once no client is bound, BluetoothLeService.onUnbind closes its GATT
					// connection.
					context.unbindService(serviceConnection);
				}
				bleService = null;
				isServiceBound = false;
			}

			scanLeDevice(false);
			System.err.println("我开了1");
			isReady = true;
			// 1 is the state StartupRunnable waits for before it posts a rescan.
			bleState = 1;
		} else
		{
			// Below level 18 nothing is released and the list is not cleared. Only bleState
			// changes.
			bleState = 4;
		}
	}


	/**
	 * 释放BLE资源及接收器
	 */
	protected final void releaseBleAndReceivers()
	{
		// This is the same as releaseBle but also unregisters stateReceiver, and only while the
		// service is bound.
		if (getSdkVersion() >= 18)
		{
			peripherals.clear();
			if (isServiceBound)
			{
				if (gattReceiver != null)
				{
					context.unregisterReceiver(gattReceiver);
					isGattReceiverRegistered = false;
				}

				if (stateReceiver != null)
				{
					context.unregisterReceiver(stateReceiver);
				}

				if (serviceConnection != null)
				{
					context.unbindService(serviceConnection);
				}
				bleService = null;
				isServiceBound = false;
			}

			scanLeDevice(false);
			System.err.println("我开了1");
			isReady = true;
			bleState = 1;
		} else
		{
			bleState = 4;
		}
	}

	/**
	 * 停止扫描并解除服务绑定
	 */
	protected final void clearBleByFlag()
	{
		// Unlike releaseBle, this leaves the GATT receiver registered and only unbinds the
		// service.
		if (getSdkVersion() >= 18)
		{
			// The scan is stopped and the state reset before the unbind, the reverse of
			// releaseBle's order.
			scanLeDevice(false);
			peripherals.clear();
			System.err.println("我开了2");
			isReady = true;
			bleState = 1;
			if (isServiceBound)
			{
				if (serviceConnection != null)
				{
					// Once no client is bound, BluetoothLeService.onUnbind closes the GATT
					// connection, so no more broadcasts come from it, even though the receiver
					// still listens.
					context.unbindService(serviceConnection);
					Log.d("test", "First::clearBTbyFlag::unbindService");
				}

				bleService = null;
				isServiceBound = false;
			}
		} else
		{
			bleState = 4;
		}
	}

	/**
	 * 初始化BLE2
	 */
	protected final void initBLE2()
	{
		Log.d("test", "initBLE()");
		// Any previous binding and scan are released first, so this can be called repeatedly.
		releaseBle();
		// This is checked after the release, so a device without BLE is still left released, with
		// bleState 4.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			bleState = 4;
			return;
		}
		// 初始化Ble蓝牙适配器
		boolean isBlocked = AppSettings.isBlocked(context);
		// When blocked, no adapter is fetched and no scan starts. bleState keeps the value the
		// release step set.
		if (!isBlocked)
		{
			BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();

			// bleState 4 is also what the release step sets below level 18, so callers see one
			// value for every kind of failure.
			if (bluetoothAdapter == null)
			{
				bleState = 4;
				return;
			}
			// 初始化回调
			initScanCallback();
			// 开始扫描
			this.scanLeDevice(true);
		}

	}


	/**
	 * init ble
	 */
	protected final void reinitBLE()
	{
		// This mirrors initBLE2 but releases through clearBleByFlag.
		clearBleByFlag();

		// The release above leaves the GATT receiver registered, so a later connectDevice finds
		// isGattReceiverRegistered true and does not register it again.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			bleState = 4;
			return;
		}
		boolean isBlocked = AppSettings.isBlocked(context);
		if (!isBlocked)
		{
			BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();

			if (bluetoothAdapter == null)
			{
				bleState = 4;
				return;
			}
			// 初始化回调
			initScanCallback();
			// 开始扫描
			scanLeDevice(true);
		}
	}



	/**
	 * 展示扫描结果的pop
	 */
	public final void showDevicePopup()
	{
		// isReady stays false while the popup is shown. The release methods set it back to true.
		isReady = false;
		// Inflated with no parent, so only the popup's own size settings below apply.
		View v = inflater.inflate(R.layout.main_pop_select_device, null);
		// -1 is MATCH_PARENT for both width and height. The popup is focusable.
		popupWindow = new PopupWindow(v, -1, -1, true);
		// 设置背景透明
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The anchor is looked up by id on this activity, so the subclass's content view must
		// contain that view.
		popupWindow.showAtLocation((View) findViewById(
				R.id.activity_first_main_device), Gravity.CENTER, 0, 0);
		ListView listView = (ListView) v.findViewById(R.id.list_device);
		RelativeLayout linearLayout = (RelativeLayout) v
				.findViewById(R.id.pop_select_device_main);
		// The adapter is given the static peripherals list, so addPeripheral's
		// notifyDataSetChanged shows new devices while the popup is open.
		deviceAdapter = new DeviceListAdapter(this, peripherals);
		listView.setAdapter(deviceAdapter);
		// Item clicks and taps on the background go to listener objects that are given this
		// activity.
		listView.setOnItemClickListener(new DeviceClickListener(this));
		linearLayout.setOnClickListener(new PopupCloseListener(this));

		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public boolean isPaused = false;
	public boolean isStopped = false;
}
