package com.garberia.stub.server;

import com.garberia.util.PasswordEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's SOAP web service (a .NET asmx service): answers every method the app
 * calls through WebServiceClient, from the request and its own in-memory state (members, SMS
 * verification codes, families, photos, bound devices, synced temperatures and events).
 * <p>
 * Requests: POST, SOAPAction = namespace + method; the body's method element holds one child per
 * parameter (matched by local name; namespaces, order and types ignored). Reply:
 * {@code <MethodResponse xmlns=ns><MethodResult>json</MethodResult></MethodResponse>}.
 * Replies carry err_code (0 = done), ret (= err_code) and msg, and data where the app reads it.
 * No SMS or mail goes out: each code (and the new password of an e-mail reset) is logged and
 * readable with {@link #lastCode(String)}. GET /photos/name serves uploaded photos (the families'
 * avatar URLs), GET /privacy.html the privacy page.
 * <p>
 * Start: {@code main(port)} (0 = a free port), or in tests {@link #shared()}, which also points the
 * app at it through the system properties medescan.service.url and medescan.privacy.url.
 */
public class SoapStubServer {
	public static final String NAMESPACE = "http://soap-ns.example/";
	public static final String SERVICE_URL_PROPERTY = "medescan.service.url";
	public static final String PRIVACY_URL_PROPERTY = "medescan.privacy.url";
	/** Codes live this long (ms). */
	static final long CODE_LIFETIME = 10 * 60 * 1000;

	private static SoapStubServer shared;

	/** One account: a phone number (bare, no 86) or an e-mail address. */
	public static class Member {
		public final int id;
		public final String account;
		public String password;
		public final String clientKey = UUID.randomUUID().toString().replace("-", "");
		public final Map<Integer, JSONObject> families = new LinkedHashMap<Integer, JSONObject>();
		public final Map<String, Row> temps = new LinkedHashMap<String, Row>();
		public final Map<String, Row> events = new LinkedHashMap<String, Row>();

		Member(int id, String account, String password) {
			this.id = id;
			this.account = account;
			this.password = password;
		}
	}

	/** A synced temperature or event as the client sent it, with the cursor value it was stored at. */
	public static class Row {
		public final JSONObject json;
		public final long stamp;

		Row(JSONObject json, long stamp) {
			this.json = json;
			this.stamp = stamp;
		}
	}

	/** A bound thermometer. */
	public static class Device {
		public final int boundId;
		public final int memberId;
		public final String sn;
		public final JSONObject info;

		Device(int boundId, int memberId, String sn, JSONObject info) {
			this.boundId = boundId;
			this.memberId = memberId;
			this.sn = sn;
			this.info = info;
		}
	}

	static class Code {
		final String kind;
		final int value;
		final long expires;

		Code(String kind, int value) {
			this.kind = kind;
			this.value = value;
			this.expires = System.currentTimeMillis() + CODE_LIFETIME;
		}
	}

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Member> members = new HashMap<String, Member>();
	private final Map<String, Code> codes = new HashMap<String, Code>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	private final Map<Integer, Device> devices = new LinkedHashMap<Integer, Device>();
	private int nextMemberId = 1000;
	private int nextFamilyId = 1;
	private int nextBoundId = 1;
	private int nextPhoto = 1;
	/** The sync cursor: each stored temperature or event gets the next value. */
	private long stamp = 0;

	public SoapStubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.start();
		log("listening on " + getServiceUrl());
	}

	/**
	 * The server for tests: started once per class loader on a free port, and the app's service
	 * and privacy URLs pointed at it. WebServiceConfig reads the property once, so every test class
	 * that reaches the network calls this (in @BeforeClass) before the app's code runs.
	 */
	public static synchronized SoapStubServer shared() throws IOException {
		if (shared == null) {
			shared = new SoapStubServer(0);
			System.setProperty(SERVICE_URL_PROPERTY, shared.getServiceUrl());
			System.setProperty(PRIVACY_URL_PROPERTY, shared.getBaseUrl() + "/privacy.html");
		}
		return shared;
	}

	/** Starts the server on the given port (default 8080, 0 = a free one) until the process ends. */
	public static void main(String[] args) throws IOException {
		SoapStubServer server = new SoapStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Run the app with -D" + SERVICE_URL_PROPERTY + "=" + server.getServiceUrl()
				+ " -D" + PRIVACY_URL_PROPERTY + "=" + server.getBaseUrl() + "/privacy.html");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public String getServiceUrl() {
		return getBaseUrl() + "/WebService.asmx";
	}

	public void stop() {
		http.stop(0);
	}

	/** The last verification code sent to a phone (bare or with 86), or the new password mailed to an e-mail address. */
	public synchronized String lastCode(String account) {
		return lastCodes.get(accountKey(account));
	}

	/** Adds a member directly (no verification), as registration would; returns its id. */
	public synchronized int addMember(String account, String password) {
		Member member = new Member(nextMemberId++, accountKey(account), password);
		members.put(member.account, member);
		return member.id;
	}

	public synchronized Member member(String account) {
		return members.get(accountKey(account));
	}

	public synchronized List<Device> devices() {
		return new ArrayList<Device>(devices.values());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod())) {
				byte[] body;
				String type;
				synchronized (this) {
					body = path.startsWith("/photos/") ? photos.get(path.substring("/photos/".length())) : null;
				}
				type = "image/jpeg";
				if (path.equals("/privacy.html")) {
					body = "<html><body><h1>Privacy</h1><p>Stand-in privacy page.</p></body></html>".getBytes("UTF-8");
					type = "text/html;charset=utf-8";
				}
				send(exchange, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
				return;
			}
			String xml = new String(readAll(exchange.getRequestBody()), "UTF-8");
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			String method = action == null ? "" : action.replace("\"", "");
			method = method.startsWith(NAMESPACE) ? method.substring(NAMESPACE.length()) : "";
			Map<String, String> params = parameters(xml, method);
			String reply;
			if (params == null) {
				reply = null;
			} else {
				synchronized (this) {
					reply = call(method, params);
				}
			}
			log(method + " " + params + " -> " + reply);
			if (reply == null) {
				send(exchange, 500, "text/xml;charset=utf-8", fault("Unknown method or bad request: " + method).getBytes("UTF-8"));
			} else {
				send(exchange, 200, "text/xml;charset=utf-8", envelope(method, reply).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/xml;charset=utf-8", fault(e.toString()).getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static final Pattern ELEMENT = Pattern.compile(
			"<(?:[\\w.-]+:)?([\\w.-]+)((?:\\s[^>]*?)?)(?:/>|>([^<]*)</(?:[\\w.-]+:)?\\1\\s*>)", Pattern.DOTALL);

	/** The method element's children as name → text (a nil one → null), or null if the method element is missing. */
	static Map<String, String> parameters(String xml, String method) {
		Matcher start = Pattern.compile("<(?:[\\w.-]+:)?" + Pattern.quote(method) + "[\\s>/]").matcher(xml);
		int body = xml.indexOf("Body");
		if (method.isEmpty() || !start.find(body < 0 ? 0 : body)) {
			return null;
		}
		Matcher end = Pattern.compile("</(?:[\\w.-]+:)?" + Pattern.quote(method) + "\\s*>").matcher(xml);
		int open = xml.indexOf('>', start.start()) + 1;
		String inner = xml.charAt(open - 2) != '/' && end.find(open) ? xml.substring(open, end.start()) : "";
		Map<String, String> params = new HashMap<String, String>();
		Matcher element = ELEMENT.matcher(inner);
		while (element.find()) {
			boolean nil = element.group(2).matches("(?s).*:nil\\s*=\\s*\"(true|1)\".*");
			String text = element.group(3) == null ? "" : unescape(element.group(3));
			// Keys are local names, so a parameter outside the service namespace is still taken,
			// while a .NET asmx service reads such a parameter as missing (null).
			params.put(element.group(1), nil ? null : text);
		}
		return params;
	}

	static String unescape(String text) {
		Matcher m = Pattern.compile("&(#x?[0-9a-fA-F]+|lt|gt|amp|quot|apos);").matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String e = m.group(1);
			String c = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\""
					: e.equals("apos") ? "'" : new String(Character.toChars(e.startsWith("#x")
							? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
			m.appendReplacement(out, Matcher.quoteReplacement(c));
		}
		m.appendTail(out);
		return out.toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String envelope(String method, String json) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body><" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
				+ escape(json) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
	}

	static String fault(String message) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
	}

	static void log(String line) {
		System.out.println("[soap-stub] " + line);
	}

	// ---------------------------------------------------------------- methods

	static final List<String> MEMBER_METHODS = java.util.Arrays.asList("ChangePassword", "GetFamiliesByMemberId",
			"AddFamily", "SetFamily", "DeleteFamily", "UploadPhoto", "AddDevice", "DeleteDeviceByBoundId", "Sync");

	/** The reply's JSON text for one call, or null for a method the service does not have. */
	String call(String method, Map<String, String> p) throws JSONException {
		switch (method) {
		case "Login3":
			return login(p.get("username"), p.get("password"));
		case "GetSMSVerifyCodeForRegister2":
			return sendCode(p.get("phoneNumber"), "register");
		case "CheckSMSVerifyCodeForRegister":
			return checkCode(p.get("phoneNumber"), p.get("verifyCode"), "register", false);
		case "Register2":
			return register(new JSONObject(p.get("dataJson")));
		case "GetSMSVerifyCodeForForgotPWD2":
			return sendCode(p.get("phoneNumber"), "forgot");
		case "CheckSMSVerifyCodeForForgotPWD":
			return checkCode(p.get("phoneNumber"), p.get("verifyCode"), "forgot", false);
		case "ChangePasswordForForgotPWD2":
			return resetPassword(p.get("phoneNumber"), p.get("verifyCode"), p.get("newPassword"));
		case "ResetPasswordByEmail":
			return resetByEmail(p.get("email"));
		}
		if (!MEMBER_METHODS.contains(method)) {
			return null;
		}
		Member member = signedIn(p);
		if (member == null) {
			return reply(6, "no permission: unknown memberId or clientKey", null);
		}
		switch (method) {
		case "ChangePassword":
			return changePassword(member, p.get("oldPassword"), p.get("newPassword"));
		case "GetFamiliesByMemberId":
			return families(member);
		case "AddFamily":
			return addFamily(member, new JSONObject(p.get("infoJson")));
		case "SetFamily":
			return setFamily(member, number(p.get("familyId")), new JSONObject(p.get("infoJson")));
		case "DeleteFamily":
			return deleteFamily(member, number(p.get("familyId")));
		case "UploadPhoto":
			return uploadPhoto(member, p.get("photoStream"));
		case "AddDevice":
			return addDevice(member, new JSONObject(p.get("infoJson")));
		case "DeleteDeviceByBoundId":
			return deleteDevice(member, number(p.get("boundId")));
		case "Sync":
			return sync(member, new JSONObject(p.get("data")));
		}
		return null;
	}

	static String reply(int errCode, String msg, JSONObject data) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ret", errCode);
		json.put("err_code", errCode);
		json.put("msg", msg);
		if (data != null) {
			json.put("data", data);
		}
		return json.toString();
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Phones are kept bare: a leading 86 (or +86) before an 11-digit number is dropped; e-mail is lower-cased. */
	static String accountKey(String account) {
		String key = account == null ? "" : account.trim();
		if (key.contains("@")) {
			return key.toLowerCase();
		}
		key = key.replace(" ", "");
		if (key.startsWith("+")) {
			key = key.substring(1);
		}
		return key.matches("861\\d{10}") ? key.substring(2) : key;
	}

	private Member signedIn(Map<String, String> p) {
		int id = number(p.get("memberId"));
		for (Member member : members.values()) {
			if (member.id == id && member.clientKey.equals(p.get("clientKey"))) {
				return member;
			}
		}
		return null;
	}

	private JSONObject session(Member member) throws JSONException {
		return new JSONObject().put("clientKey", member.clientKey).put("id", member.id);
	}

	private String login(String username, String encodedPassword) throws JSONException {
		Member member = members.get(accountKey(username));
		if (member == null) {
			return reply(10001, "account error", null);
		}
		if (!PasswordEncoder.encode(member.password).equals(encodedPassword)) {
			return reply(5, "wrong account or password", null);
		}
		return reply(0, "ok", session(member));
	}

	private String sendCode(String phone, String kind) throws JSONException {
		String key = accountKey(phone);
		if (!key.matches("\\d{5,15}")) {
			return reply(10017, "bad phone number", null);
		}
		boolean registered = members.containsKey(key);
		if (kind.equals("register") && registered) {
			return reply(25, "phone already registered", null);
		}
		if (kind.equals("forgot") && !registered) {
			return reply(31, "phone not registered", null);
		}
		Code code = new Code(kind, 100000 + random.nextInt(900000));
		codes.put(key, code);
		lastCodes.put(key, String.valueOf(code.value));
		log("SMS " + kind + " code for " + key + ": " + code.value);
		return reply(0, "ok", null);
	}

	/** Checks a code; a passing check consumes it only when consume is set. */
	private String checkCode(String phone, String verifyCode, String kind, boolean consume) throws JSONException {
		String key = accountKey(phone);
		boolean registered = members.containsKey(key);
		if (kind.equals("register") && registered) {
			return reply(25, "phone already registered", null);
		}
		if (kind.equals("forgot") && !registered) {
			return reply(31, "phone not registered", null);
		}
		Code code = codes.get(key);
		if (code == null || code.value != number(verifyCode)) {
			return reply(10020, "wrong verify code", null);
		}
		if (!code.kind.equals(kind)) {
			return reply(10023, "wrong kind of SMS code", null);
		}
		if (code.expires < System.currentTimeMillis()) {
			return reply(10021, "verify code expired", null);
		}
		if (consume) {
			codes.remove(key);
		}
		return reply(0, "ok", null);
	}

	private String register(JSONObject data) throws JSONException {
		String password = data.optString("password", "");
		if (data.optInt("type") == 3) {
			String email = accountKey(data.optString("email"));
			if (!email.matches("[^@\\s]+@[^@\\s]+")) {
				return reply(10001, "bad e-mail address", null);
			}
			if (members.containsKey(email)) {
				return reply(25, "account already registered", null);
			}
			if (password.isEmpty()) {
				return reply(10022, "password error", null);
			}
			addMember(email, password);
			return reply(0, "ok", session(members.get(email)));
		}
		String phone = data.optString("phone");
		String check = checkCode(phone, data.optString("verify_code"), "register", false);
		if (new JSONObject(check).getInt("err_code") != 0) {
			return check;
		}
		if (password.isEmpty()) {
			return reply(10022, "password error", null);
		}
		codes.remove(accountKey(phone));
		addMember(phone, password);
		return reply(0, "ok", session(members.get(accountKey(phone))));
	}

	private String resetPassword(String phone, String verifyCode, String newPassword) throws JSONException {
		String check = checkCode(phone, verifyCode, "forgot", false);
		if (new JSONObject(check).getInt("err_code") != 0) {
			return check;
		}
		if (newPassword == null || newPassword.isEmpty()) {
			return reply(10022, "password error", null);
		}
		codes.remove(accountKey(phone));
		members.get(accountKey(phone)).password = newPassword;
		return reply(0, "ok", null);
	}

	/** Sets a new random password for the account and "mails" it (log and lastCode). */
	private String resetByEmail(String email) throws JSONException {
		Member member = members.get(accountKey(email));
		if (member == null || !member.account.contains("@")) {
			return reply(31, "account not registered", null);
		}
		member.password = String.valueOf(10000000 + random.nextInt(90000000));
		lastCodes.put(member.account, member.password);
		log("mail to " + member.account + ": new password " + member.password);
		return reply(0, "ok", null);
	}

	private String changePassword(Member member, String oldPassword, String newPassword) throws JSONException {
		if (!member.password.equals(oldPassword)) {
			return reply(22, "old password wrong", null);
		}
		if (newPassword == null || newPassword.isEmpty()) {
			return reply(4, "new password invalid", null);
		}
		if (newPassword.equals(oldPassword)) {
			return reply(3, "new password same as old", null);
		}
		member.password = newPassword;
		return reply(0, "ok", null);
	}

	private String families(Member member) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<Integer, JSONObject> entry : member.families.entrySet()) {
			JSONObject info = entry.getValue();
			String avatar = info.optString("avatar", "");
			list.put(new JSONObject()
					.put("id", entry.getKey())
					.put("name", info.optString("name"))
					.put("avatar", avatar.isEmpty() ? "" : getBaseUrl() + "/photos/" + avatar)
					.put("gender", info.optInt("gender"))
					.put("birthday", info.optString("birthday"))
					.put("weight", info.optDouble("weight", 0))
					.put("height", info.optDouble("height", 0)));
		}
		return reply(0, "ok", new JSONObject().put("families", list));
	}

	/** An avatar given as one of this server's photo URLs is kept as the photo's name. */
	private JSONObject photoName(JSONObject info) throws JSONException {
		String avatar = info.optString("avatar", "");
		String own = getBaseUrl() + "/photos/";
		return avatar.startsWith(own) ? info.put("avatar", avatar.substring(own.length())) : info;
	}

	private String addFamily(Member member, JSONObject info) throws JSONException {
		int id = nextFamilyId++;
		member.families.put(id, photoName(info));
		return reply(0, "ok", new JSONObject().put("family_id", id));
	}

	private String setFamily(Member member, int familyId, JSONObject info) throws JSONException {
		if (!member.families.containsKey(familyId)) {
			return reply(1, "no such family", null);
		}
		member.families.put(familyId, photoName(info));
		return reply(0, "ok", null);
	}

	private String deleteFamily(Member member, int familyId) throws JSONException {
		if (member.families.remove(familyId) == null) {
			return reply(1, "no such family", null);
		}
		return reply(0, "ok", null);
	}

	private String uploadPhoto(Member member, String photoStream) throws JSONException {
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(photoStream == null ? "" : photoStream);
		} catch (IllegalArgumentException e) {
			photo = new byte[0];
		}
		if (photo.length == 0) {
			return reply(1, "no photo", null);
		}
		String name = "m" + member.id + "_" + (nextPhoto++) + ".jpg";
		photos.put(name, photo);
		return reply(0, "ok", new JSONObject().put("name", name));
	}

	private String addDevice(Member member, JSONObject info) throws JSONException {
		String sn = info.optString("sn", "");
		if (sn.isEmpty()) {
			return reply(1, "no serial number", null);
		}
		for (Device device : devices.values()) {
			if (device.sn.equals(sn)) {
				if (device.memberId != member.id) {
					return reply(1, "device bound to another account", null);
				}
				return reply(0, "ok", new JSONObject().put("bound_id", device.boundId));
			}
		}
		Device device = new Device(nextBoundId++, member.id, sn, info);
		devices.put(device.boundId, device);
		return reply(0, "ok", new JSONObject().put("bound_id", device.boundId));
	}

	private String deleteDevice(Member member, int boundId) throws JSONException {
		Device device = devices.get(boundId);
		if (device == null || device.memberId != member.id) {
			return reply(1, "no such bound device", null);
		}
		devices.remove(boundId);
		return reply(0, "ok", null);
	}

	/**
	 * One Sync phase, told apart by the key in data: "temp_event" (events, id temp_event_id) or
	 * "temp" (temperatures, id temp_id). The client's rows are stored (the newest upload of an id
	 * wins); the reply holds this member's rows stored after the client's timestamp, except those it
	 * just sent, and the new timestamp (the cursor) to send next time.
	 */
	private String sync(Member member, JSONObject data) throws JSONException {
		boolean events = data.has("temp_event");
		String key = events ? "temp_event" : "temp";
		String idKey = events ? "temp_event_id" : "temp_id";
		Map<String, Row> rows = events ? member.events : member.temps;
		long since;
		try {
			since = Long.parseLong(data.optString("timestamp", "0").trim());
		} catch (NumberFormatException e) {
			since = 0;
		}
		JSONArray sent = data.optJSONArray(key);
		Set<String> sentIds = new HashSet<String>();
		for (int i = 0; sent != null && i < sent.length(); i++) {
			JSONObject row = sent.getJSONObject(i);
			String id = row.optString(idKey, "");
			if (id.isEmpty() || row.isNull(idKey)) {
				return reply(1, "row without " + idKey, null);
			}
			sentIds.add(id);
			rows.remove(id);
			rows.put(id, new Row(row, ++stamp));
		}
		JSONArray changed = new JSONArray();
		for (Map.Entry<String, Row> entry : rows.entrySet()) {
			if (entry.getValue().stamp > since && !sentIds.contains(entry.getKey())) {
				changed.put(entry.getValue().json);
			}
		}
		return reply(0, "ok", new JSONObject().put(key, changed).put("timestamp", String.valueOf(stamp)));
	}
}
