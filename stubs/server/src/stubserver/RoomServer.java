/*
 * Accepts loopback TCP clients on a daemon thread and gives each connection its own reader thread,
 * which decodes frames and handles each one while holding the shared Store's lock. Commands 1, 2,
 * 50, 52 and 402 work without a room; every other command needs both a joined room whose star
 * exists in the store and a token-resolved user, otherwise it gets a 400 reply. Replies and room
 * broadcasts go through the per-connection synchronized send, and a failed write closes that
 * connection, which then leaves its room. Public methods let a test push room events under the
 * same lock. The calls field is assigned after construction and is used only by gifts, likes,
 * ShowTime and room entry. Each star keeps its last 20 public chat messages, which are replayed on
 * entry.
 */
package stubserver;

import static stubserver.Store.contains;
import static stubserver.Store.now;
import static stubserver.Store.obj;
import static stubserver.Store.set;
import static stubserver.Store.str;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The TCP room server (the app connects to RoomInfo.serverip on port 9321). Frames both ways:
 * int32 body length, int16 command, 4 spare bytes, UTF-8 JSON. Only commands the app registers
 * (sdk/tcp/MessageFactory) are ever sent, since an unknown one stops the app's parse loop.
 */
public class RoomServer {
	/** One client connection: its user (from the cmd 1 token) and the star whose room it is in. */
	class Conn {
		final Socket socket;
		final DataOutputStream out;
		Integer uid;
		Integer room;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		synchronized void send(int cmd, ObjectNode body) {
			try {
				byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
				out.writeInt(b.length);
				out.writeShort(cmd);
				out.writeInt(0);
				out.write(b);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		/** Drops the connection; a member still in a room leaves it (232), unless the server is stopping. */
		void close() {
			if (!conns.remove(this)) return;
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
			if (!server.isClosed()) synchronized (s) {
				leave(this);
			}
		}
	}

	private final Store s;
	Calls calls;
	private final ServerSocket server;
	private final List<Conn> conns = new CopyOnWriteArrayList<>();
	private final Map<Integer, LinkedList<ObjectNode>> history = new HashMap<>();

	RoomServer(Store s, int port) throws IOException {
		this.s = s;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		Thread t = new Thread(this::accept, "stubserver-tcp");
		t.setDaemon(true);
		t.start();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Conn c = new Conn(server.accept());
				conns.add(c);
				Thread t = new Thread(() -> read(c), "stubserver-tcp-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void read(Conn c) {
		try (DataInputStream in = new DataInputStream(c.socket.getInputStream())) {
			while (true) {
				int len = in.readInt();
				short cmd = in.readShort();
				in.readInt();
				byte[] b = new byte[len];
				in.readFully(b);
				JsonNode body = len == 0 ? obj() : Store.MAPPER.readTree(new String(b, StandardCharsets.UTF_8));
				synchronized (s) {
					handle(c, cmd, body instanceof ObjectNode ? (ObjectNode) body : obj());
				}
			}
		} catch (Exception e) {
			c.close();
		}
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// ignore
		}
		for (Conn c : conns) c.close();
	}

	void clear() { history.clear(); }

	/** The users in a star's room, one entry per user; null once per guest connection. */
	public List<Integer> present(int star) {
		LinkedHashSet<Integer> users = new LinkedHashSet<>();
		List<Integer> l = new ArrayList<>();
		for (Conn c : conns)
			if (c.room != null && c.room == star) {
				if (c.uid == null) l.add(null);
				else users.add(c.uid);
			}
		l.addAll(0, users);
		return l;
	}

	void broadcast(int star, int cmd, ObjectNode body) {
		for (Conn c : conns) if (c.room != null && c.room == star) c.send(cmd, body);
	}

	private void toAll(int cmd, ObjectNode body) {
		for (Conn c : conns) if (c.room != null) c.send(cmd, body);
	}

	/** Tells the room (102 chatType 11) and takes the user's connections out of it (232). */
	void kick(int star, int uid, ObjectNode msg) {
		broadcast(star, 102, msg);
		for (Conn c : conns) if (c.room != null && c.room == star && c.uid != null && c.uid == uid) leave(c);
	}

	/** Takes the connection out of its room; when that was the user's last one there, 232 to the room. */
	private void leave(Conn c) {
		Integer star = c.room, uid = c.uid;
		c.room = null;
		if (star == null || uid == null || s.user(uid) == null) return;
		for (Conn o : conns) if (star.equals(o.room) && uid.equals(o.uid)) return;
		broadcast(star, 232, obj("member", s.userOut(s.user(uid))));
	}

	// -------------------------------------------------------- room events a test (or admin) starts

	/** Switches a hot room's activity (bigstarstate 2 ShowTime → cmd 240, 4 song vote → cmd 250). */
	public void switchActivity(int star, int bigstarstate) {
		synchronized (s) {
			ObjectNode st = s.user(star);
			st.put("bigstarstate", bigstarstate);
			if (bigstarstate == 2) broadcast(star, 240, obj("showId", st.get("showid"), "staruserid", star, "time", now()));
			else if (bigstarstate == 4) broadcast(star, 250, obj("staruserid", star, "time", now()));
		}
	}

	/** Starts a ShowTime of the given length in the star's current show (cmd 241). */
	public void startShowtime(int star, int minutes) {
		synchronized (s) {
			ObjectNode st = s.user(star);
			set(st, "showtimeFrom", now(), "showtimeTo", now() + minutes * 60000L);
			broadcast(star, 241, obj("staruserid", star, "showId", st.get("showid"), "time", now(), "startTime", st.get("showtimeFrom"), "endTime", st.get("showtimeTo")));
		}
	}

	/** Ends the star's ShowTime now (cmd 242 with the final status). */
	public void endShowtime(int star) {
		synchronized (s) {
			ObjectNode st = s.user(star);
			if (!st.has("showtimeFrom")) st.put("showtimeFrom", now() - 60000);
			st.put("showtimeTo", now() - 1);
			broadcast(star, 242, obj("data", calls.showtime(st)));
		}
	}

	/** A room setting the star changes on the web, told to the room (102): publictalkstatus (13) or openflag, the danmaku switch (25). */
	public void setRoom(int star, String field, int value) {
		synchronized (s) {
			s.user(star).put(field, value);
			broadcast(star, 102, obj("chatType", "openflag".equals(field) ? 25 : 13, "staruserid", star, field, value, "time", now()));
		}
	}

	/** Makes a user a manager of the star's room or no longer one (102 chatType 50 / 51). */
	public void setManager(int star, int uid, boolean manager) {
		synchronized (s) {
			Store.removeInt(Store.list(s.user(star), "managers"), uid);
			if (manager) Store.list(s.user(star), "managers").add(uid);
			broadcast(star, 102, obj("chatType", manager ? 50 : 51, "staruserid", star, "userid", uid, "time", now()));
		}
	}

	/** A system notice (cmd 300, chatType 3) to every room. */
	public void notice(String msg) {
		synchronized (s) {
			toAll(300, obj("chatType", 3, "msg", msg, "time", now()));
		}
	}

	// -------------------------------------------------------- client commands

	private void handle(Conn c, int cmd, ObjectNode m) {
		switch (cmd) {
		case 1:
			c.uid = s.userOfToken(str(m.path("token"), null));
			c.send(11, obj());
			return;
		case 2:
			c.send(2, obj());
			return;
		case 50:
			enter(c, m.path("staruserid").asInt(), m.path("needhistorymsg").asBoolean(true));
			return;
		case 52:
			leave(c);
			return;
		case 402:
			if (c.uid != null) s.user(c.uid).put("heartbeat", now());
			return;
		}
		ObjectNode star = c.room == null ? null : s.user(c.room), me = c.uid == null ? null : s.user(c.uid);
		if (star == null) {
			c.send(400, obj("result", 0));
			return;
		}
		if (me == null) {
			c.send(400, obj("result", 101));
			return;
		}
		int sid = star.path("id").asInt(), uid = me.path("id").asInt();
		Integer show = star.has("showid") ? star.path("showid").asInt() : null;
		switch (cmd) {
		case 101:
			chat(c, star, me, m);
			return;
		case 201: {
			ObjectNode gift = s.row("gifts", m.path("objectid").asInt());
			ObjectNode to = m.has("useridto") ? s.user(m.path("useridto").asInt()) : star;
			int num = m.path("objectnum").asInt(1);
			if (gift == null) c.send(400, obj("result", 2));
			else if (to == null) c.send(400, obj("result", 5));
			else if (num < 1) c.send(400, obj("result", 102));
			else if (!s.pay(me, num * gift.path("coin").asLong())) c.send(400, obj("result", 4));
			else {
				long cost = num * gift.path("coin").asLong();
				s.earn(to, cost);
				s.log("gift", uid, to.path("id").asInt(), gift.path("id").asInt(), num, cost, show);
				ObjectNode out = who(me, obj("result", 1, "useridfrom", uid, "usernickfrom", me.get("nick"), "useridto", to.get("id"), "usernickto", to.get("nick"),
						"objectid", gift.get("id"), "objectnum", num, "usercoin", me.path("coin").asLong(), "giftcategory", gift.get("giftcategory"),
						"giftname", gift.get("giftname"), "giftimg", gift.get("giftimg"), "giftunit", gift.get("giftunit"), "time", now()));
				if (gift.path("giftcategory").asInt() == 5) out.put("bigstargiftlist", calls.specialRank(star));
				broadcast(sid, 202, out);
				if (cost >= s.conf().path("marqueeCoin").asLong())
					toAll(300, who(me, obj("chatType", 10, "fromuserid", uid, "fromnick", me.get("nick"), "tonick", to.get("nick"), "staruserid", sid,
							"starnick", star.get("nick"), "giftnum", num, "giftname", gift.get("giftname"), "giftimg", gift.get("giftimg"), "giftunit", gift.get("giftunit"))));
			}
			return;
		}
		case 211: {
			int no = m.path("sofano").asInt(), num = m.path("num").asInt();
			ObjectNode seat = null;
			for (JsonNode so : s.rows("sofas")) if (so.path("staruserid").asInt() == sid && so.path("sofano").asInt() == no) seat = (ObjectNode) so;
			long cost = num * s.conf().path("sofaCoin").asLong();
			if (show == null || no < 1 || no > 4 || num < 1 || (seat != null && num <= seat.path("num").asInt())) c.send(400, obj("result", 201));
			else if (!s.pay(me, cost)) c.send(400, obj("result", 4));
			else {
				s.earn(star, cost);
				s.log("sofa", uid, sid, no, num, cost, show);
				if (seat == null) seat = s.rows("sofas").addObject();
				set(seat, "id", s.newId(), "staruserid", sid, "roomid", star.get("roomid"), "showid", show, "sofano", no, "userid", uid, "nick", me.get("nick"),
						"photo", me.get("photo"), "num", num, "coin", cost, "hidden", me.path("hidden").asInt(1), "datetime", Store.fmt(now(), "yyyy-MM-dd HH:mm:ss"));
				broadcast(sid, 212, who(me, obj("userid", uid, "nick", me.get("nick"), "photo", me.get("photo"), "staruserid", sid, "result", 1,
						"coin", me.path("coin").asLong(), "num", num, "sofano", no)));
				broadcast(sid, 300, who(me, obj("chatType", 40, "fromuserid", uid, "fromnick", me.get("nick"), "starnick", star.get("nick"), "staruserid", sid, "giftnum", num)));
			}
			return;
		}
		case 221: {
			calls.likeDay(me);
			int max = s.conf().path("likeMax").asInt();
			if (me.path("likeGet").asInt() < max) set(me, "likeGet", me.path("likeGet").asInt() + 1, "likeLeft", me.path("likeLeft").asInt() + 1);
			c.send(222, obj("maxcount", max, "getcount", me.get("likeGet"), "leavecount", me.get("likeLeft"), "staruserid", sid, "userid", uid));
			return;
		}
		case 223:
			calls.likeDay(me);
			if (me.path("likeLeft").asInt() < 1) {
				c.send(400, obj("result", 0));
				return;
			}
			set(me, "likeLeft", me.path("likeLeft").asInt() - 1, "likeSent", me.path("likeSent").asInt() + 1);
			s.log("like", uid, sid, 0, 1, 0, show);
			broadcast(sid, 224, who(me, obj("userid", uid, "nick", me.get("nick"), "staruserid", sid, "starnick", star.get("nick"),
					"starmonthpraisecount", calls.monthPraise(sid), "leavecount", me.get("likeLeft"))));
			return;
		case 225: {
			long cost = s.db.with("params").path("flyscreen_price").asLong();
			String text = str(m.path("content"), "");
			if (star.path("openflag").asInt(1) == 0 || text.isEmpty()) c.send(400, obj("result", 0));
			else if (!s.pay(me, cost)) c.send(400, obj("result", 4));
			else {
				s.earn(star, cost);
				s.log("barrage", uid, sid, 0, 1, cost, show);
				broadcast(sid, 226, who(me, obj("staruserid", sid, "userid", uid, "nick", me.get("nick"), "usercoin", me.path("coin").asLong(),
						"userbean", me.path("bean").asLong(), "content", text)));
			}
			return;
		}
		case 243: {
			// praiseType 1: praiseNum free likes; 2 and 3: a pack of 10 or 100 likes (the app sends no count) at showtimeCoin[0] or [1]
			int type = m.path("praiseType").asInt(1), num = type == 2 ? 10 : type == 3 ? 100 : m.path("praiseNum").asInt(1);
			long cost = type == 1 ? 0 : s.conf().path("showtimeCoin").path(type - 2).asLong();
			if (show == null || calls.showtime(star).path("status").asInt() != 1 || num < 1 || num > 1000)
				c.send(245, obj("success", 0, "num", 0, "coin", me.path("coin").asLong(), "msg", "ShowTime未开始或已结束"));
			else if (!s.pay(me, cost)) c.send(245, obj("success", 0, "num", 0, "coin", me.path("coin").asLong(), "msg", "余额不足"));
			else {
				s.earn(star, cost);
				s.log("praise", uid, sid, type, num, cost, show);
				// num: the sender's likes in this show so far
				long mine = calls.tally("praise", "from", 0, Long.MAX_VALUE, true, e -> e.path("showid").asInt() == show).get(uid);
				c.send(245, obj("success", 1, "num", mine, "coin", me.path("coin").asLong(), "msg", "点赞成功"));
				broadcast(sid, 244, obj("data", calls.showtime(star)));
			}
			return;
		}
		default:
			// commands the app never sends, or sends only as a keep-alive: no reply
		}
	}

	/** 50 → 51: 1 entered, 2 no such room, 3 full, 4 on the star's blacklist, 5 kicked; then history, and 231 to the room. */
	private void enter(Conn c, int sid, boolean history) {
		ObjectNode star = s.user(sid), me = c.uid == null ? null : s.user(c.uid);
		if (!s.isStar(star)) {
			c.send(51, obj("staruserid", sid, "result", 2, "remark", "房间不存在"));
			return;
		}
		if (me != null && contains(star.path("blacklist"), c.uid)) {
			c.send(51, obj("staruserid", sid, "result", 4, "remark", "你在黑名单中"));
			return;
		}
		if (me != null && contains(star.path("kicked"), c.uid)) {
			c.send(51, obj("staruserid", sid, "result", 5, "remark", "你已被踢出房间"));
			return;
		}
		boolean vip = me != null && (s.vip(me) != null || me.path("issupermanager").asBoolean() || me == star);
		boolean full = !vip && present(sid).size() >= star.path("maxMembers").asInt(s.conf().path("roomMax").asInt());
		if (c.room != null && c.room != sid) leave(c);
		boolean again = c.room != null;
		c.room = sid;
		boolean live = star.path("live").asBoolean();
		if (live && !again && !full && me != star) {
			if (me == null) star.put("enteredGuests", star.path("enteredGuests").asInt() + 1);
			else if (!contains(star.path("entered"), c.uid)) Store.list(star, "entered").add(c.uid);
		}
		c.send(51, obj("staruserid", sid, "result", full ? 3 : 1, "status", live ? 1 : 0,
				"liveurl", live ? "rtmp://" + str(star.path("liveip"), "127.0.0.1") + "/live/" + str(star.path("livestream"), "") : null));
		if (history && this.history.containsKey(sid)) for (ObjectNode h : this.history.get(sid)) c.send(102, h);
		if (me != null) {
			Store.removeInt(Store.list(me, "seen"), sid);
			Store.list(me, "seen").insert(0, star.get("id"));
			broadcast(sid, 231, obj("member", s.userOut(me), "car", calls.carInUse(me)));
		}
	}

	/** 101 → 102: public to the room (kept as history), private to the target and the sender. */
	private void chat(Conn c, ObjectNode star, ObjectNode me, ObjectNode m) {
		int sid = star.path("id").asInt(), uid = me.path("id").asInt();
		int type = m.path("chatType").asInt(1) == 2 ? 2 : 1, talk = star.path("publictalkstatus").asInt(1);
		boolean manager = me == star || me.path("issupermanager").asBoolean() || contains(star.path("managers"), uid);
		String text = str(m.path("msg"), "");
		ObjectNode target = m.has("targetUserid") ? s.user(m.path("targetUserid").asInt()) : null;
		if (text.isEmpty() || text.length() > 200) c.send(400, obj("result", 102));
		else if (contains(star.path("muted"), uid)) c.send(400, obj("result", 11));
		else if (type == 1 && !manager && (talk == 2 || talk == 3 || talk == 4 && s.vip(me) == null)) c.send(400, obj("result", 11));
		else if (type == 2 && target == null) c.send(400, obj("result", 5));
		else {
			ObjectNode out = who(me, obj("chatType", type, "contentType", 1, "staruserid", sid, "starnick", star.get("nick"), "userid", uid, "nick", me.get("nick"),
					"msg", text, "time", now(), "publictalkstatus", talk, "openflag", star.path("openflag").asInt(1)));
			if (target != null) set(out, "targetUserid", target.get("id"), "targetNick", target.get("nick"), "thidden", target.path("hidden").asInt(1),
					"tissupermanager", target.path("issupermanager").asBoolean());
			if (type == 2) {
				for (Conn o : conns)
					if (o.room != null && o.room == sid && o.uid != null && (o.uid == uid || o.uid.equals(target.path("id").asInt()))) o.send(102, out);
				return;
			}
			LinkedList<ObjectNode> h = history.computeIfAbsent(sid, k -> new LinkedList<>());
			h.add(out);
			if (h.size() > 20) h.removeFirst();
			broadcast(sid, 102, out);
		}
	}

	/** Adds the sender's display flags every server message may carry. */
	private static ObjectNode who(ObjectNode u, ObjectNode msg) {
		return set(msg, "hidden", u.path("hidden").asInt(1), "issupermanager", u.path("issupermanager").asBoolean(), "hiddenindex", u.get("hiddenindex"));
	}
}
