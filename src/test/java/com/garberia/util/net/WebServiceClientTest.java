/*
 * Runs WebServiceClient.callWebService against the shared SoapStubServer: the client sends a
 * method name with a parameter map and returns the response text, which the tests parse as JSON.
 * The first test registers a member with an SMS code, then logs in with the right password and
 * with a wrong one. The second points both service URLs at a closed port and expects null. The URL
 * fields are static, so the second test restores them in finally for later tests.
 */
package com.garberia.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.PasswordEncoder;

import java.net.ServerSocket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WebServiceClient through the SOAP client to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {
	static SoapStubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server instance serves the whole class and is obtained once, before any test.
		server = SoapStubServer.shared();
	}

	@Test
	public void registeredMemberLogsInAndWrongPasswordGetsCode5() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HashMap sms = new HashMap();
		sms.put("phoneNumber", "13912340001");
		sms.put("ip", "127.0.0.1");
		sms.put("appId", 207);
		// Requesting a code makes the server record it, and lastCode reads it back so registration
		// can send it as a number.
		assertEquals(0, new JSONObject(WebServiceClient.callWebService(context, "GetSMSVerifyCodeForRegister2", sms)).getInt("ret"));
		HashMap register = new HashMap();
		register.put("dataJson", new JSONObject().put("type", 2).put("phone", "13912340001")
				.put("verify_code", Integer.parseInt(server.lastCode("13912340001"))).put("appid", 207)
				.put("password", "secret1").put("ip", "127.0.0.1").toString());
		JSONObject registered = new JSONObject(WebServiceClient.callWebService(context, "Register2", register));

		HashMap login = new HashMap();
		login.put("username", "13912340001");
		// Register2 sent the password as plain text inside dataJson, while login sends it through
		// PasswordEncoder, and the server still matches the two.
		login.put("password", PasswordEncoder.encode("secret1"));
		login.put("loginIP", "127.0.0.1");
		login.put("appId", 207);
		login.put("language", "en");
		JSONObject ok = new JSONObject(WebServiceClient.callWebService(context, "Login3", login));
		assertEquals(0, ok.getInt("err_code"));
		// Login must return the same id and clientKey that registration handed out.
		assertEquals(registered.getJSONObject("data").getInt("id"), ok.getJSONObject("data").getInt("id"));
		assertEquals(registered.getJSONObject("data").getString("clientKey"), ok.getJSONObject("data").getString("clientKey"));

		login.put("password", PasswordEncoder.encode("secret2"));
		// 5: LoginResultHandler shows user_error_login_id_password_error
		assertEquals(5, new JSONObject(WebServiceClient.callWebService(context, "Login3", login)).getInt("err_code"));
	}

	@Test
	public void serverDownGivesNull() throws Exception {
		// Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
		// call cannot connect.
		ServerSocket socket = new ServerSocket(0);
		String down = "http://127.0.0.1:" + socket.getLocalPort() + "/WebService.asmx";
		socket.close();
		String china = WebServiceConfig.chinaServiceUrl;
		String overseas = WebServiceConfig.overseasServiceUrl;
		// Both URLs are replaced, so the client has no reachable server whichever one it picks.
		WebServiceConfig.chinaServiceUrl = down;
		WebServiceConfig.overseasServiceUrl = down;
		try {
			HashMap login = new HashMap();
			login.put("username", "13912340001");
			assertNull(WebServiceClient.callWebService(RuntimeEnvironment.getApplication(), "Login3", login));
		} finally {
			WebServiceConfig.chinaServiceUrl = china;
			WebServiceConfig.overseasServiceUrl = overseas;
		}
	}
}
