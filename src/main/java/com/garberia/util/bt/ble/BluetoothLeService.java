/*
 * Holds at most one BluetoothGatt and turns its callbacks into broadcasts for a bound client. A
 * client binds, calls initialize to get the adapter, and then calls connect. Connection,
 * discovery, successful reads and notifications come back as the four ACTION_* broadcasts, after
 * which the client uses getSupportedGattServices, readCharacteristic and
 * setCharacteristicNotification. Those three do nothing or return null until connect has created
 * the GATT object, and unbinding closes the connection.
 */
package com.garberia.util.bt.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 管理与GATT服务器(体温计)的连接和数据通信的服务。
 * BleTabActivity binds it, and its GattEventReceiver gets the four broadcasts below. The data
 * broadcast carries the raw characteristic value, because parseData joins frames across
 * notifications.
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service
{
	private final static String TAG = "BluetoothLeService";

	/**
	 * BleTabActivity's filter repeats these strings literally, so renaming one stops delivery
	 * there.
	 */
	public final static String ACTION_GATT_CONNECTED = "com.garberia.util.ble.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.garberia.util.ble.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.garberia.util.ble.ACTION_DATA_AVAILABLE";
	/**
	 * Holds the characteristic's raw value array, which only the data broadcasts carry.
	 */
	public final static String EXTRA_DATA_BYTE = "com.garberia.util.ble.EXTRA_DATA_BYTE";

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String bluetoothDeviceAddress;
	private BluetoothGatt bluetoothGatt;

	// GATT事件回调:连接状态变化、服务发现、读取和通知
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			if (newState == BluetoothProfile.STATE_CONNECTED)
			{
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Service discovery starts as soon as the link is up, and its result arrives in
				// onServicesDiscovered.
				Log.i(TAG, "Connected to GATT server, discoverServices:" + gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
				Log.i(TAG, "Disconnected from GATT server.");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else
			{
				// A failed discovery is only logged, so the client gets no broadcast for it.
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			// Failed reads are dropped without a broadcast.
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			// Notifications carry no status and are always forwarded.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}
	};

	private void broadcastUpdate(final String action)
	{
		sendBroadcast(new Intent(action));
	}

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic)
	{
		final Intent intent = new Intent(action);
		// The value is read when the callback runs and is put into the intent as it stands.
		intent.putExtra(EXTRA_DATA_BYTE, characteristic.getValue());
		sendBroadcast(intent);
	}

	public class LocalBinder extends Binder
	{
		public BluetoothLeService getService()
		{
			// The binder hands back this service object itself, which works only for a client in
			// the same process.
			return BluetoothLeService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		// 解绑时关闭GATT连接
		close();
		// Service's default onUnbind returns false, so onRebind is not called for later binds.
		return super.onUnbind(intent);
	}

	/**
	 * 初始化蓝牙适配器
	 *
	 * @return 成功返回true
	 */
	public boolean initialize()
	{
		// The manager is fetched once and kept, while the adapter is fetched again on every call.
		if (bluetoothManager == null)
		{
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null)
			{
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null)
		{
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	/**
	 * 连接设备的GATT服务器,连接结果由gattCallback广播
	 *
	 * @param address
	 *            设备地址
	 */
	public boolean connect(final String address)
	{
		if (bluetoothAdapter == null || address == null)
		{
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		// 同一设备再次连接时重用已有的连接
		if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null)
		{
			// The same address with a live GATT object reconnects that object instead of creating
			// another.
			return bluetoothGatt.connect();
		}
		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null)
		{
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		if (bluetoothGatt != null)
		{
			// A GATT object for another device is closed first, so only one is ever held.
			bluetoothGatt.close();
		}
		// autoConnect is false, so this is a direct connection attempt. Success is reported later
		// through onConnectionStateChange, not by this return value.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		bluetoothDeviceAddress = address;
		return true;
	}

	/**
	 * 关闭GATT连接并释放资源
	 */
	public void close()
	{
		if (bluetoothGatt == null)
		{
			return;
		}
		bluetoothGatt.close();
		bluetoothGatt = null;
		// Clearing the address makes the next connect create a new GATT object, even for the same
		// device.
		bluetoothDeviceAddress = null;
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		if (bluetoothAdapter == null || bluetoothGatt == null)
		{
			return;
		}
		// The result comes back through onCharacteristicRead as ACTION_DATA_AVAILABLE.
		bluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * 打开或关闭Characteristic的通知,同时写入通知描述符(0x2902)
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
	{
		if (bluetoothAdapter == null || bluetoothGatt == null)
		{
			return;
		}
		// This only changes local delivery. The descriptor write below is what tells the device.
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
				.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		// Without that descriptor, only the local setting changes.
		if (descriptor != null)
		{
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			bluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public List<BluetoothGattService> getSupportedGattServices()
	{
		if (bluetoothGatt == null)
		{
			// Null until connect has created the GATT object, and displayGattServices returns
			// early on null.
			return null;
		}
		return bluetoothGatt.getServices();
	}
}
