/*
 * Exercises the SQLite DAOs against the prebuilt database. The first DAO used copies the bundled
 * file into DatabasePath.path, and every DAO then works through DatabaseHelper's static
 * connection. One test rolls the schema version back and clears the helper's static instance and
 * database, so the next DAO reopens the file the way a restart would. The others save entities
 * through the repository interfaces and read them back by day, date, id, MAC or activation. They
 * also check that saving an existing key replaces the row rather than adding another.
 */
package com.garberia.util.database.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garberia.util.DateUtil;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.FamilyDao;
import com.garberia.util.database.IRemindDao;
import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.database.TempRepository;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.db.DatabasePath;
import com.garberia.util.entity.BT_Event;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Knowledge;
import com.garberia.util.entity.Peripheral;
import com.garberia.util.entity.Remind;
import com.garberia.util.entity.Temp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The prebuilt database is copied on first use, and each record the screens keep survives a save
 * and a query through the DAO they use.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bundledDatabaseIsCopiedWithKnowledgeRows() {
		// The first DAO call performs the copy, so the file check must come after it.
		List classes = new KnowledgeClassDao(context).findAll();
		assertTrue(new File(DatabasePath.path + "medescan.db").exists());
		assertFalse(classes.isEmpty());
		// Content is looked up by class id, so the first class's id must find rows.
		int classId = ((Knowledge) classes.get(0)).getId();
		assertFalse(new KnowledgeContentDao(context).findByClassId(classId).isEmpty());
	}

	@Test
	public void databaseKeptFromAnEarlierReleaseIsUpgradedAtStart() {
		// Opening the database first sets the helper's static fields that are then reset.
		new KnowledgeClassDao(context).findAll();
		// the file as release 41 left it; then the app starts again with the file kept
		DatabaseHelper.getDatabase().setVersion(41);
		((DatabaseHelper) ReflectionHelpers.getStaticField(DatabaseHelper.class, "instance")).close();
		DatabaseHelper.getDatabase().close();
		// With both static fields cleared, the next DAO builds a new helper and reopens the file
		// stamped 41, so the upgrade runs and the version reads 42 afterwards.
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "database", null);
		new FamilySqliteDao(context).findAll();
		assertEquals(42, DatabaseHelper.getDatabase().getVersion());
	}

	@Test
	public void temperatureAndEventAreSavedAndFoundByDay() {
		TempRepository temps = new TempDao(context);
		Temp temp = new Temp();
		temp.setTempId("t-1");
		temp.setFamilyID(7);
		temp.setPart(1);
		temp.setTemp(37.8f);
		temp.setRecordDate("2024-03-05 08:30:00");
		temp.setCreatedDate("2024-03-05 08:30:00");
		temp.setUpdatedDate("2024-03-05 08:30:00");
		temps.save(temp);
		// The second argument is matched against the family id (7), not the part (1), and the day
		// is given without a time.
		List day = temps.findByDayAndPart("2024-03-05", 7);
		assertEquals(1, day.size());
		assertEquals(37.8f, ((Temp) day.get(0)).getTemp(), 0.001f);
		// Dates in the range come back as day-only texts, here a single day for the single
		// reading.
		assertEquals("[2024-03-05]", temps.findRecordDatesInRange("2024-03-04", "2024-03-10", 7).toString());
		// The reading was recorded after the query time, so it is among the rows returned; only
		// containment is checked.
		assertTrue(tempIds(temps.findByDate("2024-03-01 00:00:00")).contains("t-1"));

		BtEventRepository events = new BtEventDao(context);
		BT_Event event = new BT_Event();
		event.setTempEventId("e-1");
		event.setFamilyId(7);
		event.setEventType(2);
		event.setRecordDate("2024-03-05 09:00:00");
		event.setCreatedDate("2024-03-05 09:00:00");
		event.setUpdatedDate("2024-03-05 09:00:00");
		events.save(event);
		assertEquals(1, events.findByDay(DateUtil.parseCalendar("2024-03-05"), 7).size());
		// Deleting an event saves it again with the flag set: the row is replaced, not doubled.
		event.setIsDeleted(1);
		events.save(event);
		// The flagged row is still found by its id, but findByDay leaves it out.
		assertEquals(1, events.findByTempEventId("e-1").getIsDeleted());
		assertTrue(events.findByDay(DateUtil.parseCalendar("2024-03-05"), 7).isEmpty());
	}

	@Test
	public void familyDeviceAndReminderAreSavedAndRead() {
		FamilyDao families = new FamilySqliteDao(context);
		Family family = new Family();
		family.setFamilyId(31);
		family.setMemberId(5);
		family.setName("Ann");
		family.setHeight(120f);
		family.setWeight(25.5f);
		family.setBirthday("2016-04-01");
		family.setGender(0);
		families.save(family);
		// An edited member is saved again under the same FamilyID.
		family.setName("Anna");
		families.save(family);
		// The scan fails if the id appears twice, which proves the second save replaced the row.
		Family saved = null;
		for (Object f : families.findAll())
			if (((Family) f).getFamilyId() == 31) {
				assertNull(saved);
				saved = (Family) f;
			}
		assertEquals("Anna", saved.getName());
		// delete takes the entity read back, and afterwards no row with id 31 remains.
		families.delete(saved);
		for (Object f : families.findAll())
			assertFalse(((Family) f).getFamilyId() == 31);

		PeripheralRepository peripherals = new PeripheralDao(context);
		Peripheral peripheral = new Peripheral();
		peripheral.setPreipheralSN("153060001");
		peripheral.setPreipheralMAC("00:11:22:33:44:55");
		peripheral.setModel("WT1");
		peripheral.setIsActivation(1);
		peripherals.save(peripheral);
		// Both the lookup by MAC and the list of activated devices return the saved serial.
		assertEquals("153060001", peripherals.findByMac("00:11:22:33:44:55").getPreipheralSN());
		assertEquals("153060001", ((Peripheral) peripherals.findActivated().get(0)).getPreipheralSN());

		IRemindDao reminds = new RemindDao(context);
		Remind remind = new Remind();
		remind.setType(1);
		remind.setDays("1,3,5");
		remind.setDatetime("7:30");
		remind.setStatus(1);
		reminds.save(remind);
		// The reminder gets its id on save, so the test takes the last row of findAll as the one
		// just saved.
		List all = reminds.findAll();
		Remind last = (Remind) all.get(all.size() - 1);
		assertEquals("1,3,5", last.getDays());
		last.setStatus(0);
		// update writes by id; findById then shows status 0, and after deleteById it returns null.
		reminds.update(last);
		assertEquals(0, reminds.findById(last.getId()).getStatus());
		reminds.deleteById(last.getId());
		assertNull(reminds.findById(last.getId()));
	}

	/**
	 * Collects the temp ids from an untyped DAO result so a check can use contains.
	 */
	private static List<String> tempIds(List temps) {
		List<String> ids = new ArrayList<String>();
		for (Object t : temps)
			ids.add(((Temp) t).getTempId());
		return ids;
	}
}
