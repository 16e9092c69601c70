/*
 * Payment and SMS cases here make their answers locally, where a real server would get them from
 * the payment or SMS providers.
 */
package stubserver;

import static stubserver.Store.DAY;
import static stubserver.Store.arr;
import static stubserver.Store.contains;
import static stubserver.Store.fmt;
import static stubserver.Store.now;
import static stubserver.Store.obj;
import static stubserver.Store.set;
import static stubserver.Store.str;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The HTTP API: one case per msgname the app sends (sdk/api/Api plus the request classes whose
 * constant is missing, named by their package). Each reads or changes the store; the value
 * returned is the envelope's data (JsonNode, String, Long or Boolean).
 */
class Calls {
	/** A failed call: result, msg and data of the envelope. */
	static class Fail extends RuntimeException {
		final int result;
		final Object data;

		Fail(int result, String msg, Object data) {
			super(msg);
			this.result = result;
			this.data = data;
		}
	}

	private final Store s;
	private final RoomServer rooms;
	private final String base;
	private final Random random = new Random();

	Calls(Store s, RoomServer rooms, String base) {
		this.s = s;
		this.rooms = rooms;
		this.base = base;
	}

	static Fail fail(String msg) { return new Fail(1, msg, null); }

	/** The logged-in user; a missing or unknown token answers data "403" (LoginExpired). */
	private ObjectNode me(Req r) {
		if (r.uid == null) throw new Fail(1, "用户没有登陆", "403");
		return s.user(r.uid);
	}

	private ObjectNode user(Integer id) {
		ObjectNode u = id == null ? null : s.user(id);
		if (u == null) throw fail("用户不存在");
		return u;
	}

	private ObjectNode star(Integer id) {
		ObjectNode u = id == null ? null : s.user(id);
		if (!s.isStar(u)) throw fail("主播不存在");
		return u;
	}

	private ObjectNode starByRoom(Integer roomid) {
		for (ObjectNode u : s.stars()) if (roomid != null && u.path("roomid").asInt() == roomid) return u;
		throw fail("房间不存在");
	}

	Object call(String name, Req r) {
		ObjectNode me;
		switch (name) {
		// ------------------------------------------------------------ start-up
		case "common/getConfig":
			return obj("heart_time", s.conf().path("heartTime").asLong(), "res_server", base);
		case "system/getSystemTime":
			return now();
		case "chat/emotion/queryAll":
			return s.rows("emotions");
		case "chat/homepageposter/queryMobileStartingPoster":
			return obj("res_server", base, "data", s.rows("startPosters"));
		case "chat/homepageposter/queryMobileIndexPoster":
			return s.rows("indexPosters");
		case "chat/homepageposter/queryMobileLoginPoster":
			return s.rows("loginPosters");
		case "main/queryMobilePoster":
			return s.rows("banners");
		case "base/clientapp/queryNewestVersion/1":
			return s.db.get("version");
		case "base/clientapp/openClient":
			s.conf().put("opens", s.conf().path("opens").asInt() + 1);
			return String.valueOf(s.conf().path("opens").asInt());
		case "admin/param/selectByParamnames": {
			ObjectNode o = obj();
			for (String p : r.all("paramnames")) if (s.db.with("params").has(p)) o.put(p, s.db.with("params").get(p));
			return r.all("paramnames").isEmpty() ? s.db.with("params") : o;
		}
		// ------------------------------------------------------------ accounts
		case "admin/user/checkUsernameAndPwd4Mobile": {
			ObjectNode u = s.userByLogin(r.getString("username"));
			if (u == null) u = byPhone(r.getString("username"));
			if (u == null || !u.path("password").asText().equals(Store.unsign(r.getString("password")))) throw fail("用户名或密码错误");
			return login(u);
		}
		case "admin/user/add4mobile": {
			String login = r.getString("loginname"), pwd = Store.unsign(r.getString("password"));
			if (r.getBoolean("isUsePhone")) {
				checkCode(r.getString("phone"), r.getInt("code"));
				if (byPhone(r.getString("phone")) != null) throw fail("该手机号已注册");
				login = r.getString("phone");
			}
			if (login == null || login.isEmpty() || pwd == null || pwd.isEmpty()) throw fail("用户名和密码不能为空");
			if (s.userByLogin(login) != null) return obj("code", 1);
			ObjectNode u = s.newUser(login, pwd, login);
			if (r.getBoolean("isUsePhone")) u.put("phone", login);
			return login(u);
		}
		case "admin/user/autoAdd4Mobile": {
			ObjectNode u = s.newUser(null, Long.toHexString(random.nextLong()), null);
			u.put("passwordnotset", 1);
			ObjectNode gift = s.db.with("handsel");
			u.put("coin", gift.path("coin").asLong());
			ObjectNode car = s.row("cars", gift.path("carid").asInt());
			int days = gift.path("carDays").asInt();
			if (car != null) u.putArray("cars").add(obj("id", car.path("id").asInt(), "until", now() + days * DAY, "status", 2));
			ObjectNode o = login(u);
			o.put("handsel_coin", gift.path("coin").asInt());
			if (car != null) o.put("handsel_car", obj("name", car.get("carname"), "img", car.get("carimg"), "days", days));
			return o;
		}
		case "login/bThirdLogin4mobile": {
			String expect = r.getString("account") + r.getString("token") + r.getString("type");
			if (!expect.equals(Store.unsign(r.getString("sign")))) throw fail("签名错误");
			return "ok";
		}
		case "login/thirdLogin4mobile": {
			String key = r.getString("type") + ":" + r.getString("account");
			ObjectNode u = null;
			for (JsonNode x : s.rows("users")) if (key.equals(x.path("openid").asText())) u = (ObjectNode) x;
			if (u == null) {
				if (r.getString("account") == null) throw fail("账号不能为空");
				u = s.newUser(null, Long.toHexString(random.nextLong()), r.getString("nick"));
				u.put("openid", key);
				u.put("passwordnotset", 1);
			}
			return login(u);
		}
		case "admin/user/updatePwd":
			me = me(r);
			if (!me.path("password").asText().equals(Store.unsign(r.getString("password")))) throw fail("原密码错误");
			return setPassword(me, Store.unsign(r.getString("newPwd")));
		case "admin/user/setPwd":
			return setPassword(me(r), Store.unsign(r.getString("newPwd")));
		case "sms/sendValidateCode":
			return sendCode(r.getString("mobile"));
		case "sms/sendResetPwdSmsCode":
			if (byPhone(r.getString("mobile")) == null) throw fail("该手机号未绑定账号");
			return sendCode(r.getString("mobile"));
		case "usercenter/security/savephone":
			me = me(r);
			checkCode(r.getString("phone"), r.getInt("smsCode"));
			ObjectNode other = byPhone(r.getString("phone"));
			if (other != null && other != me) throw fail("该手机号已绑定其他账号");
			me.put("phone", r.getString("phone"));
			return "绑定成功";
		case "usercenter/security/resetPassword": {
			checkCode(r.getString("phone"), r.getInt("smsCode"));
			ObjectNode u = byPhone(r.getString("phone"));
			if (u == null) throw fail("该手机号未绑定账号");
			String p = r.getString("password");
			if (p == null || p.length() < 4 || p.length() > 16) throw fail("密码长度为4-16位");
			u.put("password", p);
			return "密码已重置";
		}
		case "admin/user/selectCurrUserDetailInfo":
			return withToken(s.profile(me(r), null, true), r);
		case "admin/user/selectDetailInfo": {
			ObjectNode u = user(r.getInt("userid"));
			boolean self = r.uid != null && r.uid == u.path("id").asInt();
			return self ? withToken(s.profile(u, null, true), r) : s.profile(u, r.uid, false);
		}
		case "admin/user/getFields": {
			ObjectNode p = s.profile(user(r.getInt("userid")), r.uid, false), o = obj();
			for (String k : String.valueOf(r.getString("keys")).split(",")) if (p.has(k.trim())) o.put(k.trim(), p.get(k.trim()));
			return o;
		}
		case "admin/user/updateCurrUserBySelective":
			me = me(r);
			if (r.getString("nick") != null) {
				int n = r.getString("nick").length();
				if (n < 1 || n > 12) throw fail("昵称长度不对");
				me.put("nick", r.getString("nick"));
			}
			if (r.getString("city") != null) {
				// the names come from the division table; the province is the city code's first two digits
				String city = r.getString("city"), prov = city.length() == 6 ? city.substring(0, 2) + "0000" : "";
				JsonNode names = s.db.path("divisions");
				set(me, "city", city, "cityname", str(names.path(city), null), "province", prov, "provincename", str(names.path(prov), null));
			}
			if (r.getInt("sex") != null) me.put("sex", r.getInt("sex"));
			return obj();
		case "admin/user/uploadPhoto": {
			me = me(r);
			if (!r.files.containsKey("file")) throw fail("请选择图片");
			String path = upload(r.files.get("file"));
			me.put("photo", path);
			return path;
		}
		case "base/userinfo/updateCurrUserHidden":
			me(r).put("hidden", r.getInt("hidden") == null ? 1 : r.getInt("hidden"));
			return "ok";
		case "usercenter/updateintroduction":
			me(r).put("introduction", r.getString("introduction"));
			return "ok";
		case "feedback/save":
			me = me(r);
			if (r.getString("content") == null || r.getString("content").trim().isEmpty()) throw fail("内容不能为空");
			s.rows("feedbacks").add(obj("userid", me.get("id"), "content", r.getString("content"), "time", now()));
			return obj();
		case "useraccusation/add":
			me = me(r);
			user(r.getInt("touserid"));
			s.rows("reports").add(obj("userid", me.get("id"), "touserid", r.getInt("touserid"), "contact", r.getString("contact"), "proof", r.getString("proof"), "time", now()));
			return "举报成功";
		case "auth/add": {
			me = me(r);
			if (r.getString("name") == null || r.getString("idcard") == null) throw fail("请填写姓名和身份证号");
			String img = r.files.containsKey("file") ? upload(r.files.get("file")) : null;
			s.rows("auths").add(obj("userid", me.get("id"), "name", r.getString("name"), "idcard", r.getString("idcard"), "phone", r.getString("phone"), "img", img, "status", 1));
			return "已提交审核";
		}
		// ------------------------------------------------------------ home
		case "chat/starcategorylist/firstLevel":
			return s.rows("topCategories");
		case "chat/starcategorylist/secondLevel":
			return s.rows("categories");
		case "chat/star/queryStarListByPid": {
			long pid = r.getLong("pcategoryid", 0);
			return slice(out(stars(u -> inCategory(u, c -> c.path("pid").asLong() == pid || c.path("id").asLong() == pid), hot()), r), r);
		}
		case "chat/star/queryOnLineStarAjax":
			return slice(out(stars(u -> u.path("live").asBoolean(), hot()), r), r);
		case "chat/star/recommendListStarQuery":
			return slice(out(stars(u -> u.path("recommend").asBoolean(), hot()), r), r);
		case "chat/star/queryStarForMobile": {
			int type = r.getInt("type") == null ? 0 : r.getInt("type");
			List<ObjectNode> l;
			if (type == 1) l = stars(u -> u.path("recommend").asBoolean(), hot());
			else if (type == 2) l = stars(u -> r.uid == null || !contains(s.user(r.uid).path("follows"), u.path("id").asInt()), hot());
			else if (type == 3) l = stars(u -> true, (a, b) -> Long.compare(b.path("getcoin").asLong(), a.path("getcoin").asLong()));
			else l = stars(u -> true, hot());
			return page(out(l, r), r);
		}
		case "chat/star/queryCategoryStarsForMobile": {
			List<JsonNode> l = new ArrayList<>();
			for (JsonNode c : s.rows("categories")) {
				List<ObjectNode> st = stars(u -> inCategory(u, x -> x.path("id").asInt() == c.path("id").asInt()), hot());
				int live = 0;
				for (ObjectNode u : st) if (u.path("live").asBoolean()) live++;
				l.add(obj("id", c.get("id"), "name", c.get("name"), "count", st.size(), "showusernum", live, "status", 1, "starlist", arr(out(st, r))));
			}
			return slice(l, r);
		}
		case "chat/star/queryStarListAjax": {
			int cid = r.getInt("categoryid") == null ? 0 : r.getInt("categoryid");
			return slice(out(stars(u -> inCategory(u, c -> c.path("id").asInt() == cid), hot()), r), r);
		}
		case "chat/star/queryHotStarsForMobile": {
			int n = r.getInt("count") == null ? 2 : r.getInt("count");
			List<JsonNode> l = out(stars(u -> true, hot()), r);
			return arr(l.subList(0, Math.min(n, l.size())));
		}
		case "admin/user/searchUser": {
			String q = r.getString("searchvalue") == null ? "" : r.getString("searchvalue").trim();
			List<ObjectNode> found = new ArrayList<>();
			for (JsonNode u : s.rows("users"))
				if (!q.isEmpty() && (u.path("nick").asText().contains(q) || q.equals(u.path("id").asText()) || q.equals(u.path("idxcode").asText())))
					found.add((ObjectNode) u);
			return slice(out(found, r), r);
		}
		case "chat/liveschedule/queryLiveSchedulesForMobile":
			return obj("todayLives", arr(schedules(0, false)), "tomorrowLives", arr(schedules(1, false)));
		case "chat/liveschedule/queryLiveSchedulesForMobile2": {
			List<ObjectNode> l = schedules(0, false);
			l.addAll(schedules(1, false));
			return arr(l);
		}
		case "chat/liveschedule/selectTopLiveschedule":
			return arr(schedules(0, true));
		case "chat/liveschedule/queryStarLiveschedule": {
			star(r.getInt("staruserid"));
			for (int d = 0; d < 2; d++)
				for (ObjectNode l : schedules(d, false))
					if (l.path("userid").asInt() == r.getInt("staruserid") && l.path("endTimeInMillis").asLong() > now())
						return obj("livescheduleId", l.get("id"), "startTime", l.get("startTimeInMillis"), "endTime", l.get("endTimeInMillis"));
			return obj();
		}
		case "chat/activity/pageQuery":
			return page(list(s.rows("activities")), r);
		case "chat/userattention/add":
		case "chat/userattention/addMany": {
			me = me(r);
			List<String> ids = new ArrayList<>(r.all("staruserids"));
			if (r.getString("staruserid") != null) ids.add(r.getString("staruserid"));
			if (ids.isEmpty()) throw fail("请选择要关注的主播");
			for (String id : ids) {
				star(Integer.valueOf(id.trim()));
				if (!contains(me.path("follows"), Integer.parseInt(id.trim()))) Store.list(me, "follows").add(Integer.parseInt(id.trim()));
			}
			return "关注成功";
		}
		case "chat/userattention/del":
			me = me(r);
			Store.removeInt(Store.list(me, "follows"), r.getInt("staruserid") == null ? 0 : r.getInt("staruserid"));
			return "已取消关注";
		case "chat/userattention/getAttention": {
			ObjectNode u = r.getInt("userid") == null ? me(r) : user(r.getInt("userid"));
			if (r.uid == null) me(r);
			List<ObjectNode> l = new ArrayList<>();
			for (int id : Store.ints(u.path("follows"))) if (s.user(id) != null) l.add(s.user(id));
			return page(out(l, r), r);
		}
		case "user/seenlog/pagelist": {
			me = me(r);
			List<ObjectNode> l = new ArrayList<>();
			for (int id : Store.ints(me.path("seen"))) if (s.user(id) != null) l.add(s.user(id));
			return page(out(l, r), r);
		}
		case "stat/ranklist/get":
			return rankList(r.getInt("type") == null ? 1 : r.getInt("type"), r.getInt("timeType") == null ? 1 : r.getInt("timeType"));
		// ------------------------------------------------------------ room
		case "chat/getRoomInfo": {
			ObjectNode st = star(r.getInt("staruserid"));
			if (r.uid != null) {
				ArrayNode seen = Store.list(s.user(r.uid), "seen");
				Store.removeInt(seen, st.path("id").asInt());
				seen.insert(0, intNode(st.path("id").asInt()));
			}
			return roomInfo(st, r.uid);
		}
		case "chat/room/getRoomShowImgs":
			return Store.list(star(r.getInt("staruserid")), "showImgs");
		case "admin/user/updateRoomshowImg": {
			me = me(r);
			if (!s.isStar(me)) throw fail("只有主播可以上传");
			for (byte[] f : r.files.values()) Store.list(me, "showImgs").add(upload(f));
			return "上传成功";
		}
		case "chat/getMembers": {
			ObjectNode st = star(r.getInt("staruserid"));
			List<JsonNode> l = new ArrayList<>();
			int tourists = 0;
			for (Integer id : rooms.present(st.path("id").asInt())) {
				if (id == null) tourists++;
				else if (id != st.path("id").asInt()) l.add(member(s.user(id), st));
			}
			ObjectNode o = page(l, r);
			o.put("props", obj("memberCount", l.size(), "touristCount", tourists));
			return o;
		}
		case "chat/initRanking": {
			ObjectNode st = star(r.getInt("staruserid"));
			Integer show = r.getInt("showid") != null ? r.getInt("showid") : (Integer) (st.has("showid") ? st.path("showid").asInt() : -1);
			return fans(st, e -> e.path("showid").asInt() == show);
		}
		case "chat/getFansRankMonth": {
			long since = monthStart();
			return fans(starByRoom(r.getInt("roomid")), e -> e.path("time").asLong() >= since);
		}
		case "stat/ranklist/weekstarlist": {
			ObjectNode st = star(r.getInt("staruserid"));
			long since = weekStart();
			ArrayNode out = Store.MAPPER.createArrayNode();
			for (JsonNode g : s.rows("gifts")) {
				int gid = g.path("id").asInt();
				Map<Integer, Long> t = tally("gift", "to", since, Long.MAX_VALUE, true, e -> e.path("item").asInt() == gid);
				if (!t.containsKey(st.path("id").asInt())) continue;
				int rank = new ArrayList<>(t.keySet()).indexOf(st.path("id").asInt()) + 1;
				out.add(obj("giftimg", g.get("giftimg"), "giftname", g.get("giftname"), "giftunit", g.get("giftunit"), "ranknum", rank, "value", t.get(st.path("id").asInt())));
			}
			return out;
		}
		case "chat/sofa/selectByShowId":
			return sofas(starByRoom(r.getInt("roomid")));
		case "chat/gift/query": {
			int cat = r.getInt("giftcategory") == null ? 1 : r.getInt("giftcategory");
			ArrayNode out = Store.MAPPER.createArrayNode();
			for (JsonNode g : s.rows("gifts")) if (g.path("giftcategory").asInt() == cat) out.add(g);
			return out;
		}
		case "chat/roomgift/queryRoomgift":
			return arr(specialGifts(star(r.getInt("staruserid"))));
		case "chat/statbigstargift/giftrank":
			return specialRank(star(r.getInt("staruserid")));
		case "chat/praise/getPraiseNumAjax":
			if (r.uid == null) throw new Fail(1, "请先登录", obj("errorCode", 101));
			return likeInfo(s.user(r.uid), r.getInt("staruserid"));
		case "chat/praise/getStarPraiseNumAjax":
			return likeInfo(r.uid == null ? null : s.user(r.uid), star(r.getInt("staruserid")).path("id").asInt());
		case "chat/roomusermanage/unSpeakUserAjax":
		case "chat/roomusermanage/takeOutUserAjax": {
			ObjectNode st = star(r.getInt("staruserid"));
			me = me(r);
			ObjectNode target = user(r.getInt("touserid"));
			if (!isManager(me, st)) throw fail("没有权限");
			if (target == st || target.path("issupermanager").asBoolean()) throw fail("不能对该用户操作");
			int tid = target.path("id").asInt();
			if (name.endsWith("unSpeakUserAjax")) {
				if (!contains(st.path("muted"), tid)) Store.list(st, "muted").add(tid);
				rooms.broadcast(st.path("id").asInt(), 102, obj("chatType", 12, "speaktype", 0, "staruserid", st.get("id"), "touserid", tid, "tousernick", target.get("nick"),
						"fromuserid", me.get("id"), "fromusernick", me.get("nick"), "time", now()));
				return "禁言成功";
			}
			if (!contains(st.path("kicked"), tid)) Store.list(st, "kicked").add(tid);
			rooms.kick(st.path("id").asInt(), tid, obj("chatType", 11, "staruserid", st.get("id"), "touserid", tid, "tousernick", target.get("nick"),
					"fromuserid", me.get("id"), "fromusernick", me.get("nick"), "msg", target.path("nick").asText() + " 被踢出房间", "time", now()));
			return "踢出成功";
		}
		case "chat/showtime/getStatus":
			for (ObjectNode st : s.stars()) if (r.getInt("showId") != null && st.has("showid") && st.path("showid").asInt() == r.getInt("showId")) return showtime(st);
			throw fail("直播不存在");
		case "roommusic/haveFreeTicket":
			star(r.getInt("staruserid"));
			return !today().equals(me(r).path("freeTicket").asText());
		case "roommusic/queryRoommusicList": {
			ObjectNode st = star(r.getInt("staruserid"));
			ArrayNode l = Store.MAPPER.createArrayNode();
			for (JsonNode m : s.rows("songs")) if (m.path("staruserid").asInt() == st.path("id").asInt()) l.add(set((ObjectNode) m, "roomid", st.path("roomid").asInt()));
			return obj("canOperate", st.path("bigstarstate").asInt() == 4 ? 1 : 0, "musicList", l);
		}
		case "roommusic/choseMusic": {
			me = me(r);
			ObjectNode song = s.row("songs", r.getInt("musicid") == null ? 0 : r.getInt("musicid"));
			if (song == null) throw fail("歌曲不存在");
			long num = r.getLong("num", 1);
			if (num < 1 || num > 10000) throw fail("票数不对");
			ObjectNode st = s.user(song.path("staruserid").asInt());
			if (num == 1 && !today().equals(me.path("freeTicket").asText())) me.put("freeTicket", today());
			else {
				long cost = num * s.conf().path("ticketCoin").asLong();
				if (!s.pay(me, cost)) throw fail("热币不足");
				s.earn(st, cost);
				s.log("vote", me.path("id").asInt(), st.path("id").asInt(), song.path("id").asInt(), (int) num, cost, null);
			}
			song.put("ticket", song.path("ticket").asLong() + num);
			rooms.broadcast(st.path("id").asInt(), 300, obj("chatType", 52, "usernick", me.get("nick"), "fromnick", me.get("nick"), "fromuserid", me.get("id"),
					"starnick", st.get("nick"), "staruserid", st.get("id"), "musicName", song.get("musicname"), "ticketnum", num));
			return obj("musicId", song.get("id"), "coin", me.path("coin").asLong(), "ticketNum", song.path("ticket").asInt());
		}
		case "base/serverMapping/selectLiveServer4Mobile":
			// no star (the developer screen's lookup sends 0): the default live server
			if (r.getInt("staruserid") == null || r.getInt("staruserid") == 0) return "127.0.0.1";
			return str(star(r.getInt("staruserid")).path("liveip"), "127.0.0.1");
		case "chat/streaminfo/get": {
			ObjectNode st = star(r.getInt("staruserid"));
			String title = str(st.path("livestream"), "star" + st.path("id").asInt()), host = str(st.path("liveip"), "127.0.0.1");
			ObjectNode hosts = obj("live", obj("hdl", host, "rtmp", host, "hls", host, "http", host), "publish", obj("rtmp", host),
					"play", obj("http", host, "rtmp", host), "playback", obj("http", host, "hls", host));
			// the app also rebuilds this as unquoted JSON, so every value is plain letters and digits
			String key = "k" + java.util.UUID.nameUUIDFromBytes((Store.SIGN_KEY + title).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
			return obj("id", "z1live" + title, "title", title, "hub", "live", "publishKey", key, "publishSecurity", "static",
					"disabled", false, "hosts", hosts).toString();
		}
		case "chat/userprops/getUserPropsCar": {
			ObjectNode u = user(r.getInt("userid") != null ? r.getInt("userid") : r.uid);
			ArrayNode out = Store.MAPPER.createArrayNode();
			for (JsonNode c : u.path("cars")) {
				ObjectNode car = s.row("cars", c.path("id").asInt());
				if (car != null && c.path("until").asLong() > now())
					out.add(obj("id", c.path("id").asLong(), "carname", car.get("carname"), "carimg", car.get("carimg"), "carimgbig", car.get("carimgbig"),
							"carimgsmall", car.get("carimgsmall"), "carunit", car.get("carunit"), "status", c.path("status").asInt(1)));
			}
			return out;
		}
		case "usercenter/buyprops/useCar": {
			me = me(r);
			long id = r.getLong("carid", 0);
			boolean owned = false;
			for (JsonNode c : me.path("cars")) owned |= c.path("id").asLong() == id && c.path("until").asLong() > now();
			if (!owned) throw fail("没有这辆座驾");
			me.put("carInUse", id);
			return "ok";
		}
		// ------------------------------------------------------------ a star's own show
		case "chat/roomshow/canShow4Mobile":
			me = me(r);
			if (!s.isStar(me) || !me.has("roomid")) throw fail("您还不是主播，不能开播");
			return "可以开播";
		case "chat/roomshow/selectRoomServer4MobileStar": {
			ObjectNode st = myStar(r);
			String host = str(st.path("liveip"), "127.0.0.1");
			return obj("serverip", "127.0.0.1", "serverport", s.httpPort, "cdnp", 0, "liveip", host, "downliveip", host, "downmobileliveip", host,
					"status", st.path("live").asBoolean() ? 1 : 0, "livestream", str(st.path("livestream"), "star" + st.path("id").asInt()));
		}
		case "chat/roomshow/beginShowAjax4Mobile": {
			ObjectNode st = myStar(r);
			if (!st.path("live").asBoolean()) {
				set(st, "live", true, "showid", s.newId(), "showbegin", now(), "heartbeat", now(), "entered", Store.MAPPER.createArrayNode(), "enteredGuests", 0);
				ObjectNode info = roomInfo(st, null);
				info.put("id", st.path("showid").asInt());
				rooms.broadcast(st.path("id").asInt(), 102, obj("chatType", 6, "staruserid", st.get("id"), "starnick", st.get("nick"), "data", info, "time", now()));
			}
			return obj("id", st.path("showid").asInt());
		}
		case "chat/roomshow/endShowAjax": {
			ObjectNode st = myStar(r);
			if (st.path("live").asBoolean()) {
				set(st, "live", false, "showid", null);
				for (java.util.Iterator<JsonNode> it = s.rows("sofas").iterator(); it.hasNext();) if (it.next().path("staruserid").asInt() == st.path("id").asInt()) it.remove();
				rooms.broadcast(st.path("id").asInt(), 102, obj("chatType", 7, "staruserid", st.get("id"), "starnick", st.get("nick"), "time", now()));
			}
			return "ok";
		}
		case "chatroomapi/updateRoomHeartTime":
			myStar(r).put("heartbeat", now());
			return "ok";
		// ------------------------------------------------------------ commerce
		case "shopping/buyVipFromMobile": {
			me = me(r);
			ObjectNode vip = s.row("vips", r.getInt("vipid") == null ? 0 : r.getInt("vipid"));
			int months = r.getInt("monthnum") == null ? 1 : r.getInt("monthnum");
			if (vip == null || months < 1) throw fail("VIP不存在");
			long price = vip.path("prices").path(String.valueOf(months)).asLong(months * vip.path("monthcoin").asLong());
			if (!s.pay(me, price)) throw fail("余额不足");
			ObjectNode cur = s.vip(me);
			long from = cur != null && cur.path("id").asInt() == vip.path("id").asInt() ? me.path("vipUntil").asLong() : now();
			set(me, "vip", vip.path("id").asInt(), "vipUntil", from + months * 30 * DAY);
			return "购买成功";
		}
		case "usercenter/buyprops/carGoodsQuery":
			return page(list(s.rows("cars")), r);
		case "usercenter/buyprops/buyCar": {
			me = me(r);
			ObjectNode car = s.row("cars", r.getInt("goodid") == null ? 0 : r.getInt("goodid"));
			int num = r.getInt("goodsnum") == null ? 1 : r.getInt("goodsnum");
			if (car == null || num < 1) throw fail("座驾不存在");
			if (!s.pay(me, num * car.path("coin").asLong())) throw fail("余额不足");
			long unit = new long[] { 0, 7, 30, 365 }[Math.max(1, Math.min(3, car.path("timeunit").asInt(1)))] * DAY * car.path("timenum").asInt(1);
			ObjectNode own = null;
			for (JsonNode c : Store.list(me, "cars")) if (c.path("id").asInt() == car.path("id").asInt()) own = (ObjectNode) c;
			if (own == null) own = Store.list(me, "cars").addObject();
			set(own, "id", car.path("id").asInt(), "until", Math.max(now(), own.path("until").asLong()) + num * unit, "status", 1);
			return "购买成功";
		}
		case "usercenter/idxcode/idxcodeQuery": {
			String q = r.getString("idxcode");
			List<JsonNode> l = new ArrayList<>();
			for (JsonNode n : s.rows("numbers")) if (q == null || n.path("idxcode").asText().contains(q)) l.add(n);
			return page(l, r);
		}
		case "usercenter/idxcode/buyIdxcode": {
			me = me(r);
			ObjectNode n = s.row("numbers", r.getInt("idxcodeid") == null ? 0 : r.getInt("idxcodeid"));
			if (n == null) throw fail("靓号不存在");
			if (n.path("status").asInt() != 1) throw fail("记录已经存在");
			int num = r.getInt("buynum") == null ? 1 : Math.max(1, r.getInt("buynum"));
			if (!s.pay(me, num * n.path("coin").asLong())) throw fail("余额不足");
			set(n, "status", 0, "owner", me.path("id").asInt());
			me.put("idxcode", n.path("idxcode").asInt());
			return "购买成功";
		}
		case "usercenter/beantocoin/addBeanToCoin": {
			me = me(r);
			long bean = r.getLong("bean", 0);
			if (bean <= 0) throw fail("请输入兑换数量");
			if (me.path("bean").asLong() < bean) throw fail("星豆余额不足");
			set(me, "bean", me.path("bean").asLong() - bean, "coin", me.path("coin").asLong() + bean);
			return s.profile(me, null, true);
		}
		case "usercenter/buycoin/hasBuyCoinData":
			me = me(r);
			return obj("hasData", !orders(me, 0, Long.MAX_VALUE).isEmpty());
		case "alipay4mobile/buy": {
			ObjectNode o = order(me(r), 1, r.getDouble("price"), r.getString("subject"));
			// This order string has no sign or sign_type field, which Alipay's mobile SDK expects
			// on a real order.
			return "partner=\"" + s.conf().path("alipayPartner").asText() + "\"&out_trade_no=\"" + o.path("tradeno").asText() + "\"&subject=\""
					+ r.getString("subject") + "\"&body=\"" + r.getString("body") + "\"&total_fee=\"" + r.getDouble("price") + "\"&notify_url=\"" + base + "alipay/notify\"";
		}
		case "yinglian4mobile/rechargeSubmit":
			return order(me(r), 30, r.getDouble("costmoney"), "银联充值").path("tradeno").asText();
		case "weixinpay4mobile/buy": {
			ObjectNode o = order(me(r), 50, r.getDouble("price"), r.getString("subject"));
			String ts = String.valueOf(now() / 1000), nonce = Long.toHexString(random.nextLong());
			// prepayid is built from the local trade number, whereas WeChat Pay issues a real
			// prepay id from its unified-order call.
			return obj("appid", s.conf().get("wxAppId"), "partnerid", s.conf().get("wxPartner"), "prepayid", "wx" + o.path("tradeno").asText(),
					"timestamp", ts, "noncestr", nonce, "packagevalue", "Sign=WXPay", "outtradeno", o.path("tradeno").asText(),
					"sign", Store.sign(o.path("tradeno").asText() + nonce + ts).trim());
		}
		case "pay19/rechargeSubmit": {
			me = me(r);
			if (r.getString("cardnum1") == null || r.getString("cardnum1").trim().isEmpty() || r.getString("cardnum2") == null || r.getString("cardnum2").trim().isEmpty())
				throw fail("请输入充值卡序列号和密码");
			return order(me, 6, r.getDouble("costmoney"), "充值卡充值").path("tradeno").asText();
		}
		case "usercenter/queryBuyCoin": {
			me = me(r);
			long from = parseDay(r.getString("datetime_start"), 0), to = parseDay(r.getString("datetime_end"), Long.MAX_VALUE - DAY) + DAY;
			return page(orders(me, from, to), r);
		}
		case "chat/beantomoney/initView":
			return withdrawInfo(me(r));
		case "wx": {
			me = me(r);
			if (r.getString("openid") == null || r.getString("openid").isEmpty()) throw fail("微信授权失败");
			set(me, "wxOpenid", r.getString("openid"), "wxNick", r.getString("nickname"));
			return "绑定成功";
		}
		case "chat/beantomoney/autoConfirmTx": {
			me = me(r);
			ObjectNode info = withdrawInfo(me), w = s.db.with("withdraw");
			double money = r.getDouble("receiveMoney") == null ? 0 : r.getDouble("receiveMoney");
			long bean = (long) Math.ceil(money / w.path("rate").asDouble());
			if (info.path("bind").asInt() != 1) throw fail("请先绑定微信");
			if (money < w.path("minMoney").asDouble()) throw fail("提现金额太少");
			if (info.path("txcs").asInt() >= w.path("countlimit").asInt()) throw fail("今日提现次数已用完");
			if (info.path("txzje").asDouble() + money > w.path("moneylimit").asDouble()) throw fail("超过今日提现额度");
			if (bean > me.path("bean").asLong()) throw fail("星豆余额不足");
			me.put("bean", me.path("bean").asLong() - bean);
			String account = r.getString("accountname") == null ? me.path("wxNick").asText() : r.getString("accountname");
			s.rows("withdraws").add(obj("userid", me.get("id"), "accountname", account, "bean", bean, "money", money, "exchangerate", w.path("rate").asDouble(),
					"status", 1, "time", now(), "datetime", fmt(now(), "yyyy-MM-dd HH:mm:ss")));
			return obj("newbean", me.path("bean").asLong());
		}
		case "chat/beantomoney/pageQuery": {
			me = me(r);
			List<JsonNode> l = new ArrayList<>();
			double all = 0;
			for (JsonNode w : s.rows("withdraws"))
				if (w.path("userid").asInt() == me.path("id").asInt()) {
					l.add(0, w);
					all += w.path("money").asDouble();
				}
			return obj("allMoney", all, "page", page(l, r));
		}
		case "invite/rewards": {
			me = me(r);
			int n = 0;
			for (JsonNode u : s.rows("users")) if (u.path("invitedBy").asInt() == me.path("id").asInt()) n++;
			return obj("successCount", n, "inviterRewards", s.rows("inviteRewards"));
		}
		case "login/reward": {
			me = me(r);
			boolean first = !today().equals(me.path("rewardDay").asText());
			int days = Math.max(1, me.path("loginDays").asInt());
			ObjectNode got = null;
			if (first) {
				me.put("rewardDay", today());
				for (JsonNode lr : s.rows("loginRewards")) if (lr.path("days").asInt() <= days) got = (ObjectNode) lr;
				if (got != null) grant(me, got.path("rewards"));
			}
			return obj("hasReward", got != null, "isFirstRequest", first, "days", days, "rewards", s.rows("loginRewards"));
		}
		default:
			throw new Fail(1, "未知的接口: " + name, null);
		}
	}

	// ------------------------------------------------------------ helpers

	private static JsonNode intNode(int v) { return Store.MAPPER.valueToTree(v); }

	private ObjectNode byPhone(String phone) {
		for (JsonNode u : s.rows("users")) if (phone != null && phone.equals(u.path("phone").asText())) return (ObjectNode) u;
		return null;
	}

	/** A new token, the login-day count, and the user's own profile. */
	private ObjectNode login(ObjectNode u) {
		long today = Store.dayStart(now()), last = u.path("lastLogin").asLong();
		if (last < today) u.put("loginDays", last >= today - DAY ? u.path("loginDays").asInt() + 1 : 1);
		u.put("lastLogin", now());
		ObjectNode p = s.profile(u, null, true);
		p.put("token", s.tokenFor(u.path("id").asInt()));
		return p;
	}

	private ObjectNode withToken(ObjectNode p, Req r) {
		if (r.token != null) p.put("token", r.token);
		return p;
	}

	private ObjectNode setPassword(ObjectNode u, String pwd) {
		if (pwd == null || pwd.length() < 4 || pwd.length() > 16) throw fail("密码长度为4-16位");
		set(u, "password", pwd, "passwordnotset", 0);
		return obj();
	}

	private String sendCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) throw fail("手机号格式不对");
		// The six-digit code is kept in smsCodes for checkCode rather than texted to the phone, as
		// an SMS provider would do.
		int code = 100000 + random.nextInt(900000);
		s.smsCodes.put(phone, code);
		return "验证码已发送";
	}

	private void checkCode(String phone, Integer code) {
		if (phone == null || code == null || !code.equals(s.smsCodes.get(phone))) throw fail("验证码错误");
		s.smsCodes.remove(phone);
	}

	private String upload(byte[] data) {
		String name = "upload/" + s.newId() + ".jpg";
		s.uploads.put(name, data);
		return name;
	}

	private String today() { return fmt(now(), "yyyy-MM-dd"); }

	private static long monthStart() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Store.dayStart(now()));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	private static long weekStart() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Store.dayStart(now()));
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return c.getTimeInMillis();
	}

	private long parseDay(String day, long dflt) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
		} catch (Exception e) {
			return dflt;
		}
	}

	private boolean isManager(JsonNode u, JsonNode star) {
		return u == star || u.path("issupermanager").asBoolean() || contains(star.path("managers"), u.path("id").asInt());
	}

	private ObjectNode myStar(Req r) {
		ObjectNode me = me(r);
		if (!s.isStar(me)) throw fail("您还不是主播");
		return me;
	}

	private boolean inCategory(JsonNode star, Predicate<JsonNode> cat) {
		for (int id : Store.ints(star.path("categories")))
			for (JsonNode c : s.rows("categories")) if (c.path("id").asInt() == id && cat.test(c)) return true;
		return false;
	}

	/** Live stars first, then by coins received. */
	private static Comparator<ObjectNode> hot() {
		return Comparator.<ObjectNode> comparingInt(u -> u.path("live").asBoolean() ? 0 : 1).thenComparing((a, b) -> Long.compare(b.path("getcoin").asLong(), a.path("getcoin").asLong()));
	}

	private List<ObjectNode> stars(Predicate<JsonNode> p, Comparator<ObjectNode> order) {
		List<ObjectNode> l = new ArrayList<>();
		for (ObjectNode u : s.stars()) if (p.test(u)) l.add(u);
		l.sort(order);
		return l;
	}

	private List<JsonNode> out(List<ObjectNode> users, Req r) {
		List<JsonNode> l = new ArrayList<>();
		for (ObjectNode u : users) {
			ObjectNode o = s.starOut(u, r.uid);
			if (s.isStar(u)) set(o, "showusernum", rooms.present(u.path("id").asInt()).size(), "count", rooms.present(u.path("id").asInt()).size());
			l.add(o);
		}
		return l;
	}

	private static List<JsonNode> list(ArrayNode a) {
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode n : a) l.add(n);
		return l;
	}

	private static int[] bounds(List<?> all, Req r) {
		int size = r.getInt("pageSize") == null || r.getInt("pageSize") < 1 ? 10 : r.getInt("pageSize");
		int index = r.getInt("pageIndex") == null || r.getInt("pageIndex") < 1 ? 1 : r.getInt("pageIndex");
		int from = Math.min(all.size(), (index - 1) * size);
		return new int[] { index, size, from, Math.min(all.size(), from + size) };
	}

	private static ArrayNode slice(List<? extends JsonNode> all, Req r) {
		int[] b = bounds(all, r);
		return arr(all.subList(b[2], b[3]));
	}

	private static ObjectNode page(List<? extends JsonNode> all, Req r) {
		int[] b = bounds(all, r);
		return obj("pageIndex", b[0], "pageSize", b[1], "recordCount", all.size(), "pagination", true, "data", arr(all.subList(b[2], b[3])));
	}

	/** ScheduleLive rows for today (0) or tomorrow (1); top adds the star's card fields. */
	private List<ObjectNode> schedules(int day, boolean top) {
		long d0 = Store.dayStart(now()) + day * DAY;
		List<ObjectNode> l = new ArrayList<>();
		for (JsonNode sc : s.rows("schedules")) {
			if (sc.path("day").asInt() != day) continue;
			long st = d0 + minutes(sc.path("start").asText()), en = d0 + minutes(sc.path("end").asText());
			ObjectNode o = obj("id", sc.get("id"), "userid", sc.get("userid"), "livename", sc.get("livename"), "date", fmt(st, "yyyy-MM-dd"),
					"starttime", fmt(st, "yyyy-MM-dd HH:mm"), "endtime", fmt(en, "yyyy-MM-dd HH:mm"), "startTimeInMillis", st, "endTimeInMillis", en,
					"lintype", sc.path("lintype").asInt(1), "mobileimg", sc.get("mobileimg"), "mobileurl", sc.get("mobileurl"), "recommendno", sc.get("recommendno"));
			ObjectNode star = s.user(sc.path("userid").asInt());
			if (star != null) set(o, "nick", star.get("nick"), "photo", star.get("photo"), "adphoto", star.get("adphoto"), "idxcode", star.get("idxcode"));
			if (top && star != null)
				set(o, "roomposter", star.get("adphoto"), "starlevelid", Store.level(star.path("getcoin").asLong()),
						"showusernum", rooms.present(star.path("id").asInt()).size(), "onlineflag", star.path("live").asBoolean() ? 1 : 0);
			l.add(o);
		}
		return l;
	}

	private static long minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return (Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])) * 60000L;
	}

	/** The room of a star as the viewer sees it (RoomInfo). */
	ObjectNode roomInfo(ObjectNode st, Integer viewer) {
		boolean live = st.path("live").asBoolean();
		String ip = live ? str(st.path("liveip"), "127.0.0.1") : "";
		ObjectNode o = obj("id", st.get("roomid"), "showtype", st.path("showtype").asInt(1), "liveip", ip, "downliveip", ip, "downmobileliveip", ip,
				"livestream", st.get("livestream"), "serverip", "127.0.0.1", "serverport", s.httpPort, "openflag", st.path("openflag").asInt(1),
				"publictalkstatus", st.path("publictalkstatus").asInt(1), "bigstarstate", st.path("bigstarstate").asInt(0), "roomad", st.get("roomad"),
				"privatechatad", st.get("privatechatad"), "pubpraisenotice", 1,
				"enteredcount", st.path("entered").size() + st.path("enteredGuests").asInt());
		ObjectNode c = s.db.with("chatInterval");
		set(o, "chatintervalcommon", c.path("common").asLong(), "chatintervalyellowvip", c.path("yellowvip").asLong(), "chatintervalpurplevip", c.path("purplevip").asLong());
		if (live) set(o, "showid", st.path("showid").asInt(), "showbegintimeMillis", st.path("showbegin").asLong(),
				"showbegintime", fmt(st.path("showbegin").asLong(), "yyyy-MM-dd HH:mm:ss"));
		if (viewer != null) {
			o.put("attentionflag", contains(s.user(viewer).path("follows"), st.path("id").asInt()));
			o.put("managerflag", isManager(s.user(viewer), st));
		}
		return o;
	}

	ObjectNode member(ObjectNode u, ObjectNode star) {
		ObjectNode o = s.userOut(u);
		set(o, "levelWeight", o.path("consumerlevelweight").asInt(), "isTourist", false, "clientId", "" + u.path("id").asInt());
		o.put("count", s.sum("like", "from", u.path("id").asInt(), Store.dayStart(now()), true));
		return o;
	}

	/** A car row as shown when its owner enters a room (Car), or null. */
	ObjectNode carInUse(ObjectNode u) {
		for (JsonNode c : u.path("cars"))
			if (c.path("until").asLong() > now() && (!u.has("carInUse") || c.path("id").asLong() == u.path("carInUse").asLong()))
				return s.row("cars", c.path("id").asInt());
		return null;
	}

	/** Ids of from (or to) ordered by the summed coin (or num) of kind events within [since, until). */
	Map<Integer, Long> tally(String kind, String key, long since, long until, boolean nums, Predicate<JsonNode> filter) {
		Map<Integer, Long> m = new LinkedHashMap<>();
		for (JsonNode e : s.rows("log"))
			if (kind.contains(e.path("kind").asText()) && e.path("time").asLong() >= since && e.path("time").asLong() < until && filter.test(e))
				m.merge(e.path(key).asInt(), nums ? e.path("num").asLong() : e.path("coin").asLong(), Long::sum);
		Map<Integer, Long> sorted = new LinkedHashMap<>();
		m.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}

	private ArrayNode fans(ObjectNode star, Predicate<JsonNode> filter) {
		ArrayNode out = Store.MAPPER.createArrayNode();
		int sid = star.path("id").asInt();
		tally("gift sofa", "from", 0, Long.MAX_VALUE, false, e -> e.path("to").asInt() == sid && filter.test(e))
				.forEach((id, coin) -> out.add(set(s.userOut(s.user(id)), "coin", coin)));
		return out;
	}

	/** stat/ranklist/get: 1 stars by coins received, 2 users by coins spent, 3 stars by likes, 4 top star of each gift. */
	private ArrayNode rankList(int type, int period) {
		long day = Store.dayStart(now()), since = 0, until = Long.MAX_VALUE;
		if (period == 1) since = day;
		else if (period == 2 || period == 5) since = weekStart();
		else if (period == 3) since = monthStart();
		else if (period == 6) {
			until = weekStart();
			since = until - 7 * DAY;
		}
		ArrayNode out = Store.MAPPER.createArrayNode();
		if (type == 4) {
			for (JsonNode g : s.rows("gifts")) {
				int gid = g.path("id").asInt();
				Map<Integer, Long> t = tally("gift", "to", since, until, true, e -> e.path("item").asInt() == gid);
				if (t.isEmpty()) continue;
				int sid = t.keySet().iterator().next();
				ObjectNode o = s.starOut(s.user(sid), null);
				set(o, "id", gid, "giftname", g.get("giftname"), "giftimg", g.get("giftimg"), "giftunit", g.get("giftunit"), "value", t.get(sid));
				out.add(o);
			}
			return out;
		}
		String kind = type == 2 ? "gift sofa barrage vote" : type == 3 ? "like" : "gift sofa vote";
		tally(kind, type == 2 ? "from" : "to", since, until, type == 3, e -> true).forEach((id, v) -> {
			if (out.size() < 50 && s.user(id) != null) out.add(s.starOut(s.user(id), null));
		});
		return out;
	}

	ArrayNode sofas(ObjectNode star) {
		ArrayNode out = Store.MAPPER.createArrayNode();
		for (JsonNode so : s.rows("sofas")) if (so.path("staruserid").asInt() == star.path("id").asInt()) out.add(so);
		return out;
	}

	List<JsonNode> specialGifts(ObjectNode star) {
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode g : s.rows("gifts"))
			if (g.path("giftcategory").asInt() == 5 && (!g.has("stars") || contains(g.get("stars"), star.path("id").asInt()))) l.add(g);
		return l;
	}

	/** The top sender of each of the star's special gifts (SpecialGiftRank). */
	ArrayNode specialRank(ObjectNode star) {
		ArrayNode out = Store.MAPPER.createArrayNode();
		int sid = star.path("id").asInt();
		for (JsonNode g : specialGifts(star)) {
			int gid = g.path("id").asInt();
			Map<Integer, Long> t = tally("gift", "from", 0, Long.MAX_VALUE, true, e -> e.path("item").asInt() == gid && e.path("to").asInt() == sid);
			if (t.isEmpty()) continue;
			ObjectNode u = s.user(t.keySet().iterator().next());
			out.add(obj("userid", u.get("id"), "nick", u.get("nick"), "idxcode", str(u.path("idxcode"), null), "count", t.values().iterator().next(),
					"giftid", gid, "giftname", g.get("giftname"), "giftimg", g.get("giftimg"), "giftimgbig", g.get("giftimgbig")));
		}
		return out;
	}

	/** Today's likes of the user: earned by watching (getcount), left, sent; and the star's month count. */
	ObjectNode likeInfo(ObjectNode u, Integer starId) {
		ObjectNode o = obj("maxcount", s.conf().path("likeMax").asInt(), "errorCode", 0);
		if (u != null) {
			likeDay(u);
			set(o, "getcount", u.path("likeGet").asInt(), "leavecount", u.path("likeLeft").asInt(), "sendcount", u.path("likeSent").asInt());
		}
		if (starId != null) o.put("starmonthpraisecount", s.sum("like", "to", starId, monthStart(), true));
		return o;
	}

	/** Starts a new like day for the user when the date changed. */
	void likeDay(ObjectNode u) {
		if (!today().equals(u.path("likeDay").asText())) set(u, "likeDay", today(), "likeGet", 0, "likeLeft", 0, "likeSent", 0);
	}

	long monthPraise(int starId) { return s.sum("like", "to", starId, monthStart(), true); }

	/** ShowTimeStatus of the star's current show: state from its window, totals and ranks from the praise log. */
	ObjectNode showtime(ObjectNode st) {
		int show = st.path("showid").asInt();
		long start = st.path("showbegin").asLong() + st.path("showtimeStart").asLong() * 60000, end = start + st.path("showtimeMinutes").asLong(30) * 60000;
		if (st.has("showtimeFrom")) {
			start = st.path("showtimeFrom").asLong();
			end = st.path("showtimeTo").asLong();
		}
		Map<Integer, Long> t = tally("praise", "from", 0, Long.MAX_VALUE, true, e -> e.path("showid").asInt() == show);
		long total = 0;
		for (long v : t.values()) total += v;
		ObjectNode rank = obj("systemTime", now());
		String[] names = { "first", "second", "third" };
		int i = 0;
		for (Map.Entry<Integer, Long> e : t.entrySet()) {
			if (i >= 3) break;
			ObjectNode u = s.user(e.getKey());
			set(rank, names[i] + "Id", e.getKey(), names[i] + "Nick", u.path("nick").asText(), names[i] + "Num", e.getValue());
			if (u.has("idxcode")) rank.put(names[i] + "Idxcode", u.path("idxcode").asInt());
			i++;
		}
		JsonNode last = null;
		for (JsonNode e : s.rows("log")) if ("praise".equals(e.path("kind").asText()) && e.path("showid").asInt() == show) last = e;
		if (last != null) {
			ObjectNode u = s.user(last.path("from").asInt());
			set(rank, "luckId", u.path("id").asInt(), "luckNick", u.path("nick").asText(), "luckNum", t.get(u.path("id").asInt()));
		}
		int status = now() < start ? 0 : now() < end ? 1 : 2;
		return obj("totalPraiseNum", total, "startTime", start, "endTime", end, "status", status, "systemEndTime", now(), "rankVo", rank);
	}

	private ObjectNode order(ObjectNode u, int paytype, Double money, String subject) {
		if (money == null || money <= 0 || money > 100000) throw fail("金额不对");
		int id = s.newId();
		return set(s.rows("orders").addObject(), "id", id, "tradeno", "T" + now() + id, "userid", u.path("id").asInt(), "paytype", paytype,
				"costmoney", (int) Math.round(money), "coin", Math.round(money * s.conf().path("coinPerYuan").asInt(100)),
				"status", 1, "subject", subject, "time", now(), "datetime", fmt(now(), "yyyy-MM-dd HH:mm:ss"));
	}

	private List<JsonNode> orders(ObjectNode u, long from, long to) {
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode o : s.rows("orders"))
			if (o.path("userid").asInt() == u.path("id").asInt() && o.path("time").asLong() >= from && o.path("time").asLong() < to) l.add(0, o);
		return l;
	}

	private ObjectNode withdrawInfo(ObjectNode u) {
		ObjectNode w = s.db.with("withdraw");
		double today = 0;
		int count = 0;
		String account = null;
		for (JsonNode x : s.rows("withdraws"))
			if (x.path("userid").asInt() == u.path("id").asInt()) {
				account = x.path("accountname").asText();
				if (x.path("time").asLong() >= Store.dayStart(now())) {
					today += x.path("money").asDouble();
					count++;
				}
			}
		double rate = w.path("rate").asDouble(), max = Math.floor(u.path("bean").asLong() * rate * 100) / 100;
		boolean bound = u.has("wxOpenid");
		return obj("maxmoney", max, "bind", bound ? 1 : 0, "subscribe", bound ? 1 : 0, "minMoney", w.path("minMoney").asDouble(),
				"lastaccount", account, "nickname", str(u.path("wxNick"), null), "userbean", u.path("bean").asLong(),
				"moneylimit", w.path("moneylimit").asDouble(), "txzje", today, "txcs", count, "countlimit", w.path("countlimit").asInt(), "rate", rate);
	}

	/** Gives reward items (RewardItem: type coin / vip / car, count, unit 1 day 2 month 3 year). */
	private void grant(ObjectNode u, JsonNode items) {
		for (JsonNode it : items) {
			long len = new long[] { 1, 1, 30, 365 }[Math.max(0, Math.min(3, it.path("unit").asInt()))] * DAY * it.path("count").asInt();
			switch (it.path("type").asText()) {
			case "coin":
				u.put("coin", u.path("coin").asLong() + it.path("count").asLong());
				break;
			case "vip":
				set(u, "vip", it.path("id").asInt(), "vipUntil", Math.max(now(), u.path("vipUntil").asLong()) + len);
				break;
			case "car":
				Store.list(u, "cars").add(obj("id", it.path("id").asInt(), "until", now() + len, "status", 2));
				break;
			}
		}
	}
}
