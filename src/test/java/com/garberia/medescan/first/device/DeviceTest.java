/*
 * Drives the device screens (details, unbind, the unbound list and PIN binding, the list of bound
 * devices) under Robolectric against the shared SoapStubServer. Each test logs in as a new member,
 * binds devices on the server through WebServiceClient and stores them with PeripheralDao, then
 * opens a screen and checks both the local database and the server's device list. Unbinding and
 * binding finish off the main thread, so those tests poll with await, which idles the main looper
 * between checks. Static state that outlives a test is reset in logIn: the scan list, the
 * registered handler and MainActivity's appConfig field.
 */
package com.garberia.medescan.first.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.entity.Peripheral;
import com.garberia.util.net.WebServiceClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The device jobs: details, unbinding, binding and the list of bound devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	/**
	 * Taken once for the class; tests stay apart by each logging in as its own new member rather
	 * than by restarting the server.
	 */
	private static SoapStubServer server;
	private Config config;
	private PeripheralDao dao;
	/**
	 * Counted by the handler registered in logIn; the binding test waits for it to reach 2 before
	 * ending.
	 */
	private int restarts;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SoapStubServer.shared();
	}

	@Before
	public void logIn() throws Exception {
		config = (Config) RuntimeEnvironment.getApplication();
		// The nanoTime suffix makes every account new, so devices bound in one test never belong
		// to the member of another.
		String account = "dev" + System.nanoTime();
		int memberId = server.addMember(account, "secret");
		config.setMemberId(memberId);
		config.setClientKey(server.member(account).clientKey);
		dao = new PeripheralDao(config);
		// The scan list is static and survives between tests; emptying it here lets the binding
		// test count exactly the one thermometer it adds.
		BleTabActivity.peripherals.clear();
		// the tab host under these screens: leaving them posts 1112 (scan again) to its timer handler
		config.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				restarts += msg.what == 1112 ? 1 : 0;
			}
		});
		// appConfig is static, so the field is set with a null target; pointing it at this test's
		// Config keeps code that reads it on the same session.
		Field tabHostConfig = MainActivity.class.getDeclaredField("appConfig");
		tabHostConfig.setAccessible(true);
		tabHostConfig.set(null, config);
	}

	/** A thermometer as the LE scan lists it. */
	private static Peripheral scanned(String sn, String mac) {
		Peripheral p = new Peripheral();
		p.setName("Smart thermometer");
		p.setModel("WT1");
		p.setPreipheralSN(sn);
		p.setPreipheralMAC(mac);
		p.setRemark("");
		return p;
	}

	/** Binds on the server and stores the device as bound, returning the stored row. */
	private Peripheral bound(String sn, String mac) throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("clientKey", config.getClientKey());
		params.put("memberId", config.getMemberId());
		params.put("infoJson", new JSONObject().put("sn", sn).toString());
		// AddDevice answers with JSON whose data.bound_id is the server's id for the binding;
		// serverHas later looks the binding up by that id.
		String reply = WebServiceClient.callWebService(config, "AddDevice", params);
		Peripheral p = scanned(sn, mac);
		p.setBoundId(new JSONObject(reply).getJSONObject("data").getInt("bound_id"));
		p.setIsActivation(1);
		dao.save(p);
		// The row is read back by MAC so the returned object carries the id the DAO assigned,
		// which tests pass as the intent's "id" extra.
		return dao.findByMac(mac);
	}

	/**
	 * Polls up to 200 times with 25 ms sleeps, about 5 s in all, idling the main looper each round
	 * so results posted from background threads are handled; the last idle and assert fail the
	 * test if the condition never held.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Walks the server's whole device list; true as soon as one entry has the given bound id.
	 */
	private static boolean serverHas(int boundId) {
		for (SoapStubServer.Device d : server.devices()) {
			if (d.boundId == boundId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void detailsShowTheConnectedThermometerAndKeepTheRemark() {
		Peripheral connected = scanned("BT1530600017", "00:11:22:33:44:01");
		// With no "id" extra the details screen shows the peripheral saved as connected, which is
		// why this test saves one and builds the activity without an intent.
		config.savePeripheral(connected);
		DeviceDetailsActivity activity = Robolectric.buildActivity(DeviceDetailsActivity.class).setup().get();
		assertEquals("BT1530600017", ((TextView) activity.findViewById(R.id.tv_device_number)).getText().toString());
		assertEquals(activity.getString(R.string.activity_first_device_text),
				((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
		((EditText) activity.findViewById(R.id.tv_device_noteRight)).setText("kids room");
		// Leaving the screen is what writes the edited remark; the lookup by MAC checks it reached
		// the database.
		activity.onBackPressed();
		assertEquals("kids room", dao.findByMac("00:11:22:33:44:01").getRemark());
	}

	@Test
	public void unbindDeletesOnTheServerAndLocallyAndCancelKeepsIt() throws Exception {
		Peripheral stored = bound("BT1530600021", "00:11:22:33:44:02");
		// A different thermometer is saved as connected, so the serial asserted below shows the
		// screen follows the intent's id, not the connected device.
		config.savePeripheral(scanned("BT1530600099", "00:11:22:33:44:99"));
		Intent intent = new Intent(config, DeviceDetailsActivity.class).putExtra("id", stored.getId());
		DeviceDetailsActivity activity = Robolectric.buildActivity(DeviceDetailsActivity.class, intent).setup().get();
		assertEquals("BT1530600021", ((TextView) activity.findViewById(R.id.tv_device_number)).getText().toString());

		activity.findViewById(R.id.ll_device_details_07).performClick();
		// Cancelling the confirm dialog must leave both the local row and the server binding
		// untouched.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertNotNull(dao.findByMac("00:11:22:33:44:02"));
		assertTrue(serverHas(stored.getBoundId()));

		activity.findViewById(R.id.ll_device_details_07).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The confirmed unbind completes asynchronously, so the test polls until the local row is
		// gone before checking the server side.
		await(() -> dao.findByMac("00:11:22:33:44:02") == null);
		assertTrue(!serverHas(stored.getBoundId()));
	}

	@Test
	public void bindListsTheScannedThermometerAndBindsItWithTheSerialNumber() throws Exception {
		BleTabActivity.peripherals.add(scanned("BT1530600035", "00:11:22:33:44:03"));
		DeviceBindOrNotBindActivity list = Robolectric.buildActivity(DeviceBindOrNotBindActivity.class).setup().get();
		// Idling lets the list screen fill its adapter from the static scan list before the row
		// count is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView unbound = (ListView) list.findViewById(R.id.my_device_not_bind_lv);
		assertEquals(1, unbound.getAdapter().getCount());
		shadowOf(unbound).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DeviceBindingActivity.class.getName(), next.getComponent().getClassName());

		DeviceBindingActivity binding = Robolectric.buildActivity(DeviceBindingActivity.class, next).setup().get();
		// The mask keeps the first seven and the last character of BT1530600035 and hides the four
		// between them, which are 0003.
		assertEquals("BT15306****5", ((TextView) binding.findViewById(R.id.device_binding_tv2)).getText().toString());
		String[] wrong = {"9", "9", "9", "9"};
		// A wrong PIN must only raise a dialog; the null lookup below shows nothing was stored.
		type(binding, wrong);
		binding.findViewById(R.id.tv_title_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(dao.findByMac("00:11:22:33:44:03"));

		// 0003 is exactly the four characters the mask hides, and this PIN is the one that binds.
		type(binding, new String[] {"0", "0", "0", "3"});
		binding.findViewById(R.id.tv_title_right).performClick();
		await(() -> dao.findByMac("00:11:22:33:44:03") != null);
		Peripheral stored = dao.findByMac("00:11:22:33:44:03");
		assertEquals(1, stored.getIsActivation());
		// The stored row must carry a real bound id that the server also holds, so local and
		// remote state agree.
		assertTrue(stored.getBoundId() > 0 && serverHas(stored.getBoundId()));
		// opening and leaving the list each ask the tab host to scan again a second later (real
		// timers): wait for both here, or they restart the scan of whichever test runs next
		await(() -> restarts == 2);
	}

	private static void type(DeviceBindingActivity binding, String[] chars) {
		// The four PIN boxes are filled in order; chars must hold at least four entries.
		EditText[] boxes = {binding.pinBox1, binding.pinBox2, binding.pinBox3, binding.pinBox4};
		for (int i = 0; i < 4; i++) {
			boxes[i].setText(chars[i]);
		}
	}

	@Test
	public void myDevicesListsTheBoundOnesAndOpensTheirDetails() throws Exception {
		Peripheral stored = bound("BT1530600042", "00:11:22:33:44:04");
		MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.my_device_lv);
		List<?> shown = activity.devices;
		assertEquals(shown.size(), list.getAdapter().getCount());
		int row = 0;
		// Other rows can share the list, so the stored device is found by id instead of being
		// assumed at row 0.
		while (((Peripheral) shown.get(row)).getId() != stored.getId()) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeviceDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The details screen is opened by the id extra, so it must match the stored row's database
		// id.
		assertEquals(stored.getId(), next.getIntExtra("id", -1));
		// with no thermometer connected
		config.savePeripheral(null);
		// With nothing connected, the details screen still shows the device named by the intent's
		// id.
		DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, next).setup().get();
		assertEquals("BT1530600042", ((TextView) details.findViewById(R.id.tv_device_number)).getText().toString());
	}
}
