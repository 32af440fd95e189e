/*
 * A data-access class for the BT_Preipheral table that stores paired devices. cursorToPeripheral
 * turns one cursor row into a Peripheral. The lookups by MAC address and by activation flag build
 * on it. Saving, binding and deleting are passed straight to DatabaseHelper helpers. Every read
 * closes its cursor before returning.
 */
package com.garberia.util.database.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Peripheral;

import java.util.ArrayList;
import java.util.List;

public final class PeripheralDao implements PeripheralRepository
{
    private DatabaseHelper database = null;
    /**
     * The table name is spelled "BT_Preipheral" and the column names use the same spelling.
     * Queries must keep it exactly to match the schema.
     */
    private String tableName = "BT_Preipheral";

    public PeripheralDao(Context context)
    {
    	this.database = DatabaseHelper.getInstance(context,"medescan.db");
    }

    /**
     * Maps the current row, reading ProtocolVer and FirmwareVer as floats and the ids and
     * IsActivation as ints. A missing column makes getColumnIndexOrThrow throw.
     */
    private static Peripheral cursorToPeripheral(Cursor cursor)
    {
        Peripheral preipheral = new Peripheral();
        preipheral.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        preipheral.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        preipheral.setBrand(cursor.getString(cursor.getColumnIndexOrThrow("Brand")));
        preipheral.setModel(cursor.getString(cursor.getColumnIndexOrThrow("Model")));
        preipheral.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("Icon")));
        preipheral.setManufacturer(cursor.getString(cursor.getColumnIndexOrThrow("Manufacturer")));
        preipheral.setBluetooth(cursor.getString(cursor.getColumnIndexOrThrow("Bluetooth")));
        preipheral.setBoundId(cursor.getInt(cursor.getColumnIndexOrThrow("BoundId")));
        preipheral.setMemberID(cursor.getInt(cursor.getColumnIndexOrThrow("MemberID")));
        preipheral.setPreipheralSN(cursor.getString(cursor.getColumnIndexOrThrow("PreipheralSN")));
        preipheral.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("Remark")));
        preipheral.setProtocolVer(cursor.getFloat(cursor.getColumnIndexOrThrow("ProtocolVer")));
        preipheral.setFirmwareVer(cursor.getFloat(cursor.getColumnIndexOrThrow("FirmwareVer")));
        preipheral.setPreipheralMAC(cursor.getString(cursor.getColumnIndexOrThrow("PreipheralMAC")));
        preipheral.setRecordDate(cursor.getString(cursor.getColumnIndexOrThrow("RecordDate")));
        preipheral.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("CreatedDate")));
        preipheral.setUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow("UpdatedDate")));
        preipheral.setIsActivation(cursor.getInt(cursor.getColumnIndexOrThrow("IsActivation")));
        return preipheral;
    }

    @Override
    public final Peripheral findByMac(String mac)
    {
        Cursor cursor = DatabaseHelper.queryByStringColumn(tableName, "PreipheralMAC", mac);
        // Only the first row with this MAC is used. The cursor is closed on this early-return path
        // as well, and when no row matches the method returns null.
        if (cursor.moveToNext())
        {
            Peripheral peripheral = cursorToPeripheral(cursor);
            cursor.close();
            return peripheral;
        }
        if (cursor != null)
            cursor.close();
        return null;
    }

    @Override
    public final List findActivated()
    {
        List list = new ArrayList();
        // Selects rows whose IsActivation equals 1. Any other value is treated as not activated,
        // and with no such rows the list is empty.
        Cursor cursor = DatabaseHelper.queryByIntColumnDesc(tableName, "IsActivation", 1);
        while (cursor.moveToNext()){
            list.add(cursorToPeripheral(cursor));
        }

        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public final void deleteById(int id)
    {
        DatabaseHelper.deleteByIntColumn(tableName, "_id", id);
    }

    @Override
    public final void bind(int id, String mac)
    {
        // Passes the row id and MAC to replacePeripheralBinding unchanged, so how the binding is
        // stored depends on that helper.
        DatabaseHelper.replacePeripheralBinding(id, mac);
    }

    @Override
    public final void save(Peripheral peripheral)
    {
        DatabaseHelper.savePeripheral(peripheral);
    }

    @Override
    public final void deleteAll()
    {
        DatabaseHelper.deleteTable(tableName);
    }
    

}
