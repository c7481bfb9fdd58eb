/*
 * A stand-in for the business's servers, written from the app's calls (WebRequestUtil, the amos screens): the
 * main API (api.example: /open/api/..., the token grant /uaa/oauth/token, logout DELETE /uaa/oauth),
 * the "amos" API (backend.example, same /open/api/<method> layout, 0000/9000/99999 envelope), the
 * image store that FileUpUtil uploads to, and the app-update download. One in-process
 * com.sun.net.httpserver server on a free 127.0.0.1 port, in memory. It keeps what the app sends
 * (users, SMS codes, tokens, cabinets, shops, partners, accounts, withdrawals) and answers from that
 * state; records only other programs make (customers' orders, income, free-card applications, the
 * offered app version, team members) are loaded from the JSON given at start.
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request from one handler, which merges repeated slashes, strips the /amuse/ prefix
 * and routes, holding the instance lock, to the token grant, logout, the open/api methods,
 * uploads, PUT storage or file downloads. An open/api call finds its caller by access_token and
 * runs one switch case, which reads and changes the in-memory lists of agents, cabinets, orders,
 * income, withdrawals and free cards. The result is wrapped in the code/msg/status/info/data
 * envelope, and a Fail becomes an envelope carrying its own code. A cabinet's "chain" of agentNos
 * decides who may see or act on it, and its last entry is the holder; an agent's "parent" field
 * builds the team tree. Tokens, SMS codes and stored files exist only in memory, so a new server
 * starts from the records given to it.
 */
public final class StandInServer {
	private static final String PREFIX = "/amuse/";
	private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/phone/code", "pcauth"));
	private static final Set<String> AMOS = new HashSet<>(Arrays.asList("freeCard/userFreeCardList",
			"freeCard/userFreeCardDetail", "freeCard/userFreeCardAudit", "cabinet/cabinetPowerBank", "cabinet/popCabinet",
			"cabinetData/cabinetDataList", "cabinetData/cabinetDataDetail", "cabinetData/cabinetOrderList",
			"cabinetData/cabinetPay", "cabinetData/cabinetRent", "team/data/member/list", "team/data/member/info",
			"team/data/member/order/list", "team/data/member/pay/count", "team/data/member/rent/count"));
	private static final String[] SHOP_KEYS = {"shopName", "shopRegion", "shopAddress", "businessStartDate",
			"businessEndDate", "businessStarTime", "businessEndTime", "shopPhone", "shopImg", "shoplatitude",
			"shopLongitude", "shopDesc", "rentHours", "maxRent"};
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final HttpServer http;
	private final ExecutorService pool;
	private final String base;
	private final List<M> agents, cabinets, orders, income, withdrawals, freeCards;
	private final M version, alipayAuth, wechatAuth;
	private final Map<String,String> tokens = new HashMap<>();      // access token -> agentNo
	private final Map<String, String[]> codes = new HashMap<>();     // phone -> {code, codeType, sent millis}
	private final Set<String> verified = new HashSet<>();            // "phone|codeType" checked by user/code/verify
	private final Map<String, byte[]> blobs = new HashMap<>();       // stored files by path under the base
	private final Random rnd = new SecureRandom();
	private String aliKey;
	private int seq = 1000;

	/** Fails a call with an envelope code other than 0000 (HTTP 200). */
	private static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String,String> headers = new LinkedHashMap<>();

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/**
	 * Starts on a free 127.0.0.1 port and sets the system property {@code sharepower.server} to
	 * its base URL. {@code records} is JSON text or the path of a JSON file (null = no records).
	 */
	public static StandInServer start(String records) {
		try {
			String text = records == null ? "{}" : records.trim();
			if (!text.startsWith("{")) text = new String(Files.readAllBytes(Paths.get(text)), StandardCharsets.UTF_8);
			StandInServer s = new StandInServer(text);
			System.setProperty("sharepower.server", s.base);
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private StandInServer(String records) throws IOException {
		M db = (M) Json.parse(records);
		agents = list(db, "agents");
		cabinets = list(db, "cabinets");
		orders = list(db, "orders");
		income = list(db, "income");
		withdrawals = list(db, "withdrawals");
		freeCards = list(db, "freeCards");
		version = (M) db.get("version");
		alipayAuth = map(db.get("alipayAuth"));
		wechatAuth = map(db.get("wechatAuth"));
		for (Map.Entry<String, Object> e : map(db.get("sessions")).entrySet()) {
			M a = agent(str(e.getValue()));
			if (a != null) tokens.put(e.getKey(), s(a, "agentNo"));
		}
		for (M c : cabinets) c.put("chain", new ArrayList<Object>(c.get("chain") == null ? new ArrayList<>() : (List<Object>) c.get("chain")));
		// The app reads the setting once per process (static constants), so a later server takes the
		// port of the one before it when that is free again; otherwise any free port.
		String prev = System.getProperty("sharepower.server", "");
		HttpServer h = null;
		if (prev.matches("http://127\\.0\\.0\\.1:\\d+/amuse/")) try {
			h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(prev.substring(17, prev.length() - 7))), 0);
		} catch (IOException ignored) {
		}
		http = h != null ? h : HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
		if (version != null && (version.containsKey("apk") || version.containsKey("apkBase64"))) {
			String name = "files/" + (version.containsKey("fileName") ? s(version, "fileName") : "SharePower.apk");
			blobs.put(name, version.containsKey("apkBase64") ? Base64.getDecoder().decode(s(version, "apkBase64"))
					: s(version, "apk").getBytes(StandardCharsets.UTF_8));
			version.remove("apk");
			version.remove("apkBase64");
			version.put("url", base + name);
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-server");
			t.setDaemon(true);
			return t;
		});
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** The base URL, e.g. http://127.0.0.1:PORT/amuse/ (the value of sharepower.server). */
	public String baseUrl() {
		return base;
	}

	/** The last SMS code "sent" to phone (there is no SMS gateway here), or null. */
	public synchronized String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/**
	 * The stored record of one kind ("agents", "cabinets", "orders", "income", "withdrawals",
	 * "freeCards") whose field equals value, as JSON text, or null.
	 */
	public synchronized String find(String kind, String field, String value) {
		List<M> l = "agents".equals(kind) ? agents : "cabinets".equals(kind) ? cabinets
				: "orders".equals(kind) ? orders : "income".equals(kind) ? income
				: "withdrawals".equals(kind) ? withdrawals : freeCards;
		for (M r : l) if (value.equals(s(r, field))) return Json.write(r);
		return null;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
			byte[] body = readAll(ex.getRequestBody());
			synchronized (this) {
				r = route(ex.getRequestMethod(), p, ex, body);
			}
		} catch (Exception e) {
			r = json(500, m("error", String.valueOf(e)));
		}
		for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
		ex.getResponseHeaders().set("Content-Type", r.type);
		boolean empty = r.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(r.status, empty ? -1 : r.body.length);
		if (!empty) try (OutputStream o = ex.getResponseBody()) {
			o.write(r.body);
		}
		ex.close();
	}

	private Reply route(String method, String p, HttpExchange ex, byte[] body) {
		Headers h = ex.getRequestHeaders();
		if (p.equals("uaa/oauth/token") && method.equals("POST")) return token(params(ex, body), h.getFirst("Authorization"));
		if (p.equals("uaa/oauth") && method.equals("DELETE")) {
			String a = h.getFirst("Authorization");
			boolean known = a != null && a.startsWith("Bearer ") && tokens.remove(a.substring(7).trim()) != null;
			return known ? json(200, m("code", "0000", "msg", "退出成功")) : json(401, m("error", "invalid_token"));
		}
		if (p.startsWith("open/api/")) return api(p.substring(9), params(ex, body));
		if (method.equals("POST") && (p.equals("files") || p.equals("upload"))) return upload(h.getFirst("Content-Type"), body);
		if (method.equals("PUT")) {
			blobs.put(p, body);
			Reply r = new Reply(200, "text/plain", new byte[0]);
			r.headers.put("ETag", etag(body));
			return r;
		}
		if (method.equals("GET") || method.equals("HEAD")) return file(p, h.getFirst("Range"));
		return json(404, m("error", "not found", "path", p));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
		return o.toByteArray();
	}

	/** Query parameters merged with a JSON or form body; every value as text. */
	@SuppressWarnings("unchecked")
	private static Map<String,String> params(HttpExchange ex, byte[] body) {
		Map<String,String> q = new LinkedHashMap<>();
		form(q, ex.getRequestURI().getRawQuery());
		String t = new String(body, StandardCharsets.UTF_8).trim();
		if (t.startsWith("{")) {
			for (Map.Entry<String, Object> e : ((M) Json.parse(t)).entrySet()) {
				Object v = e.getValue();
				q.put(e.getKey(), v == null ? "" : v instanceof Map || v instanceof List ? Json.write(v) : str(v));
			}
		} else form(q, t);
		return q;
	}

	private static void form(Map<String,String> q, String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			try {
				if (i < 0) q.put(URLDecoder.decode(kv, "UTF-8"), "");
				else q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private static Reply json(int status, Object v) {
		return new Reply(status, "application/json;charset=UTF-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
	}

	/** Both APIs' envelope; status/info repeat code/msg for the amos client. */
	private static M env(String code, String msg, Object data) {
		return m("code", code, "msg", msg, "status", code, "info", msg, "data", data);
	}

	private static Reply ok(String msg, Object data) {
		return json(200, env("0000", msg, data));
	}

	// ---------------------------------------------------------------- files

	private Reply upload(String type, byte[] body) {
		byte[] data = body;
		String ext = ".jpg";
		if (type != null && type.contains("boundary=")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) continue;
				String headers = part.substring(0, head);
				if (!headers.contains("filename=") && data != body) continue;
				String content = part.substring(head + 4);
				if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
				data = content.getBytes(StandardCharsets.ISO_8859_1);
				int f = headers.indexOf("filename=\"");
				if (f >= 0) {
					String fn = headers.substring(f + 10, headers.indexOf('"', f + 10));
					if (fn.lastIndexOf('.') >= 0) ext = fn.substring(fn.lastIndexOf('.'));
				}
				if (headers.contains("filename=")) break;
			}
		} else if (type != null && type.contains("png")) ext = ".png";
		if (data.length == 0) return json(200, env("99999", "文件为空", null));
		String name = "files/" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + ext;
		blobs.put(name, data);
		// The upload is kept in memory only and is served back from this server's own base URL, so
		// it is gone once the server stops.
		return ok("上传成功", base + name);
	}

	private Reply file(String p, String range) {
		byte[] b = blobs.get(p);
		if (b == null) return json(404, m("error", "not found", "path", p));
		String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
				: p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		int from = 0;
		if (range != null && range.startsWith("bytes=")) from = Integer.parseInt(range.substring(6).split("-")[0].trim());
		Reply r;
		if (from >= b.length && from > 0) {
			r = new Reply(416, type, new byte[0]);
			r.headers.put("Content-Range", "bytes */" + b.length);
		} else if (from > 0) {
			r = new Reply(206, type, Arrays.copyOfRange(b, from, b.length));
			r.headers.put("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
		} else r = new Reply(200, type, b);
		r.headers.put("ETag", etag(b));
		r.headers.put("Accept-Ranges", "bytes");
		return r;
	}

	private static String etag(byte[] b) {
		return "\"" + Integer.toHexString(Arrays.hashCode(b)) + "-" + b.length + "\"";
	}

	// ---------------------------------------------------------------- auth

	private Reply token(Map<String,String> q, String auth) {
		String client = "";
		if (auth != null && auth.startsWith("Basic ")) client = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		if (!client.startsWith("browser:")) return json(401, m("error", "unauthorized", "error_description", "Bad client credentials"));
		String phone = nz(q.get("username"), "").replace(" ", "");
		String code = nz(q.get("password"), nz(q.get("code"), ""));
		M a = agent(phone);
		String[] sent = codes.get(phone);
		if (!"password".equals(q.get("grant_type")) || a == null || sent == null || !sent[0].equals(code)
				|| System.currentTimeMillis() - Long.parseLong(sent[2]) > 300000)
			return json(400, m("error", "invalid_grant", "error_description", "Bad credentials"));
		codes.remove(phone);
		String t = UUID.randomUUID().toString();
		tokens.put(t, s(a, "agentNo"));
		// The reply announces expires_in 43199, but this server never expires a token: it leaves
		// the map only through logout (DELETE uaa/oauth) or when the server stops.
		return json(200, m("access_token", t, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(),
				"expires_in", 43199, "scope", "ui"));
	}

	private Reply api(String name, Map<String,String> q) {
		String tok = q.get("access_token");
		M me = tok == null ? null : agent(tokens.get(tok));
		if (me == null && !OPEN.contains(name)) {
			return AMOS.contains(name) ? json(200, env("9000", "登录已过期，请重新登录", null))
					: json(401, m("error", "invalid_token", "error_description", "Invalid access token: " + tok));
		}
		try {
			Object out = call(name, q, me);
			return out instanceof Reply ? (Reply) out : ok("成功", out);
		} catch (Fail f) {
			return json(200, env(f.code, f.getMessage(), null));
		}
	}

	private static Fail fail(String msg) {
		return new Fail("99999", msg);
	}

	private Reply sendCode(Map<String,String> q) {
		String phone = nz(q.get("phone"), "").replace(" ", ""), type = nz(q.get("codeType"), "0");
		if (phone.isEmpty()) throw fail("请输入手机号");
		if ("0".equals(type) && agent(phone) == null) throw new Fail("8006", "该手机号不是合伙人");
		String[] last = codes.get(phone);
		if (last != null && System.currentTimeMillis() - Long.parseLong(last[2]) < 60000) throw new Fail("8025", "请60秒后再获取验证码");
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(phone, new String[]{code, type, "" + System.currentTimeMillis()});
		// Nothing is sent to a phone here; the code is only printed to standard output and can be
		// read back through lastCode.
		System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
		return ok("验证码已发送", null);
	}

	private boolean codeOk(String phone, String code) {
		String[] c = codes.get(phone);
		return c != null && c[0].equals(code) && System.currentTimeMillis() - Long.parseLong(c[2]) <= 300000;
	}

	// ---------------------------------------------------------------- the calls

	@SuppressWarnings("unchecked")
	private Object call(String name, Map<String,String> q, M me) {
		String my = s(me, "agentNo");
		switch (name) {
			// ---- user, person
			case "user/phone/code":
				return sendCode(q);
			case "user/code/verify": {
				String phone = nz(q.get("phone"), "").replace(" ", "");
				if (!codeOk(phone, q.get("code"))) throw fail("验证码不正确");
				codes.remove(phone);
				verified.add(phone + "|" + nz(q.get("codeType"), "0"));
				return null;
			}
			case "user/userInfo":
				return m("agentNo", my, "agentLevel", s(me, "level"), "proportion", nz(s(me, "proportion"), "0"),
						"phone", s(me, "phone"), "name", s(me, "name"), "headImgUrl", s(me, "headImgUrl"));
			case "person/info":
				return m("phone", s(me, "phone"), "headImgUrl", s(me, "headImgUrl"), "name", s(me, "name"),
						"sex", s(me, "sex"), "birthday", s(me, "birthday"), "level", s(me, "level"),
						"isBindAliPay", s(me, "alipayUserId").isEmpty() ? "0" : "1",
						"isBindWechat", s(me, "openId").isEmpty() ? "0" : "1");
			case "person/updatePerson":
				for (String k : new String[]{"name", "sex", "birthday", "headImgUrl"}) if (q.containsKey(k)) me.put(k, q.get(k));
				return null;
			case "person/updatePhone": {
				String phone = nz(q.get("phone"), "").replace(" ", "");
				if (!verified.contains(s(me, "phone") + "|1")) throw fail("请先验证原手机号");
				if (!codeOk(phone, q.get("code"))) throw fail("验证码不正确");
				if (agent(phone) != null) throw fail("该手机号已被使用");
				verified.remove(s(me, "phone") + "|1");
				codes.remove(phone);
				me.put("phone", phone);
				return null;
			}
			case "user/version/manage":
				return version;
			case "home/homeData":
				return home(who(q, me));

			// ---- cabinets
			case "cabinet/cabinetList":
				return cabinetBean(my, q, me);
			case "cabinet/addCabinet": {
				if (!"1".equals(s(me, "level"))) throw fail("您没有添加设备的权限");
				String no = cno(q.get("cabinetNo"));
				if (no.isEmpty()) throw fail("设备编号不能为空");
				M c = cabinet(no);
				if (c != null && !chain(c).isEmpty()) throw fail("该设备已被添加");
				if (c == null) cabinets.add(c = m("cabinetNo", no, "chain", new ArrayList<Object>(), "activated", "0",
						"useStatus", "0", "powerBanks", new ArrayList<Object>()));
				c.put("activated", "0");
				chain(c).add(my);
				return null;
			}
			case "cabinet/activationCabinet": {
				M c = mine(q, me);
				if ("1".equals(s(c, "activated"))) throw fail("该设备已激活");
				c.put("activated", "1");
				return null;
			}
			case "cabinet/verifyCabinet":
				mine(q, me);
				return null;
			case "cabinet/bindCabinet": {
				M c = mine(q, me);
				if (!"1".equals(s(c, "activated"))) throw fail("设备未激活");
				if (c.get("shop") != null) throw fail("该设备已绑定商户");
				if (nz(q.get("shopName"), "").isEmpty()) throw fail("请输入商户名称");
				M shop = m("shopId", "S" + (++seq));
				for (String k : SHOP_KEYS) shop.put(k, nz(q.get(k), ""));
				c.put("shop", shop);
				return null;
			}
			case "cabinet/updBusiness": {
				M c = null;
				for (M x : cabinets)
					if (x.get("shop") != null && s(map(x.get("shop")), "shopId").equals(q.get("shopId")) && chain(x).contains(my)) c = x;
				if (c == null) throw fail("商户不存在");
				for (String k : SHOP_KEYS) if (q.containsKey(k)) map(c.get("shop")).put(k, q.get(k));
				return null;
			}
			case "cabinet/cabinetDetail":
				return cabinetDetail(mine(q, me));
			case "cabinet/untiedCabinet": {
				M c = mine(q, me);
				if (c.remove("shop") == null) throw fail("该设备未绑定商户");
				return null;
			}
			case "cabinet/deleteCabinet": {
				M c = mine(q, me);
				if (c.get("shop") != null) throw fail("请先解绑该设备");
				List<Object> ch = chain(c);
				if (ch.indexOf(my) == 0) c.put("activated", "0");
				ch.subList(ch.indexOf(my), ch.size()).clear();
				return null;
			}
			case "cabinet/unassignCabinet": {
				M c = mine(q, me);
				List<Object> ch = chain(c);
				int i = ch.indexOf(nz(q.get("agentNo"), ""));
				if (i <= ch.indexOf(my)) throw fail("该设备未分配给该合伙人");
				ch.subList(i, ch.size()).clear();
				return null;
			}
			case "cabinet/cabinetPowerBank":
				return banks(mine(q, me));
			case "cabinet/popCabinet": {
				M c = mine(q, me);
				boolean found = false;
				for (Iterator<Object> it = ((List<Object>) c.get("powerBanks")).iterator(); it.hasNext(); ) {
					M b = map(it.next());
					if (s(b, "powerBankNo").equals(q.get("powerId")) || (nz(q.get("powerId"), "").isEmpty() && s(b, "slotId").equals(q.get("slotId")))) {
						it.remove();
						found = true;
					}
				}
				if (!found) throw fail("该卡槽没有充电宝");
				return ok("弹出成功", banks(c));
			}

			// ---- orders
			case "order/orderList": {
				List<M> l = new ArrayList<>();
				for (M o : ordersOf(Collections.singleton(my)))
					if ((nz(q.get("status"), "").isEmpty() || s(o, "status").equals(q.get("status"))) && period(o, q)
							&& search(q.get("searchKey"), s(o, "orderId"), s(o, "nikeName"), shopName(o), s(o, "cabinetNo"), s(o, "powerBankId")))
						l.add(o);
				return orderBean(l, q, me);
			}
			case "order/partnerOrderList": {
				M root = who(q, me);
				return orderRows(ordersOf(team(s(root, "agentNo"), q.get("agentType"))), q, me);
			}
			case "order/todayOrder": {
				M w = "1".equals(q.get("isMy")) ? member(q, me) : me;
				List<M> l = new ArrayList<>();
				for (M o : ordersOf(Collections.singleton(s(w, "agentNo")))) if (day(s(o, "leaseTime")).equals(today())) l.add(o);
				return orderRows(l, q, me);
			}
			case "order/orderDetail": {
				M o = order(q.get("orderId"), me);
				M w = q.containsKey("agentNo") && !nz(q.get("agentNo"), "").isEmpty() ? who(q, me) : me;
				M r = orderRow(o, me);
				M h = agent(holder(cabinet(s(o, "cabinetNo"))));
				double p = d(s(w, "proportion"));
				r.put("orderStatus", s(o, "status"));
				r.put("createTime", s(o, "leaseTime"));
				r.put("endTime", s(o, "returnTime"));
				r.put("revertCabinetName", nz(s(o, "revertCabinetName"), shopName(o)));
				r.put("useTime", "" + useMin(o));
				r.put("totalRent", money(d(s(o, "amount"))));
				r.put("proportion", nz(s(w, "proportion"), "0"));
				r.put("gainProfit", money(d(s(o, "amount")) * p / 100));
				r.put("cabinetNo", s(o, "cabinetNo"));
				r.put("powerId", s(o, "powerBankId"));
				r.put("payNo", s(o, "payNo"));
				r.put("partner", s(h, "name"));
				r.put("partnerLevel", s(h, "level"));
				return r;
			}

			// ---- team management
			case "team/myTeam":
			case "team/hisPartnerCabinet": {
				M w = name.equals("team/myTeam") ? me : member(q, me);
				String no = s(w, "agentNo");
				List<Object> rows = new ArrayList<>();
				for (M a : agents)
					if (no.equals(s(a, "parent")) && search(q.get("searchKey"), s(a, "name"), s(a, "phone"), s(a, "agentNo")))
						rows.add(m("name", s(a, "name"), "level", s(a, "level"), "headImgUrl", s(a, "headImgUrl"),
								"agentNo", s(a, "agentNo"), "cabinetNum", held(s(a, "agentNo"))));
				return m("myLevel", s(w, "level"), "goldPartnerOrderNum", "" + ordersOf(team(no, "3")).size(),
						"platinumPartnerOrderNum", "" + ordersOf(team(no, "2")).size(),
						"teamTotalAmount", money(sum(ordersOf(team(no, null)), "amount")), "teamList", page(rows, q));
			}
			case "team/hisCabinet":
				return cabinetBean(s(member(q, me), "agentNo"), q, me);
			case "team/partnerDetail": {
				M a = member(q, me);
				String no = s(a, "agentNo");
				List<M> os = ordersOf(Collections.singleton(no));
				int minutes = 0;
				for (M o : os) minutes += useMin(o);
				int kids = 0;
				for (M x : agents) if (no.equals(s(x, "parent"))) kids++;
				return m("name", s(a, "name"), "addTime", s(a, "addTime"), "cabinetNum", held(no), "headImgUrl", s(a, "headImgUrl"),
						"hisPartnerNum", kids, "level", s(a, "level"), "phone", s(a, "phone"), "proportion", nz(s(a, "proportion"), "0"),
						"todayIncome", num(incomeIn(no, today(), today())), "totalIncome", num(incomeIn(no, "", "9")),
						"totalOrderNum", os.size(), "totalRentTime", minutes);
			}
			case "team/setProportion": {
				M a = child(q, me);
				String p = nz(q.get("proportion"), "").trim();
				if (!p.matches("\\d+")) throw fail("请输入正确的分成比例");
				if (Integer.parseInt(p) > Integer.parseInt(nz(s(me, "proportion"), "0"))) throw fail("分成比例不能高于自己的比例");
				a.put("proportion", p);
				return null;
			}
			case "team/modifyName": {
				M a = member(q, me);
				if (nz(q.get("name"), "").trim().isEmpty()) throw fail("名称不能为空");
				a.put("name", q.get("name").trim());
				return null;
			}
			case "team/releaseRelationship": {
				M a = child(q, me);
				if (held(s(a, "agentNo")) > 0) throw fail("该合伙人名下还有设备，无法解除关系");
				a.put("parent", "");
				return null;
			}
			case "team/selectCabinet": {
				List<Object> rows = new ArrayList<>();
				for (M c : cabinets) if (my.equals(holder(c))) rows.add(cabRow(c, me));
				return page(rows, q);
			}
			case "team/addPartnerCabinet": {
				M a = child(q, me);
				List<M> cs = ownCabinets(q.get("cabinetNoList"), my);
				if (cs.isEmpty()) throw fail("请选择要分配的设备");
				for (M c : cs) chain(c).add(s(a, "agentNo"));
				return null;
			}
			case "team/addPartner": {
				String phone = nz(q.get("phone"), "").replace(" ", ""), level = nz(q.get("partnerLevel"), "");
				if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
				if (!phone.equals(nz(q.get("confirmNumber"), "").replace(" ", ""))) throw fail("两次输入的手机号不一致");
				if (agent(phone) != null) throw fail("该手机号已是合伙人");
				if (nz(q.get("partnerName"), "").trim().isEmpty()) throw fail("请输入名称");
				if (!(level.equals("2") || level.equals("3")) || level.compareTo(s(me, "level")) <= 0) throw fail("您不能添加该级别的合伙人");
				String p = nz(q.get("proportion"), "0");
				if (d(p) > d(s(me, "proportion"))) throw fail("分成比例不能高于自己的比例");
				List<M> cs = ownCabinets(q.get("cabinetNoList"), my);
				String no = "A" + (++seq);
				while (agent(no) != null) no = "A" + (++seq);
				agents.add(m("agentNo", no, "phone", phone, "name", q.get("partnerName").trim(), "level", level, "proportion", p,
						"parent", my, "balance", "0.00", "sex", "", "birthday", "", "headImgUrl", "", "addTime", today()));
				for (M c : cs) chain(c).add(no);
				return ok("已添加" + q.get("partnerName").trim(), null);
			}

			// ---- wallet, income
			case "wallet/myWallet":
				return money(d(s(me, "balance")));
			case "wallet/myAccount": {
				boolean wx = !s(me, "openId").isEmpty(), ali = !s(me, "alipayUserId").isEmpty();
				return m("accountStatus", wx && ali ? "3" : ali ? "2" : wx ? "1" : "0",
						"alipayNickName", s(me, "alipayNickName"), "wechatNickName", s(me, "wechatNickName"));
			}
			case "wallet/bindAccount":
				if ("0".equals(q.get("accountType")) && !nz(q.get("openId"), "").isEmpty()) {
					me.put("openId", q.get("openId"));
					me.put("wechatNickName", nz(q.get("weixinNickName"), ""));
				} else if ("1".equals(q.get("accountType")) && !nz(q.get("alipayUserId"), "").isEmpty()) {
					me.put("alipayUserId", q.get("alipayUserId"));
					me.put("alipayNickName", nz(q.get("alipayNickName"), ""));
				} else throw fail("账户信息不完整");
				return ok("绑定成功", null);
			case "wallet/unBindAccount": {
				String id = "1".equals(q.get("accountType")) ? "alipayUserId" : "openId";
				if (!verified.remove(s(me, "phone") + "|2")) throw fail("请先验证手机号");
				if (s(me, id).isEmpty()) throw fail("未绑定该账户");
				me.put(id, "");
				me.put(id.equals("openId") ? "wechatNickName" : "alipayNickName", "");
				return ok("解绑成功", null);
			}
			case "wallet/withdraw": {
				String type = nz(q.get("accountType"), "");
				double amount = d(nz(q.get("amount"), "0")), balance = d(s(me, "balance"));
				String nick = s(me, "1".equals(type) ? "alipayNickName" : "wechatNickName");
				if (s(me, "1".equals(type) ? "alipayUserId" : "openId").isEmpty()) throw fail("请先绑定提现账户");
				if (amount <= 0) throw fail("请输入提现金额");
				if (amount > balance + 1e-9) throw fail("提现金额不能大于余额");
				me.put("balance", money(balance - amount));
				String id = "W" + (++seq), now = LocalDateTime.now().format(TIME);
				withdrawals.add(m("withdrawId", id, "agentNo", my, "amount", money(amount), "arrivalAmount", money(amount),
						"handlingFee", "0.00", "createTime", now, "arrivalTime", now, "type", type, "nickName", nick,
						"status", "0", "failReason", "", "progressList", new ArrayList<Object>(Collections.singletonList(m("createTime", now)))));
				income.add(m("sysSeq", id, "agentNo", my, "tranDate", now, "tranType", "1", "tranMode", "0",
						"tranAmount", money(amount), "remark", "提现", "shopName", "", "accountName", nick, "accountPhone", s(me, "phone")));
				return ok("提现成功", null);
			}
			case "wallet/withdrawRecord": {
				List<Object> rows = new ArrayList<>();
				for (M w : withdrawals) if (my.equals(s(w, "agentNo"))) rows.add(0, w);
				return page(rows, q);
			}
			case "wallet/withdrawDetail":
				for (M w : withdrawals) if (my.equals(s(w, "agentNo")) && s(w, "withdrawId").equals(q.get("withdrawId"))) return w;
				throw fail("记录不存在");
			case "wallet/income": {
				M w = who(q, me);
				String no = s(w, "agentNo");
				List<Object> rows = new ArrayList<>();
				double in = 0, out = 0;
				for (M r : income)
					if (no.equals(s(r, "agentNo")) && period(s(r, "tranDate"), q)) {
						rows.add(0, m("tranDate", s(r, "tranDate"), "shopName", s(r, "shopName"), "remark", s(r, "remark"),
								"tranType", nz(s(r, "tranType"), "0"), "tranAmount", money(d(s(r, "tranAmount"))),
								"sysSeq", s(r, "sysSeq"), "tranMode", s(r, "tranMode")));
						if ("0".equals(nz(s(r, "tranType"), "0"))) in += d(s(r, "tranAmount"));
						else out += d(s(r, "tranAmount"));
					}
				return m("amount", money(in), "expenditureAmount", money(out), "todayIncome", money(incomeIn(no, today(), today())),
						"acntBalance", money(d(s(w, "balance"))), "incomeList", page(rows, q));
			}
			case "wallet/incomeDetail": {
				String no = s(who(q, me), "agentNo");
				for (M r : income)
					if (no.equals(s(r, "agentNo")) && (s(r, "sysSeq").equals(q.get("sysSeq")) || q.get("sysSeq") == null && s(r, "orderId").equals(q.get("orderId")))) {
						M o = null;
						for (M x : orders) if (!s(r, "orderId").isEmpty() && s(x, "orderId").equals(s(r, "orderId"))) o = x;
						return m("tranType", nz(s(r, "tranType"), "0"), "userName", s(o, "nikeName"), "gainProfit", money(d(s(r, "tranAmount"))),
								"remark", s(r, "remark"), "tranAmount", money(d(s(r, "tranAmount"))), "shopName", nz(s(r, "shopName"), o == null ? "" : shopName(o)),
								"useTime", o == null ? "" : "" + useMin(o), "totalRent", o == null ? "" : money(d(s(o, "amount"))),
								"proportion", nz(s(r, "proportion"), s(agent(no), "proportion")), "tranDate", s(r, "tranDate"),
								"orderId", s(r, "orderId"), "payNo", s(o, "payNo"), "accountName", s(r, "accountName"),
								"accountPhone", s(r, "accountPhone"), "singleNumber", s(r, "sysSeq"));
					}
				throw fail("记录不存在");
			}
			case "ali/getAlipayPrivateKey":
				return m("privateKey", aliKey(), "target_id", "" + System.currentTimeMillis());
			case "ali/appAuth": {
				// The authorization code is not exchanged with Alipay; it is only looked up in the
				// alipayAuth records given at start, and an unknown code gives an empty map and a
				// failure.
				M u = map(alipayAuth.get(nz(q.get("code"), "")));
				if (u.isEmpty()) throw fail("支付宝授权失败");
				return m("alipayNickName", s(u, "alipayNickName"), "alipayUserId", s(u, "alipayUserId"));
			}
			case "pcauth": {
				// Likewise, a WeChat code is only looked up in the wechatAuth records given at
				// start, with no call to WeChat.
				M u = map(wechatAuth.get(nz(q.get("code"), "")));
				if (u.isEmpty()) throw fail("微信授权失败");
				return m("openId", s(u, "openId"), "wechatNickName", s(u, "wechatNickName"));
			}

			// ---- amos: free cards
			case "freeCard/userFreeCardList": {
				List<Object> rows = new ArrayList<>();
				int pending = 0;
				for (M f : freeCards) {
					M c = cabinet(s(f, "cabinetNo"));
					if (c == null || !chain(c).contains(my)) continue;
					if ("0".equals(s(f, "auditStatus"))) pending++;
					if (s(f, "auditStatus").equals(nz(q.get("auditStatus"), "0")) && search(q.get("searchKey"), s(f, "applyName"), s(f, "phone"), s(f, "cabinetNo"), shop(c, "shopName")))
						rows.add(m("id", s(f, "id"), "applyName", s(f, "applyName"), "auditStatus", s(f, "auditStatus"), "cabinetNo", s(f, "cabinetNo"),
								"shopLog", shop(c, "shopImg"), "shopName", shop(c, "shopName"), "status", s(f, "status")));
				}
				return m("peddingReviewNum", "" + pending, "userFreeCardList", page(rows, q));
			}
			case "freeCard/userFreeCardDetail": {
				M f = freeCard(q.get("id"), my);
				M c = cabinet(s(f, "cabinetNo")), h = agent(holder(c));
				return m("shopName", shop(c, "shopName"), "ownerAgentType", s(h, "level"), "ownerName", s(h, "name"),
						"shopAddress", shop(c, "shopAddress"), "applyName", s(f, "applyName"), "job", s(f, "job"), "phone", s(f, "phone"),
						"cabinetNo", s(f, "cabinetNo"), "auditStatus", s(f, "auditStatus"), "status", s(f, "status"),
						"userImg", s(f, "userImg"), "sex", s(f, "sex"), "shopLog", shop(c, "shopImg"), "id", s(f, "id"));
			}
			case "freeCard/userFreeCardAudit": {
				M f = freeCard(q.get("id"), my);
				String st = nz(q.get("status"), "");
				if (!"0".equals(s(f, "auditStatus"))) throw fail("该申请已审核");
				if (!st.equals("1") && !st.equals("2")) throw fail("审核结果不正确");
				f.put("auditStatus", "2");
				f.put("status", st);
				return ok(st.equals("1") ? "审核通过" : "审核未通过", null);
			}

			// ---- amos: cabinet data
			case "cabinetData/cabinetDataList": {
				List<M> rows = new ArrayList<>();
				for (M c : cabinets)
					if (chain(c).contains(my) && c.get("shop") != null && search(q.get("searchKey"), s(c, "cabinetNo"), shop(c, "shopName"))) {
						List<M> os = cabinetOrders(s(c, "cabinetNo"));
						rows.add(m("cabinetNo", s(c, "cabinetNo"), "shopName", shop(c, "shopName"), "shopLog", shop(c, "shopImg"),
								"orderNum", "" + os.size(), "orderIncome", money(sum(os, "amount"))));
					}
				final String key = "1".equals(q.get("sortField")) ? "orderIncome" : "orderNum";
				final int dir = "1".equals(q.get("sortBy")) ? -1 : 1;
				rows.sort((a, b) -> dir * Double.compare(d(s(a, key)), d(s(b, key))));
				return page(new ArrayList<Object>(rows), q);
			}
			case "cabinetData/cabinetDataDetail": {
				M c = mine(q, me), h = agent(holder(c)), d = cabinetDetail(c);
				int avail = banks(c).size();
				return m("availableCount", "" + avail, "businessHours", d.get("businessHours"), "cabinetNo", s(c, "cabinetNo"),
						"canReturn", "" + Math.max(0, slots(c) - avail), "freeMinute", nz(s(c, "freeMinute"), "0"),
						"maxRent", shop(c, "maxRent"), "ownerAgentType", s(h, "level"), "ownerName", s(h, "name"),
						"proportion", nz(s(h, "proportion"), "0"), "rentHours", shop(c, "rentHours"), "shopAddress", shop(c, "shopAddress"),
						"shopDesc", shop(c, "shopDesc"), "shopLatitude", shop(c, "shoplatitude"), "shopLog", shop(c, "shopImg"),
						"shopLongitude", shop(c, "shopLongitude"), "shopName", shop(c, "shopName"), "shopPhone", shop(c, "shopPhone"));
			}
			case "cabinetData/cabinetOrderList":
				return amosOrders(cabinetOrders(s(mine(q, me), "cabinetNo")), q, me);
			case "cabinetData/cabinetPay":
				return pay(cabinetOrders(s(mine(q, me), "cabinetNo")));
			case "cabinetData/cabinetRent":
				return rent(cabinetOrders(s(mine(q, me), "cabinetNo")));

			// ---- amos: team data
			case "team/data/member/list": {
				List<M> rows = new ArrayList<>();
				for (String no : team(my, q.get("memberType"))) {
					M a = agent(no);
					if (!search(q.get("partner"), s(a, "name"), s(a, "phone"), no)) continue;
					List<M> os = ordersOf(Collections.singleton(no));
					rows.add(m("agentName", s(a, "name"), "agentNo", no, "income", money(sum(os, "amount")), "log", s(a, "headImgUrl"), "orderNum", "" + os.size()));
				}
				final int dir = "ASC".equals(q.get("orderByStyle")) ? 1 : -1;
				rows.sort((a, b) -> dir * Double.compare(d(s(a, "income")), d(s(b, "income"))));
				return page(new ArrayList<Object>(rows), q);
			}
			case "team/data/member/info": {
				M a = member(q, me);
				return m("agentName", s(a, "name"), "agentType", s(a, "level"), "log", s(a, "headImgUrl"), "phone", s(a, "phone"),
						"teamNum", "" + team(s(a, "agentNo"), null).size(), "cabinetNum", "" + held(s(a, "agentNo")),
						"proportion", nz(s(a, "proportion"), "0"));
			}
			case "team/data/member/order/list":
				return amosOrders(ordersOf(Collections.singleton(s(member(q, me), "agentNo"))), q, me);
			case "team/data/member/pay/count":
				return pay(ordersOf(Collections.singleton(s(member(q, me), "agentNo"))));
			case "team/data/member/rent/count":
				return rent(ordersOf(Collections.singleton(s(member(q, me), "agentNo"))));
			default:
				throw new Fail("99999", "unknown method " + name);
		}
	}

	// ---------------------------------------------------------------- agents and team

	private M agent(String noOrPhone) {
		if (noOrPhone == null || noOrPhone.isEmpty()) return null;
		for (M a : agents) if (noOrPhone.equals(s(a, "agentNo")) || noOrPhone.equals(s(a, "phone"))) return a;
		return null;
	}

	private boolean under(M a, String ancestor) {
		for (int n = 0; a != null && n < 100; n++) {
			if (ancestor.equals(s(a, "parent"))) return true;
			a = agent(s(a, "parent"));
		}
		return false;
	}

	/** The agent named by agentNo, who must be in my team (at any depth). */
	private M member(Map<String,String> q, M me) {
		M a = agent(q.get("agentNo"));
		if (a == null || !under(a, s(me, "agentNo"))) throw fail("该合伙人不存在");
		return a;
	}

	/** Me when agentNo is empty or mine, else a member of my team. */
	private M who(Map<String,String> q, M me) {
		String no = nz(q.get("agentNo"), "");
		return no.isEmpty() || no.equals(s(me, "agentNo")) ? me : member(q, me);
	}

	private M child(Map<String,String> q, M me) {
		M a = member(q, me);
		if (!s(me, "agentNo").equals(s(a, "parent"))) throw fail("只能操作自己的直属合伙人");
		return a;
	}

	/** agentNos of my team at any depth, of the given level (null = all). */
	private Set<String> team(String root, String level) {
		Set<String> out = new LinkedHashSet<>();
		for (M a : agents)
			if (under(a, root) && (level == null || level.isEmpty() || level.equals(s(a, "level")))) out.add(s(a, "agentNo"));
		return out;
	}

	// ---------------------------------------------------------------- cabinets

	@SuppressWarnings("unchecked")
	private static List<Object> chain(M c) {
		return c == null ? new ArrayList<>() : (List<Object>) c.get("chain");
	}

	private static String holder(M c) {
		List<Object> ch = chain(c);
		return ch.isEmpty() ? "" : str(ch.get(ch.size() - 1));
	}

	/** The cabinet number in a scanned code (…/scan/cabinet/<no>) or the number itself. */
	private static String cno(String raw) {
		String s = nz(raw, "").trim();
		return s.substring(s.lastIndexOf('/') + 1);
	}

	private M cabinet(String no) {
		for (M c : cabinets) if (s(c, "cabinetNo").equals(no)) return c;
		return null;
	}

	private M mine(Map<String,String> q, M me) {
		M c = cabinet(cno(q.get("cabinetNo")));
		if (c == null || !chain(c).contains(s(me, "agentNo"))) throw fail("该设备不属于您");
		return c;
	}

	private int held(String agentNo) {
		int n = 0;
		for (M c : cabinets) if (chain(c).contains(agentNo)) n++;
		return n;
	}

	private List<M> ownCabinets(String list, String my) {
		List<M> out = new ArrayList<>();
		for (String no : nz(list, "").replaceAll("[\\[\\]\"]", "").split(",")) {
			if (no.trim().isEmpty()) continue;
			M c = cabinet(cno(no));
			if (c == null || !my.equals(holder(c))) throw fail("设备" + no.trim() + "不可分配");
			out.add(c);
		}
		return out;
	}

	private static String shop(M c, String k) {
		return c == null ? "" : s(map(c.get("shop")), k);
	}

	private static int slots(M c) {
		return c.containsKey("slots") ? (int) d(s(c, "slots")) : 6;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> banks(M c) {
		List<Object> out = new ArrayList<>();
		if (c.get("powerBanks") == null) c.put("powerBanks", new ArrayList<Object>());
		for (Object o : (List<Object>) c.get("powerBanks")) {
			M b = map(o);
			out.add(m("cabientNo", s(c, "cabinetNo"), "electricity", s(b, "electricity"), "powerBankNo", s(b, "powerBankNo"),
					"slotId", s(b, "slotId"), "useStatus", nz(s(b, "useStatus"), "0")));
		}
		return out;
	}

	private int lent(M c) {
		int n = 0;
		for (M o : cabinetOrders(s(c, "cabinetNo"))) if ("1".equals(s(o, "status"))) n++;
		return n;
	}

	private M cabRow(M c, M me) {
		List<Object> ch = chain(c);
		int avail = banks(c).size(), lent = lent(c);
		return m("cabinetNo", s(c, "cabinetNo"), "shopName", shop(c, "shopName"), "shopAddress", shop(c, "shopAddress"),
				"useStatus", nz(s(c, "useStatus"), "0"), "powerCount", "" + (avail + lent), "availableCount", "" + avail,
				"lentCount", "" + lent, "isDistribute", ch.indexOf(s(me, "agentNo")) < ch.size() - 1 ? "1" : "0",
				"isActivation", "1".equals(s(c, "activated")) ? "1" : "0", "deviceOwner", s(agent(holder(c)), "name"),
				"popPermiss", !ch.isEmpty() && s(me, "agentNo").equals(str(ch.get(0))) ? "1" : "0");
	}

	private M cabinetBean(String agentNo, Map<String,String> q, M me) {
		int all = 0, bound = 0;
		List<Object> rows = new ArrayList<>();
		String status = nz(q.get("status"), ""), use = nz(q.get("useStatus"), "");
		for (M c : cabinets) {
			if (!chain(c).contains(agentNo)) continue;
			all++;
			boolean b = c.get("shop") != null;
			if (b) bound++;
			if ((status.isEmpty() || status.equals(b ? "1" : "0")) && (use.isEmpty() || use.equals(nz(s(c, "useStatus"), "0")))
					&& search(q.get("searchKey"), s(c, "cabinetNo"), shop(c, "shopName"), shop(c, "shopAddress")))
				rows.add(cabRow(c, me));
		}
		return m("bindNum", bound, "noBindNum", all - bound, "cabinetNum", all, "cabinetList", page(rows, q));
	}

	private M cabinetDetail(M c) {
		M r = m("shopId", shop(c, "shopId"), "shopName", shop(c, "shopName"), "shopAddress", shop(c, "shopAddress"),
				"shopPhone", shop(c, "shopPhone"), "shopDesc", shop(c, "shopDesc"), "shopArea", shop(c, "shopRegion"),
				"shopImg", shop(c, "shopImg"), "shoplatitude", shop(c, "shoplatitude"), "shopLongitude", shop(c, "shopLongitude"),
				"rentHours", num(d(shop(c, "rentHours"))), "maxRent", num(d(shop(c, "maxRent"))),
				"businessHours", c.get("shop") == null ? "" : shop(c, "businessStartDate") + "-" + shop(c, "businessEndDate") + "_"
						+ shop(c, "businessStarTime") + "-" + shop(c, "businessEndTime"));
		M row = cabRow(c, m("agentNo", ""));
		for (String k : new String[]{"cabinetNo", "deviceOwner", "useStatus", "powerCount", "availableCount", "lentCount"}) r.put(k, row.get(k));
		return r;
	}

	// ---------------------------------------------------------------- orders and income

	private List<M> ordersOf(Collection<String> agentNos) {
		List<M> out = new ArrayList<>();
		for (M o : orders) {
			for (Object a : chain(cabinet(s(o, "cabinetNo"))))
				if (agentNos.contains(str(a))) {
					out.add(o);
					break;
				}
		}
		return out;
	}

	private List<M> cabinetOrders(String cabinetNo) {
		List<M> out = new ArrayList<>();
		for (M o : orders) if (s(o, "cabinetNo").equals(cabinetNo)) out.add(o);
		return out;
	}

	private M order(String id, M me) {
		for (M o : ordersOf(team(s(me, "agentNo"), null))) if (s(o, "orderId").equals(id)) return o;
		for (M o : ordersOf(Collections.singleton(s(me, "agentNo")))) if (s(o, "orderId").equals(id)) return o;
		throw fail("订单不存在");
	}

	private String shopName(M o) {
		return nz(s(o, "shopName"), shop(cabinet(s(o, "cabinetNo")), "shopName"));
	}

	private M orderRow(M o, M me) {
		String h = holder(cabinet(s(o, "cabinetNo")));
		return m("orderId", s(o, "orderId"), "amount", money(d(s(o, "amount"))), "nikeName", s(o, "nikeName"), "shopName", shopName(o),
				"returnTime", s(o, "returnTime"), "leaseTime", s(o, "leaseTime"), "powerBankId", s(o, "powerBankId"),
				"headImgUrl", s(o, "headImgUrl"), "status", nz(s(o, "status"), "1"), "userType", nz(s(o, "userType"), "1"),
				"isDeductionSuccess", nz(s(o, "isDeductionSuccess"), "0"), "deviceOwner", s(agent(h), "name"),
				"orderOwner", h.equals(s(me, "agentNo")) ? "0" : "1");
	}

	private List<Object> orderRows(List<M> l, Map<String,String> q, M me) {
		List<Object> rows = new ArrayList<>();
		for (M o : l) rows.add(0, orderRow(o, me));
		return page(rows, q);
	}

	private M orderBean(List<M> l, Map<String,String> q, M me) {
		return m("orderList", orderRows(l, q, me), "orderNum", "" + l.size(), "amount", money(sum(l, "amount")));
	}

	/** A8/A13: by status, keyword and period, with the renting and completed counts. */
	private M amosOrders(List<M> all, Map<String,String> q, M me) {
		List<M> l = new ArrayList<>();
		int rent = 0, done = 0;
		for (M o : all) {
			if ("1".equals(s(o, "status"))) rent++;
			else done++;
			if (s(o, "status").equals(nz(q.get("status"), "1")) && period(o, q)
					&& search(q.get("searchKey"), s(o, "orderId"), s(o, "nikeName"), shopName(o), s(o, "powerBankId"))) l.add(o);
		}
		M r = orderBean(l, q, me);
		r.put("rentNum", "" + rent);
		r.put("complatedNum", "" + done);
		return r;
	}

	private static int useMin(M o) {
		if (!s(o, "useTime").isEmpty()) return (int) d(s(o, "useTime"));
		try {
			LocalDateTime from = LocalDateTime.parse(s(o, "leaseTime"), TIME);
			LocalDateTime to = s(o, "returnTime").isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(s(o, "returnTime"), TIME);
			return (int) Math.max(0, Duration.between(from, to).toMinutes());
		} catch (Exception e) {
			return 0;
		}
	}

	private boolean period(M o, Map<String,String> q) {
		return period(s(o, "leaseTime"), q);
	}

	/** timeType 1: yearMonth "yyyy-MM"; timeType 0: startTime..endTime days; otherwise any time. */
	private static boolean period(String date, Map<String,String> q) {
		String t = nz(q.get("timeType"), ""), day = day(date);
		if (t.equals("1") && !nz(q.get("yearMonth"), "").isEmpty()) return day.startsWith(q.get("yearMonth"));
		if (t.equals("0")) return day.compareTo(day(nz(q.get("startTime"), ""))) >= 0
				&& (nz(q.get("endTime"), "").isEmpty() || day.compareTo(day(q.get("endTime"))) <= 0);
		return true;
	}

	private double incomeIn(String agentNo, String from, String to) {
		double sum = 0;
		for (M r : income)
			if (agentNo.equals(s(r, "agentNo")) && "0".equals(nz(s(r, "tranType"), "0")) && in(s(r, "tranDate"), from, to))
				sum += d(s(r, "tranAmount"));
		return sum;
	}

	private static int ordersIn(List<M> os, String from, String to) {
		int n = 0;
		for (M o : os) if (in(s(o, "leaseTime"), from, to)) n++;
		return n;
	}

	private static List<M> between(List<M> os, String from, String to) {
		List<M> out = new ArrayList<>();
		for (M o : os) if (in(s(o, "leaseTime"), from, to)) out.add(o);
		return out;
	}

	private static boolean in(String date, String from, String to) {
		String d = day(date);
		return !d.isEmpty() && d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
	}

	private M home(M a) {
		String no = s(a, "agentNo");
		List<M> os = ordersOf(Collections.singleton(no));
		LocalDate now = LocalDate.now();
		int minutes = 0;
		for (M o : os) minutes += useMin(o);
		List<Object> week = new ArrayList<>(), month = new ArrayList<>(), year = new ArrayList<>();
		for (LocalDate d = now.minusDays(now.getDayOfWeek().getValue() - 1); !d.isAfter(now); d = d.plusDays(1))
			week.add(point(d.toString(), "" + d.getDayOfWeek().getValue(), os, no, d.toString(), d.toString()));
		for (int w = 1; now.withDayOfMonth(1).plusDays(7 * (w - 1)).compareTo(now) <= 0; w++) {
			LocalDate f = now.withDayOfMonth(1).plusDays(7 * (w - 1)), t = f.plusDays(6);
			if (t.getMonthValue() != f.getMonthValue()) t = f.withDayOfMonth(f.lengthOfMonth());
			month.add(point("第" + w + "周", "" + w, os, no, f.toString(), t.toString()));
		}
		for (int mo = 1; mo <= now.getMonthValue(); mo++) {
			LocalDate f = now.withDayOfMonth(1).withMonth(mo);
			year.add(point(f.toString().substring(0, 7), "" + mo, os, no, f.toString(), f.withDayOfMonth(f.lengthOfMonth()).toString()));
		}
		return m("todayIncome", num(incomeIn(no, today(), today())), "totalIncome", num(incomeIn(no, "", "9")),
				"todayOrderNum", ordersIn(os, today(), today()), "leaseTime", minutes / 60, "totalOrderNum", os.size(),
				"weekDayList", week, "monthWeekList", month, "yearMonthList", year);
	}

	private M point(String date, String which, List<M> os, String no, String from, String to) {
		return m("date", date, "whichDay", which, "orderNum", ordersIn(os, from, to), "income", num(incomeIn(no, from, to)));
	}

	/** A9/A14: per payment type ("1" WeChat, "2" Alipay) for today, yesterday and this month. */
	private static M pay(List<M> os) {
		M r = new M();
		String[][] periods = periods();
		String[] keys = {"currentDay", "yesterday", "currentMonth"};
		for (int i = 0; i < 3; i++) {
			List<Object> l = new ArrayList<>();
			for (String type : new String[]{"1", "2"}) {
				List<M> sel = new ArrayList<>();
				for (M o : between(os, periods[i][0], periods[i][1]))
					if (type.equals(nz(s(o, "payType"), "1".equals(s(o, "userType")) ? "1" : "2"))) sel.add(o);
				l.add(m("payType", type, "income", money(sum(sel, "amount")), "orderNum", "" + sel.size()));
			}
			r.put(keys[i], l);
		}
		return r;
	}

	/** A10/A15: lease totals for today, yesterday and this month, each against the period before. */
	private static M rent(List<M> os) {
		M r = new M();
		String[][] p = periods();
		String[] keys = {"currentDay", "yesterday", "currentMonth"};
		for (int i = 0; i < 3; i++) {
			List<M> cur = between(os, p[i][0], p[i][1]), prev = between(os, p[i][2], p[i][3]);
			M b = new M();
			rate(b, "income", sum(cur, "amount"), sum(prev, "amount"), true);
			rate(b, "orderNum", cur.size(), prev.size(), false);
			rate(b, "payOrderNum", paid(cur), paid(prev), false);
			rate(b, "totalIncome", sum(between(os, "", p[i][1]), "amount"), sum(between(os, "", p[i][3]), "amount"), true);
			r.put(keys[i], b);
		}
		return r;
	}

	private static int paid(List<M> os) {
		int n = 0;
		for (M o : os) if ("2".equals(s(o, "status")) && !"1".equals(s(o, "isDeductionSuccess"))) n++;
		return n;
	}

	private static void rate(M b, String key, double cur, double prev, boolean isMoney) {
		b.put(key, isMoney ? money(cur) : "" + (int) cur);
		b.put(key + "Rate", prev == 0 ? (cur == 0 ? "0.00" : "100.00") : money(Math.abs(cur - prev) * 100 / prev));
		b.put(key + "RateType", cur < prev ? "1" : "0");
	}

	/** {from, to, previous from, previous to} for today, yesterday and this month. */
	private static String[][] periods() {
		LocalDate t = LocalDate.now(), y = t.minusDays(1), m1 = t.withDayOfMonth(1), pm = m1.minusMonths(1);
		return new String[][]{{t.toString(), t.toString(), y.toString(), y.toString()},
				{y.toString(), y.toString(), y.minusDays(1).toString(), y.minusDays(1).toString()},
				{m1.toString(), t.toString(), pm.toString(), m1.minusDays(1).toString()}};
	}

	private M freeCard(String id, String my) {
		for (M f : freeCards)
			if (s(f, "id").equals(id) && chain(cabinet(s(f, "cabinetNo"))).contains(my)) return f;
		throw fail("申请不存在");
	}

	private synchronized String aliKey() {
		if (aliKey == null) try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(2048);
			String pkcs8 = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
			// The key is a fresh RSA key made on first request and kept for the server's life. It
			// is known only to this process, and its PKCS#8 form is Base64-encoded twice.
			aliKey = Base64.getEncoder().encodeToString(pkcs8.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw fail("密钥生成失败");
		}
		return aliKey;
	}

	// ---------------------------------------------------------------- small helpers

	@SuppressWarnings("unchecked")
	private static List<M> list(M db, String k) {
		List<M> l = new ArrayList<>();
		if (db.get(k) instanceof List) for (Object o : (List<Object>) db.get(k)) l.add(map(o));
		return l;
	}

	@SuppressWarnings("unchecked")
	private static M map(Object o) {
		return o instanceof Map ? (M) o : new M();
	}

	private static M m(Object... kv) {
		M r = new M();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	private static String s(M m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : str(v);
	}

	private static String str(Object v) {
		return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : String.valueOf(v);
	}

	private static String nz(String v, String def) {
		return v == null || v.isEmpty() ? def : v;
	}

	private static double d(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static BigDecimal num(double v) {
		return new BigDecimal(money(v)).stripTrailingZeros();
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static double sum(List<M> l, String k) {
		double t = 0;
		for (M r : l) t += d(s(r, k));
		return t;
	}

	private static String day(String date) {
		String d = date == null ? "" : date.trim().split(" ")[0];
		String[] p = d.split("-"); // the app sends days unpadded too, e.g. 2024-3-5
		return p.length == 3 && p[1].matches("\\d+") && p[2].matches("\\d+")
				? String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2])) : d;
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static boolean search(String key, String... fields) {
		if (key == null || key.trim().isEmpty()) return true;
		for (String f : fields) if (f != null && f.contains(key.trim())) return true;
		return false;
	}

	private static List<Object> page(List<Object> rows, Map<String,String> q) {
		int limit = (int) d(nz(q.get("limit"), "10")), pg = Math.max(1, (int) d(nz(q.get("page"), "1")));
		if (limit <= 0) limit = 10;
		int from = Math.min(rows.size(), (pg - 1) * limit);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
	}
}
