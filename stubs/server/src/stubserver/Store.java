package stubserver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The server's in-memory data: a copy of seed.json (users, stars and their rooms, gifts, cars,
 * numbers, VIP, songs, posters...) plus what the calls add (tokens, follows, the gift/like log,
 * sofas, orders, withdraws, sms codes). Tables are JSON arrays of objects; the data is small, so
 * lookups scan. Callers hold the store's lock (synchronized on it) while they read or change it.
 */
public class Store {
	static final ObjectMapper MAPPER = new ObjectMapper();
	/** The app signs passwords with DES (ECB, PKCS5) under the first 8 chars of SignUtil's key. */
	static final String SIGN_KEY = "YOUR_SIG";
	static final long DAY = 24 * 3600 * 1000L;

	private final File seedFile;
	final int httpPort;
	ObjectNode db;
	final Map<String, Integer> tokens = new HashMap<>();
	final Map<String, Integer> smsCodes = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	private int nextId;

	Store(File seedFile, int httpPort) throws IOException {
		this.seedFile = seedFile;
		this.httpPort = httpPort;
		reset();
	}

	/** Back to the seed: every table reloaded, tokens and codes dropped. */
	public synchronized void reset() throws IOException {
		db = (ObjectNode) MAPPER.readTree(seedFile);
		tokens.clear();
		smsCodes.clear();
		uploads.clear();
		nextId = 50000;
		long now = System.currentTimeMillis();
		for (JsonNode u : rows("users")) {
			ObjectNode o = (ObjectNode) u;
			if (o.has("vipDays")) o.put("vipUntil", now + o.get("vipDays").asLong() * DAY);
			if (o.path("live").asBoolean()) set(o, "showid", newId(), "showbegin", now - 600000);
			for (JsonNode c : o.path("cars")) ((ObjectNode) c).put("until", now + 30 * DAY);
		}
		for (JsonNode e : rows("log")) ((ObjectNode) e).put("time", now - e.path("daysAgo").asLong() * DAY - 1000);
	}

	// ---------------------------------------------------------------- plain methods for tests

	/** The user (a live node of the store) with that id, or null. */
	public synchronized ObjectNode user(int id) {
		for (JsonNode u : rows("users")) if (u.path("id").asInt() == id) return (ObjectNode) u;
		return null;
	}

	public synchronized ObjectNode userByLogin(String loginname) {
		for (JsonNode u : rows("users")) if (loginname != null && loginname.equals(u.path("loginname").asText())) return (ObjectNode) u;
		return null;
	}

	public synchronized long coins(int userId) { return user(userId).path("coin").asLong(); }

	public synchronized void setCoins(int userId, long coin) { user(userId).put("coin", coin); }

	public synchronized long beans(int userId) { return user(userId).path("bean").asLong(); }

	public synchronized List<Integer> follows(int userId) { return ints(user(userId).path("follows")); }

	/** The last sms code sent to this phone number, or null. */
	public synchronized Integer smsCode(String phone) { return smsCodes.get(phone); }

	/** A token for the user, as a login would give. */
	public synchronized String tokenFor(int userId) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, userId);
		return t;
	}

	/** Rows of any table of the seed (users, gifts, cars, numbers, orders, log, withdraws...). */
	public synchronized ArrayNode table(String name) { return rows(name); }

	// ---------------------------------------------------------------- helpers for the calls

	ArrayNode rows(String name) {
		JsonNode a = db.get(name);
		return a instanceof ArrayNode ? (ArrayNode) a : db.putArray(name);
	}

	ObjectNode row(String table, int id) {
		for (JsonNode r : rows(table)) if (r.path("id").asInt() == id) return (ObjectNode) r;
		return null;
	}

	ObjectNode conf() { return db.with("config"); }

	int newId() { return ++nextId; }

	static long now() { return System.currentTimeMillis(); }

	static List<Integer> ints(JsonNode arr) {
		List<Integer> l = new ArrayList<>();
		for (JsonNode n : arr) l.add(n.asInt());
		return l;
	}

	static boolean contains(JsonNode arr, int v) {
		for (JsonNode n : arr) if (n.asInt() == v) return true;
		return false;
	}

	static void removeInt(ArrayNode arr, int v) {
		for (Iterator<JsonNode> it = arr.iterator(); it.hasNext();) if (it.next().asInt() == v) it.remove();
	}

	/** An object from key/value pairs; null values are left out. */
	static ObjectNode obj(Object... kv) { return set(MAPPER.createObjectNode(), kv); }

	/** Puts key/value pairs into o (a null value removes the key) and returns o. */
	static ObjectNode set(ObjectNode o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v == null) o.remove((String) kv[i]);
			else o.put((String) kv[i], v instanceof JsonNode ? (JsonNode) v : MAPPER.valueToTree(v));
		}
		return o;
	}

	/** The array field f of o, made when missing. */
	static ArrayNode list(ObjectNode o, String f) {
		return o.get(f) instanceof ArrayNode ? (ArrayNode) o.get(f) : o.putArray(f);
	}

	static String str(JsonNode n, String dflt) { return n.isMissingNode() || n.isNull() ? dflt : n.asText(); }

	static ArrayNode arr(Iterable<? extends JsonNode> items) {
		ArrayNode a = MAPPER.createArrayNode();
		for (JsonNode n : items) a.add(n);
		return a;
	}

	static String fmt(long ms, String pattern) { return new SimpleDateFormat(pattern).format(new Date(ms)); }

	static long dayStart(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	// ---------------------------------------------------------------- passwords and tokens

	/** SignUtil.sign as the app does it: DES/ECB/PKCS5 under SIGN_KEY, Base64. */
	static String sign(String plain) {
		try {
			return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text of a signed value, or null when it does not decrypt. */
	static String unsign(String signed) {
		try {
			return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(signed)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher des(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(SIGN_KEY.getBytes("UTF-8"))));
		return c;
	}

	Integer userOfToken(String token) { return token == null ? null : tokens.get(token); }

	// ---------------------------------------------------------------- users, levels, money

	ObjectNode newUser(String loginname, String password, String nick) {
		int id = newId();
		while (idxcodeTaken(id)) id = newId();
		ObjectNode u = rows("users").addObject();
		u.put("id", id);
		u.put("idxcode", id);
		u.put("loginname", loginname == null ? "u" + id : loginname);
		u.put("password", password);
		u.put("nick", nick == null ? "用户" + id : nick);
		u.put("photo", conf().path("defaultPhoto").asText());
		u.put("sex", 0);
		u.put("coin", 0L);
		u.put("bean", 0L);
		u.putArray("follows");
		return u;
	}

	/** A user's idxcode (by default the id) must not be another user's or a pretty number's. */
	private boolean idxcodeTaken(int code) {
		for (JsonNode u : rows("users")) if (u.path("idxcode").asInt() == code) return true;
		for (JsonNode n : rows("numbers")) if (n.path("idxcode").asInt() == code) return true;
		return false;
	}

	boolean isStar(JsonNode u) { return u != null && u.has("starid"); }

	/** Level from a coin total: level n needs 1000·(2^n − 1) coins, at most 20. */
	static int level(long coins) {
		int l = 0;
		while (l < 20 && coins >= 1000L * ((1L << (l + 1)) - 1)) l++;
		return l;
	}

	static long levelCoin(int level) { return 1000L * ((1L << level) - 1); }

	/** The active VIP row of the user, or null. */
	ObjectNode vip(JsonNode u) {
		return u.path("vipUntil").asLong() > now() ? row("vips", u.path("vip").asInt()) : null;
	}

	/** Takes coins when the user has them; false (nothing taken) otherwise. */
	boolean pay(ObjectNode u, long coin) {
		if (coin < 0 || u.path("coin").asLong() < coin) return false;
		u.put("coin", u.path("coin").asLong() - coin);
		u.put("costcoin", u.path("costcoin").asLong() + coin);
		return true;
	}

	/** What a star earns from a gift, a sofa or a vote: beans, and the coin total of its level. */
	void earn(ObjectNode star, long coin) {
		star.put("bean", star.path("bean").asLong() + coin);
		star.put("getcoin", star.path("getcoin").asLong() + coin);
	}

	void log(String kind, int from, int to, int item, int num, long coin, Integer showid) {
		rows("log").add(obj("kind", kind, "from", from, "to", to, "item", item, "num", num, "coin", coin, "showid", showid, "time", now()));
	}

	/** The public fields of a User. */
	ObjectNode userOut(JsonNode u) {
		ObjectNode o = obj("id", u.path("id").asInt(), "userid", u.path("id").asInt(), "userId", u.path("id").asInt());
		for (String f : new String[] { "nick", "photo", "idxcode", "hidden", "hiddenindex", "issupermanager", "type" })
			if (u.has(f)) o.put(f, u.get(f));
		o.put("consumerlevelweight", level(u.path("costcoin").asLong()));
		ObjectNode vip = vip(u);
		if (vip != null) o.put("privlevelweight", vip.path("weight").asInt());
		return o;
	}

	/** A star list item (Star) as seen by viewer (may be null). */
	ObjectNode starOut(JsonNode u, Integer viewer) {
		ObjectNode o = userOut(u);
		for (String f : new String[] { "roomid", "starid", "adphoto", "introduction", "liveip", "livestream", "sex" })
			if (u.has(f)) o.put(f, u.get(f));
		if (isStar(u)) {
			boolean live = u.path("live").asBoolean();
			o.put("isstar", true);
			o.put("starlevelid", level(u.path("getcoin").asLong()));
			o.put("onlineflag", live ? 1 : 0);
			o.put("status", live ? 1 : 0);
			o.put("fansnum", fans(u.path("id").asInt()));
			o.put("serverip", "127.0.0.1");
			o.put("serverport", httpPort);
		}
		if (viewer != null) o.put("attentionflag", contains(user(viewer).path("follows"), u.path("id").asInt()) ? 1 : 0);
		return o;
	}

	/** A UserProfile; self adds the private fields (login name, coins, phone...). */
	ObjectNode profile(ObjectNode u, Integer viewer, boolean self) {
		ObjectNode o = starOut(u, null);
		int id = u.path("id").asInt();
		long cost = u.path("costcoin").asLong(), got = u.path("getcoin").asLong();
		int cl = level(cost), sl = level(got);
		for (String f : new String[] { "sex", "city", "province", "cityname", "provincename" })
			if (u.has(f)) o.put(f, u.get(f));
		ObjectNode vip = vip(u);
		o.put("isYellowVip", vip != null && vip.path("id").asInt() == 4);
		o.put("isPurpleVip", vip != null && vip.path("id").asInt() == 3);
		o.put("attentionnum", u.path("follows").size());
		o.put("getcoin", got);
		o.put("costcoin", cost);
		o.put("clevelweightcoin", levelCoin(cl));
		o.put("clevelnextweightcoin", levelCoin(cl + 1));
		o.put("clevelnextweight", cl + 1);
		if (isStar(u)) {
			o.put("starlevelcoin", levelCoin(sl));
			o.put("starlevelnextcoin", levelCoin(sl + 1));
			o.put("starlevelnextid", sl + 1);
		}
		o.put("type", isStar(u) ? 1 : 0);
		if (self) {
			for (String f : new String[] { "loginname", "phone" })
				if (u.has(f)) o.put(f, u.get(f));
			o.put("coin", u.path("coin").asLong());
			o.put("bean", u.path("bean").asLong());
			o.put("password", sign(u.path("password").asText()));
			o.put("passwordnotset", u.path("passwordnotset").asInt());
		}
		if (viewer != null && viewer != id) o.put("attentionflag", contains(user(viewer).path("follows"), id));
		return o;
	}

	int fans(int starId) {
		int n = 0;
		for (JsonNode u : rows("users")) if (contains(u.path("follows"), starId)) n++;
		return n;
	}

	List<ObjectNode> stars() {
		List<ObjectNode> l = new ArrayList<>();
		for (JsonNode u : rows("users")) if (isStar(u)) l.add((ObjectNode) u);
		return l;
	}

	/** Sum of coin (or num) in the log for kind, to user/from user, since time. */
	long sum(String kind, String who, int id, long since, boolean nums) {
		long s = 0;
		for (JsonNode e : rows("log"))
			if (e.path("kind").asText().equals(kind) && e.path(who).asInt() == id && e.path("time").asLong() >= since)
				s += nums ? e.path("num").asLong() : e.path("coin").asLong();
		return s;
	}
}
