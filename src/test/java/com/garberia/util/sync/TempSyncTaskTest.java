/*
 * Checks that TempSyncTask survives a server entry it cannot store. A member is created on the
 * shared SoapStubServer, and a separate Sync call puts a temperature with only an id and a value
 * on the server. The task then runs synchronously on the test thread, and afterwards the shared
 * database must have no open transaction.
 */
package com.garberia.util.sync;

import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;

import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.config.Config;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The temperature sync against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TempSyncTaskTest {

	@Test
	public void unreadableEntryFromTheServerLeavesNoTransactionOpen() throws Exception {
		SoapStubServer server = SoapStubServer.shared();
		// The application object implements Config, and the same instance fills both of the task's
		// first two parameters.
		Config config = (Config) RuntimeEnvironment.getApplication();
		config.setMemberId(server.addMember("sync1@example.com", "secret"));
		config.setClientKey(server.member("sync1@example.com").clientKey);
		// another phone of the member uploaded a reading without its family and dates
		HashMap<String, Object> other = new HashMap<String, Object>();
		other.put("clientKey", config.getClientKey());
		other.put("memberId", config.getMemberId());
		other.put("data", new JSONObject().put("timestamp", "0")
				.put("temp", new JSONArray().put(new JSONObject().put("temp_id", "t-other").put("temp", 36.6))).toString());
		// The uploaded entry has no family id or dates, so the download will receive an entry it
		// cannot fully read.
		WebServiceClient.callWebService(config, "Sync", other);

		// run is called directly rather than on a thread, so the check below sees the state the
		// task left.
		new TempSyncTask(config, config, new Handler(Looper.getMainLooper())).run();
		assertFalse(DatabaseHelper.getDatabase().inTransaction());
	}
}
