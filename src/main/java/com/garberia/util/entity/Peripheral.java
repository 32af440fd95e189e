/*
 * Serializable value object for one thermometer record, passed between PeripheralRepository,
 * Config (which keeps the current device) and the screens. Every field is a plain value with a
 * getter and a setter, and nothing is checked, so an unset int reads 0 and an unset string reads
 * null. Text fields, the MAC and the three dates are kept exactly as given, with no normalising of
 * case or format, and the field names keep their spelling because callers use the accessors by
 * those names.
 */
package com.garberia.util.entity;

import java.io.Serializable;

/**
 * BT_Preipheral表的一个外设（体温计）
 */
public class Peripheral implements Serializable {

	private int id;
	private String name;
	private String brand;
	private String model;
	private String icon;
	private String manufacturer;
	private String bluetooth;
	private int boundId;
	/**
	 * memberID and boundId are separate ints, and nothing here ties one to the other.
	 */
	private int memberID;
	private String preipheralSN;
	private String remark;
	/**
	 * Both versions are floats, so 1.10 and 1.1 are the same value, and a three-part version such
	 * as 1.2.3 cannot be held.
	 */
	private float protocolVer;
	private float firmwareVer;
	private String preipheralMAC;
	private String recordDate;
	private String createdDate;
	private String updatedDate;
	/**
	 * An int rather than a boolean, so any value can be stored; the code that reads it decides
	 * what counts as activated.
	 */
	private int isActivation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	public int getBoundId() {
		return boundId;
	}

	public void setBoundId(int boundId) {
		this.boundId = boundId;
	}

	public int getMemberID() {
		return memberID;
	}

	public void setMemberID(int memberID) {
		this.memberID = memberID;
	}

	public String getPreipheralSN() {
		return preipheralSN;
	}

	public void setPreipheralSN(String preipheralSN) {
		this.preipheralSN = preipheralSN;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public float getProtocolVer() {
		return protocolVer;
	}

	public void setProtocolVer(float protocolVer) {
		this.protocolVer = protocolVer;
	}

	public float getFirmwareVer() {
		return firmwareVer;
	}

	public void setFirmwareVer(float firmwareVer) {
		this.firmwareVer = firmwareVer;
	}

	public String getPreipheralMAC() {
		return preipheralMAC;
	}

	public void setPreipheralMAC(String preipheralMAC) {
		this.preipheralMAC = preipheralMAC;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getIsActivation() {
		return isActivation;
	}

	public void setIsActivation(int isActivation) {
		this.isActivation = isActivation;
	}

}
