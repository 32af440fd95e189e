package com.garberia.stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the BLE thermometer (a device, not rebuilt), acted out through Robolectric's
 * Bluetooth shadows. While switched on and in range it advertises every 500 ms to the LE scan
 * callbacks registered on the default adapter, as "BLT_MODT" (record byte 10 protocol, 12 type,
 * 13.. serial number ending in 0) or "AL_WT1" (record bytes 33 protocol, 35 type, 36..47 serial
 * number). It takes the GATT connection of the app's BluetoothLeService, serves one service with
 * the data characteristic 0000fff1-0000-1000-8000-00805f9b34fb (read, notify, with the 0x2902
 * descriptor), and once that descriptor is written with ENABLE_NOTIFICATION_VALUE it sends frames
 * AA len payload chk as notifications: 0x11 temperature (status 0 with hundredths of °C little
 * endian, 1 too high, 2 too low) and 0x12 status (low nibble battery) with the firmware version.
 */
public class ThermometerStandIn {
	public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID DATA = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final String name;
	private final String mac;
	private final String serialNumber;
	private final int protocol;
	private final int type;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic data;
	private boolean inRange;

	public ThermometerStandIn(String name, String mac, String serialNumber, int type) {
		this.name = name;
		this.mac = mac;
		this.serialNumber = serialNumber;
		this.protocol = 1;
		this.type = type;
	}

	/** Switches the thermometer on (or brings it back in range): it starts advertising. */
	public void switchOn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		device = adapter.getRemoteDevice(mac);
		ShadowBluetoothDevice shadowDevice = shadowOf(device);
		shadowDevice.setName(name);
		shadowDevice.setGattConnectionInterceptor(this::accept);
		if (!inRange) {
			inRange = true;
			handler.post(this::advertise);
		}
	}

	/** Leaves range: the connection drops and advertising stops. */
	public void goOutOfRange() {
		inRange = false;
		if (gatt != null) {
			BluetoothGatt old = gatt;
			gatt = null;
			shadowOf(old).notifyDisconnection(mac);
		}
	}

	public boolean isConnected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	/** True once the app has written ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor. */
	public boolean isSubscribed() {
		return isConnected() && data != null
				&& Arrays.equals(data.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	}

	public String getMac() {
		return mac;
	}

	/** A measurement in °C, sent with status 0 and the value in hundredths. */
	public void sendTemperature(double celsius) {
		int hundredths = (int) Math.round(celsius * 100);
		notifyValue(frame(0x11, 0, hundredths & 0xFF, (hundredths >> 8) & 0xFF));
	}

	/** A measurement outside the range: status 1 above it, 2 below it. */
	public void sendOutOfRange(boolean above) {
		notifyValue(frame(0x11, above ? 1 : 2, 0, 0));
	}

	/** Status (battery in the low nibble) and firmware version (major.minor nibbles). */
	public void sendStatus(int status, int firmware) {
		notifyValue(frame(0x12, status, firmware));
	}

	/** Sends raw bytes as one notification (frames may be split or joined by the caller). */
	public void notifyValue(byte[] value) {
		if (!isSubscribed()) {
			throw new IllegalStateException("the app has not subscribed to the thermometer");
		}
		data.setValue(value);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
	}

	/** AA len payload chk: len = payload length + 1, chk = (len + payload) mod 256, a payload AA sent twice. */
	public static byte[] frame(int... payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len = payload.length + 1;
		int sum = len;
		out.write(0xAA);
		out.write(len);
		for (int b : payload) {
			out.write(b);
			if ((b & 0xFF) == 0xAA) {
				out.write(b);
			}
			sum += b & 0xFF;
		}
		out.write(sum & 0xFF);
		return out.toByteArray();
	}

	private void advertise() {
		if (!inRange || gatt != null) {
			return;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			callback.onLeScan(device, -50, scanRecord());
		}
		handler.postDelayed(this::advertise, 500);
	}

	byte[] scanRecord() {
		byte[] sn = serialNumber.getBytes(StandardCharsets.US_ASCII);
		byte[] record;
		if ("AL_WT1".equals(name)) {
			// advertisement (flags, name) and scan response (manufacturer data at bytes 31..47)
			record = new byte[62];
			put(record, 0, 0x02, 0x01, 0x06, 0x07, 0x09);
			System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, record, 5, 6);
			put(record, 31, 16, 0xFF, protocol, 0, type);
			System.arraycopy(sn, 0, record, 36, Math.min(sn.length, 12));
		} else {
			// flags, then manufacturer data: company id, 3 reserved, protocol, reserved, type, SN, 0
			record = new byte[31];
			put(record, 0, 0x02, 0x01, 0x06, 27, 0xFF, 0xFF, 0xFF, 0, 0, 0, protocol, 0, type);
			System.arraycopy(sn, 0, record, 13, Math.min(sn.length, 17));
		}
		return record;
	}

	private static void put(byte[] record, int at, int... bytes) {
		for (int i = 0; i < bytes.length; i++) {
			record[at + i] = (byte) bytes[i];
		}
	}

	/** The app's connectGatt: serve the thermometer's service and report the connection. */
	private void accept(BluetoothGatt newGatt) {
		if (!inRange) {
			return;
		}
		gatt = newGatt;
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		data = new BluetoothGattCharacteristic(DATA,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		data.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(data);
		ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
		shadowGatt.addDiscoverableService(service);
		shadowGatt.allowCharacteristicNotification(data);
		handler.post(() -> {
			if (gatt == newGatt) {
				shadowGatt.notifyConnection(mac);
			}
		});
	}
}
