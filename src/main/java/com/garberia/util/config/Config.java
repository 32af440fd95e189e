/*
 * Holds the session in plain fields of the Application object, so it lasts as long as the process
 * and is lost when the process ends, since nothing here is written to storage. Screens register
 * Handlers here so background code can post to them. The family list is loaded lazily through
 * FamilySqliteDao. clearConfig resets the session fields but leaves every registered handler in
 * place.
 */
package com.garberia.util.config;

import android.app.Application;
import android.os.Handler;

import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Peripheral;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object and the one session held in memory: the logged-in member, the family
 * list, the family being added, the current device and event, and the handlers the screens
 * register so background work can reach them.
 */
public class Config extends Application {
	// The screen that takes device and temperature messages (setHandler / registerListener).
	private Handler handler;
	// The BLE scan handler of BleTabActivity, which takes the timer messages (1112).
	private Handler timerHandler;
	private Handler recordHandler;
	private Handler familyHandler;

	/**
	 * -1 marks that no member is logged in; clearConfig puts it back to -1.
	 */
	private int memberId = -1;
	private String clientKey;
	private String userName;

	private List familyList;
	private Family family;
	private Peripheral currentPeripheral;
	private BT_Event btEvent;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Writes the same field as setHandler, so whichever of the two was called last decides which
	 * handler getHandler returns.
	 */
	public void registerListener(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Sets timerHandler, not the handler that getHandler returns.
	 */
	public void registerHandler(Handler handler) {
		this.timerHandler = handler;
	}

	public Handler getTimerHandler() {
		return timerHandler;
	}

	public Handler getRecordHandler() {
		return recordHandler;
	}

	public void setRecordHandler(Handler recordHandler) {
		this.recordHandler = recordHandler;
	}

	public Handler getFamilyHandler() {
		return familyHandler;
	}

	public void setFamilyHandler(Handler familyHandler) {
		this.familyHandler = familyHandler;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** The families of the member, read from the database on first use. */
	public List getFamilyList() {
		// A null list means never loaded or cleared by clearConfig, so the first read after either
		// one goes to the database.
		if (familyList == null) {
			updateFamilyList();
		}
		return familyList;
	}

	/** Reads the family list again from the database. */
	public void updateFamilyList() {
		List list = new FamilySqliteDao(this).findAll();
		// A null result from findAll becomes an empty list, so after a reload this method never
		// leaves the field null.
		familyList = list != null ? list : new ArrayList();
	}

	/** The family being built by the add-family steps. */
	public Family getFamily() {
		return family;
	}

	public void saveFamily(Family family) {
		this.family = family;
	}

	public Peripheral getCurrentPeripheral() {
		return currentPeripheral;
	}

	public void savePeripheral(Peripheral peripheral) {
		this.currentPeripheral = peripheral;
	}

	public BT_Event getBtEvent() {
		return btEvent;
	}

	public void setBtEvent(BT_Event btEvent) {
		this.btEvent = btEvent;
	}

	/** Logout: forgets the member, the families, the device and the event. */
	public void clearConfig() {
		// The four handlers are not touched here, so screens that registered stay reachable after
		// logout.
		memberId = -1;
		clientKey = null;
		userName = null;
		// Setting the list to null rather than emptying it makes the next getFamilyList reload
		// from the database.
		familyList = null;
		family = null;
		currentPeripheral = null;
		btEvent = null;
	}
}
