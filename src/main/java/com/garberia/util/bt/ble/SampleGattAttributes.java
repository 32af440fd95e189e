package com.garberia.util.bt.ble;

/**
 * GATT attributes of the thermometer.
 * The data characteristic's UUID is not given anywhere in the code: 0000fff1-0000-1000-8000-00805f9b34fb
 * is a chosen value (the thermometer stand-in in stubs/device serves the same one).
 * It is compared with BluetoothGattCharacteristic.getUuid().toString(), so it stays in lower case.
 */
public class SampleGattAttributes
{
	// 温度数据的Characteristic(通知和读取)
	public static String GetCharacteristicID = "0000fff1-0000-1000-8000-00805f9b34fb";
	// 通知开关的描述符
	public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
