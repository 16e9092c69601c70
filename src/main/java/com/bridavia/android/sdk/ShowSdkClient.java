/*
 * Wraps the server's HTTP endpoints and the room TCP channel behind one process-wide client that
 * the app obtains through getInstance. Each HTTP method fills a request object, sends it through
 * execute (no token) or executeWithToken (adds the local user's token header), passes the result
 * to ensureSuccess, and returns the typed response. Login, register and open-login calls store the
 * returned profile in the lazily created LocalUser and save credentials to the "setting"
 * preferences, which autoLogin later replays. The second-level category list and a DNS lookup are
 * cached in SharedPreferences, and getConfig writes shared static values on ImageUrls. The TCP
 * methods build client messages from the same local user and hand them to a MessageCenter the
 * caller supplies.
 */
package com.bridavia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavia.android.sdk.api.attention.AddAttentionRequest;
import com.bridavia.android.sdk.api.attention.AddManyAttentionRequest;
import com.bridavia.android.sdk.api.attention.DelAttentionRequest;
import com.bridavia.android.sdk.api.checkupdate.CheckUpdateRequest;
import com.bridavia.android.sdk.api.checkupdate.CheckUpdateResponse;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdRequest;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdResponse;
import com.bridavia.android.sdk.api.chgpwd.SetpwdRequest;
import com.bridavia.android.sdk.api.feedback.FeedbackRequest;
import com.bridavia.android.sdk.api.feedback.FeedbackResponse;
import com.bridavia.android.sdk.api.like.StarLikeRequest;
import com.bridavia.android.sdk.api.login.LoginRequest;
import com.bridavia.android.sdk.api.ranklist.GiftRankListResponse;
import com.bridavia.android.sdk.api.ranklist.StarRankListRequest;
import com.bridavia.android.sdk.api.ranklist.StarRankListResponse;
import com.bridavia.android.sdk.api.register.RegisterRequest;
import com.bridavia.android.sdk.api.seccategory.Response;
import com.bridavia.android.sdk.api.user.info.GetUserInfoRequest;
import com.bridavia.android.sdk.api.user.update.UpdateProfileRequest;
import com.bridavia.android.sdk.api.user.update.UpdateProfileResponse;
import com.bridavia.android.sdk.exception.InsufficientBalance;
import com.bridavia.android.sdk.exception.LoginExpired;
import com.bridavia.android.sdk.exception.NumberAlreadySold;
import com.bridavia.android.sdk.model.EmoGroup;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.IndexPoster;
import com.bridavia.android.sdk.model.LoginPoster;
import com.bridavia.android.sdk.model.RoomFans;
import com.bridavia.android.sdk.model.RoomGift;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.model.SpecialGiftRank;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.StartPoster;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.model.UserWithdrawInfo;
import com.bridavia.android.sdk.model.Vehicle;
import com.bridavia.android.sdk.talent.TalentConnector;
import com.bridavia.android.sdk.talent.TalentRequest;
import com.bridavia.android.sdk.talent.TalentResult;
import com.bridavia.android.sdk.tcp.MessageCenter;
import com.bridavia.android.sdk.tcp.message.client.BarrageClientMessage;
import com.bridavia.android.sdk.tcp.message.client.ChatClientMessage;
import com.bridavia.android.sdk.tcp.message.client.EnterRoomMessage;
import com.bridavia.android.sdk.tcp.message.client.ExitRoomMessage;
import com.bridavia.android.sdk.tcp.message.client.IncreaseLikeClientMessage;
import com.bridavia.android.sdk.tcp.message.client.LikeClientMessage;
import com.bridavia.android.sdk.tcp.message.client.SendGiftClientMessage;
import com.bridavia.android.sdk.tcp.message.client.ShowtimeLikeMessage;
import com.bridavia.android.sdk.tcp.message.client.SofaAuctionClientMessage;
import com.bridavia.android.sdk.util.SignUtil;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Most HTTP methods here follow one shape: build the request, execute it, call ensureSuccess, then
 * return getResponse(). The exceptions are the credential flows, the cached category call, the
 * DNS-backed live server lookup, and the purchase and like calls that map certain failures to
 * specific exceptions.
 */
public class ShowSdkClient {

	/**
	 * Holds the application context rather than the caller's, because the singleton lives as long
	 * as the process. All SharedPreferences reads and writes in this class go through it.
	 */
	private Context context;
	/**
	 * Created on first use by getUserManager. Login-type calls write the profile into it, and
	 * token, id, nick and login name are read back from it for later requests and TCP messages.
	 */
	private LocalUser userManager;
	/**
	 * The single shared instance, assigned on the first getInstance call.
	 */
	private static ShowSdkClient instance;
	/**
	 * When true, plain passwords are replaced by SignUtil.sign output before they are sent. It is
	 * initialised to true and nothing in this class assigns it again.
	 */
	private boolean encryptPasswords = true;

	private static final String TAG = "ShowSDK";

	/**
	 * Private so that instances are only made through getInstance; it keeps only the application
	 * context of the argument.
	 */
	private ShowSdkClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Lazily creates the singleton from the first caller's context. Every later call returns that
	 * same instance and ignores its argument.
	 */
	public static ShowSdkClient getInstance(Context context) {
		if (instance == null) {
			instance = new ShowSdkClient(context);
		}
		return instance;
	}

    public Context getContext() {
        return context;
    }

    /**
     * Lazily creates the LocalUser, so callers get a non-null object here even before any login.
     * Code that reads the userManager field directly skips this creation.
     */
    public LocalUser getUserManager() {
		if (userManager == null) {
			userManager = new LocalUser();
		}
		return userManager;
	}

	/**
	 * Unauthenticated call: sent with execute, so no token header is attached.
	 */
	public com.bridavia.android.sdk.api.banner.Response getBanner() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.banner.Response> result = execute(
				new com.bridavia.android.sdk.api.banner.Request(), com.bridavia.android.sdk.api.banner.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.topcategory.list.Response getTopCategories() throws ResponseCodeException,
			NetworkException {
		TalentResult<com.bridavia.android.sdk.api.topcategory.list.Response> result = execute(
				new com.bridavia.android.sdk.api.topcategory.list.Request(),
				com.bridavia.android.sdk.api.topcategory.list.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Public entry for the second-level categories; it always allows the cached copy to be used.
	 */
	public Response getSecondCategory() throws ResponseCodeException, NetworkException {
		return fetchSecondCategory(true);
	}

	/**
	 * With hasCache true, returns a non-empty cached copy that matches the current app version;
	 * otherwise, or with hasCache false, it fetches from the server and rewrites the cache.
	 * Package-private so that code in this package can force the network path.
	 */
	Response fetchSecondCategory(boolean hasCache) throws ResponseCodeException, NetworkException {
		RLog.debug(TAG, "getSecondCategory使用缓存：" + hasCache);
		Response response = null;
		if (hasCache) {
			try {
				// Reads the "cate" preferences file; loadCache returns null when the stored app
				// version differs from the running one.
				response = loadCache("cate", Response.class);
				if (response != null && !response.isEmpty()) {
					RLog.debug(TAG, "getSecondCategory成功获取缓存");
					// On a cache hit the cached copy is returned at once and refreshCategoryCache
					// starts a BackgroundTask, so the caller does not wait for the network.
					refreshCategoryCache();
					return response;
				} else {
					RLog.debug(TAG, "getSecondCategory无有效的缓存");
				}
			} catch (IOException e) {
				// A parse failure of the cached JSON is only logged; control falls through to the
				// network fetch below, so a corrupt cache behaves like a missing one.
				e.printStackTrace();
			}
		}
		// Network path, reached on a cache miss, an empty cached response, a read error, or when
		// hasCache is false.
		TalentResult<Response> result = execute(new com.bridavia.android.sdk.api.seccategory.Request(), Response.class);
		ensureSuccess(result);
		// The fresh response is written to the cache before it is returned, so the next call with
		// hasCache true can use it. A failed request throws in ensureSuccess first and leaves the
		// old cache as it was.
		saveCache("cate", result.getResponse());
		response = result.getResponse();
		return response;
	}

	/**
	 * Hands this client to a BackgroundTask and starts it; it is called only after a cached copy
	 * has already been returned.
	 */
	private void refreshCategoryCache() {
		new BackgroundTask(this).execute();
	}

	/**
	 * Stores obj as JSON in a private preferences file named after the key, together with the
	 * current app version code under "appv". A serialisation error is only logged and nothing is
	 * written.
	 */
	private void saveCache(String name, Object obj) {
		SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		try {
			// Version and payload go into one editor and one apply(), so they are stored together;
			// apply() writes asynchronously and does not report failure.
			sp.edit().putInt("appv", AppInfo.getInstance().getVersionCode()).putString(name, JsonUtils.toJson(obj))
					.apply();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the cached object only when the stored "appv" equals the running app's version code.
	 * Example: data saved under version 12 and read under version 13 gives null, which makes the
	 * caller fetch again.
	 */
	private <T> T loadCache(String name, Class<T> tClass) throws IOException {
		SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		// A file that was never written reads "appv" as the default 0 and is compared with the
		// current version code like any other stored value.
		if (sp.getInt("appv", 0) == AppInfo.getInstance().getVersionCode()) {
			return JsonUtils.fromJson(sp.getString(name, ""), tClass);
		} else{
			return null;
		}

	}

	/**
	 * Pages through the items of one top-level category; categoryId is sent as pcategoryid.
	 */
	public com.bridavia.android.sdk.api.topcategory.Response getTopCategoryPage(long categoryId, int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.topcategory.Request request = new com.bridavia.android.sdk.api.topcategory.Request();
		request.pcategoryid = categoryId;
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.topcategory.Response> result = execute(request,
				com.bridavia.android.sdk.api.topcategory.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Token-authenticated, unlike getTopCategoryPage; type and pageIndex are passed through
	 * unchanged.
	 */
	public com.bridavia.android.sdk.api.star.list.Response getStarList(int type, int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.star.list.Request request = new com.bridavia.android.sdk.api.star.list.Request();
		request.type = type;
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.star.list.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.star.list.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.star.online.Response getOnlineStars(int pageIndex) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.star.online.Request request = new com.bridavia.android.sdk.api.star.online.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.star.online.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.star.online.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.star.recommendListStarQuery.Response getRecommendStars(int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.star.recommendListStarQuery.Request request = new com.bridavia.android.sdk.api.chat.star.recommendListStarQuery.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.chat.star.recommendListStarQuery.Response> result = executeWithToken(
				request, com.bridavia.android.sdk.api.chat.star.recommendListStarQuery.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Sent without a token, while getStarCategory for one category below is sent with a token.
	 */
	public com.bridavia.android.sdk.api.star.category.list.Response getStarCategoryList(int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.star.category.list.Request request = new com.bridavia.android.sdk.api.star.category.list.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.star.category.list.Response> result = execute(request,
				com.bridavia.android.sdk.api.star.category.list.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.star.category.Response getStarCategory(int categoryId, int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.star.category.Request request = new com.bridavia.android.sdk.api.star.category.Request();
		request.categoryid = categoryId;
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.star.category.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.star.category.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Treats password as plain text, so it is signed before sending.
	 */
	public UserProfile login(String loginname, String password) throws ResponseCodeException, NetworkException {
		return login(loginname, password, false);
	}

	/**
	 * Signs a plain password when needed, sends the login, requires a non-empty token, stores the
	 * profile and saves credentials. The saved password is profile.password from the server, not
	 * the argument; autoLogin replays that value with passwordEncoded true so it is not signed a
	 * second time.
	 */
	public UserProfile login(String username, String password, Boolean passwordEncoded) throws ResponseCodeException, NetworkException {
		LoginRequest request = new LoginRequest();
		request.username = username;
		request.password = password;
		request.passwordEncoded = passwordEncoded;
		// Signing happens only for a password that is not yet encoded and only while
		// encryptPasswords is set; an already encoded password is sent unchanged.
		if (!passwordEncoded && encryptPasswords) {
			try {
				request.password = SignUtil.sign(password);
			} catch (Exception e) {
				e.printStackTrace();
				// A signing error becomes NetworkException with code 130 and a generic message, so
				// callers see one exception type for every login failure.
				throw new NetworkException(130, "操作失败");
			}
		}
		TalentResult<UserProfile> result = execute(request, UserProfile.class);
		ensureSuccess(result);
		// Runs after ensureSuccess, so a response that reports success but lacks a token is still
		// rejected before anything is stored.
		checkLoginResult(result);
		UserProfile profile = result.getResponse();
		// The profile is stored in the user manager before the credentials are saved; later
		// executeWithToken calls read their token from the user manager.
		getUserManager().setProfile(profile);
		saveLoginCredentials(username, profile.password);
		return profile;
	}

	/**
	 * Rejects a missing result, a missing response, or an empty token with NetworkException code
	 * 130.
	 */
	private void checkLoginResult(TalentResult<UserProfile> result) throws NetworkException {
		if (result == null || result.getResponse() == null || StringUtils.isEmpty(result.getResponse().token)) {
			throw new NetworkException(130,"登录失败，token为空");
		}
	}

	/**
	 * Writes login name, password and the current time into the "setting" preferences. Because
	 * every successful login path calls this, the stored time is refreshed each time and the
	 * seven-day window in autoLogin starts again.
	 */
	public void saveLoginCredentials(String loginName, String password) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("godname", loginName).putString("mapping", password)
				.putLong("value", System.currentTimeMillis()).apply();
	}

	/**
	 * Replays the saved credentials when both are non-empty and were saved within the last seven
	 * days. Returns null without any network call when credentials are missing or too old;
	 * otherwise it returns the result of login or lets its exceptions propagate.
	 */
	public UserProfile autoLogin() throws ResponseCodeException, NetworkException {
		UserProfile profile = null;
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		String name = sp.getString("godname", "");
		String pawd = sp.getString("mapping", "");
		long lastLoginTime = sp.getLong("value", 0);
		if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(pawd)) {
			// Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. Example:
			// credentials saved at time T and checked at T plus eight days exceed it, so the user
			// has to log in by hand.
			long days = 7 * 24 * 60 * 60 * 1000l;
			if ((System.currentTimeMillis() - lastLoginTime) > days) {
				RLog.info(TAG, "last login over 7 days, need login by user");
			} else {
				// The saved value is passed as already encoded, so login neither signs it again
				// nor alters it.
				profile = login(name, pawd, true);
			}
		} else {
			RLog.info(TAG, "name or pwd is empty |name:" + name);
		}
		return profile;
	}

	/**
	 * @return true如果没有已保存的登录名
	 */
	public boolean hasNoSavedCredentials() {
		// Checks only the saved login name, with a blank test, whereas autoLogin also needs a
		// non-empty saved password; a name with no password reports false here yet autoLogin still
		// returns null.
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		if (StringUtils.isBlank(sp.getString("godname", ""))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends an open-platform login with a signature over the concatenated fields. Only success is
	 * checked: no profile is stored and no credentials are saved, unlike openLogin.
	 */
	public void openLoginWithToken(int type, String account, String token) throws Exception {
		com.bridavia.android.sdk.api.open.login.Request0 request = new com.bridavia.android.sdk.api.open.login.Request0();
		request.type = type;
		request.account = account;
		request.token = token;
		// Concatenation order is account, then token, then type as text; account "a", token "t",
		// type 2 signs "at2". Any exception from signing propagates as is, which is why this
		// method declares throws Exception.
		request.sign = SignUtil.sign(account + token + type);
		TalentResult<String> result = execute(request, String.class);
		ensureSuccess(result);
	}

	/**
	 * Sends the open-platform login, stores the returned profile, and saves profile.loginname with
	 * profile.password from the response rather than values supplied by the caller.
	 */
	public UserProfile openLogin(int type, String account, String token, String nick) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.open.login.Request request = new com.bridavia.android.sdk.api.open.login.Request();
		request.type = type;
		request.account = account;
		request.token = token;
		request.nick = nick;
		TalentResult<com.bridavia.android.sdk.api.open.login.Response> result = execute(request,
				com.bridavia.android.sdk.api.open.login.Response.class);
		ensureSuccess(result);
		com.bridavia.android.sdk.api.open.login.Response profile = result.getResponse();
		getUserManager().setProfile(profile);
		saveLoginCredentials(profile.loginname, profile.password);
		return profile;
	}

	/**
	 * The response object is cast unchecked to a list; this relies on the response type being a
	 * List, otherwise the cast fails at run time.
	 */
	public List<LoginPoster> getLoginPosters() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.login.poster.Response> result = execute(
				new com.bridavia.android.sdk.api.login.poster.Request(),
				com.bridavia.android.sdk.api.login.poster.Response.class);
		ensureSuccess(result);
		return (List) result.getResponse();
	}

	/**
	 * Returns the start posters with full image URLs, or an empty list when the response or its
	 * data is missing, so callers never get null here after a successful call.
	 */
	public ArrayList<StartPoster> getStartPosters() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.startingPoster.Response> result = execute(
				new com.bridavia.android.sdk.api.startingPoster.Request(),
				com.bridavia.android.sdk.api.startingPoster.Response.class);
		ensureSuccess(result);
		com.bridavia.android.sdk.api.startingPoster.Response startPosterList = result.getResponse();
		ArrayList<StartPoster> posters;
		if (startPosterList != null && startPosterList.data != null) {
			// When res_server is not blank, it is prefixed to each imgurl in place; for instance
			// base "R/" and imgurl "a.png" become "R/a.png". A blank base leaves the paths
			// unchanged.
			if (!StringUtils.isBlank(startPosterList.res_server)) {
				for (StartPoster poster : startPosterList.data) {
					poster.imgurl = startPosterList.res_server + poster.imgurl;
				}
			}
			posters = startPosterList.data;
		} else{
			// A new empty list is returned rather than null.
			posters = new ArrayList<StartPoster>();
		}
		return posters;
	}

	public ArrayList<IndexPoster> getIndexPosters() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.indexPoster.Response> result = execute(
				new com.bridavia.android.sdk.api.indexPoster.Request(),
				com.bridavia.android.sdk.api.indexPoster.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	/**
	 * Sends the current login name from the user manager with no token header.
	 */
	public CheckUpdateResponse checkUpdate() throws ResponseCodeException, NetworkException {
		CheckUpdateRequest request = new CheckUpdateRequest();
		request.username = getUserManager().getLoginName();
		TalentResult<CheckUpdateResponse> result = execute(request, CheckUpdateResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * With encryptPasswords set, both the old and the new password are signed; a failure in either
	 * becomes NetworkException code 130 and nothing is sent.
	 */
	public ChgpwdResponse changePassword(String password, String newPwd) throws ResponseCodeException, NetworkException {
		ChgpwdRequest request = new ChgpwdRequest();
		request.password = password;
		request.newPwd = newPwd;
		if (encryptPasswords) {
			try {
				request.password = SignUtil.sign(password);
				request.newPwd = SignUtil.sign(newPwd);
			} catch (Exception e) {
				e.printStackTrace();
				throw new NetworkException(130, "操作失败");
			}
		}
		TalentResult<ChgpwdResponse> result = executeWithToken(request, ChgpwdResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Sets a password with no old one required; only the new password is signed, and the request
	 * carries the token.
	 */
	public ChgpwdResponse setPassword(String newPwd) throws ResponseCodeException, NetworkException {
		SetpwdRequest request = new SetpwdRequest();
		request.newPwd = newPwd;
		if (encryptPasswords) {
			try {
				request.newPwd = SignUtil.sign(newPwd);
			} catch (Exception e) {
				e.printStackTrace();
				throw new NetworkException(130, "操作失败");
			}
		}
		TalentResult<ChgpwdResponse> result = executeWithToken(request, ChgpwdResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * 建议
	 * 
	 * @param content
	 *            建议内容
	 */
	public FeedbackResponse sendFeedback(String content) throws ResponseCodeException, NetworkException {
		FeedbackRequest request = new FeedbackRequest();
		request.content = content;
		// Sent with the user's token, so the feedback is tied to the logged-in account.
		TalentResult<FeedbackResponse> result = executeWithToken(request, FeedbackResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Lists gifts of one category; giftcategory is passed through unchanged.
	 */
	public com.bridavia.android.sdk.api.gift.list.Response getGiftList(int giftcategory) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.gift.list.Request request = new com.bridavia.android.sdk.api.gift.list.Request();
		request.giftcategory = giftcategory;
		TalentResult<com.bridavia.android.sdk.api.gift.list.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.gift.list.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * setHost directs this request at the chat host given by mssoip and mssoport rather than
	 * leaving the host as the request would otherwise have it.
	 */
	public com.bridavia.android.sdk.api.chat.members.get.Response getChatMembers(Integer staruserid, int pageIndex,
			String mssoip, Integer mssoport) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.members.get.Request request = new com.bridavia.android.sdk.api.chat.members.get.Request();
		request.staruserid = staruserid;
		request.pageIndex = pageIndex;
		request.setHost(mssoip, mssoport);
		TalentResult<com.bridavia.android.sdk.api.chat.members.get.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.members.get.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Besides returning the config, this overwrites shared static values that other code reads:
	 * ImageUrls.serverUrl and ImageUrls.HEART_BEAT_INTERVAL.
	 */
	public com.bridavia.android.sdk.api.config.get.Response getConfig() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.config.get.Response> result = execute(
				new com.bridavia.android.sdk.api.config.get.Request(), com.bridavia.android.sdk.api.config.get.Response.class);
		ensureSuccess(result);
		com.bridavia.android.sdk.api.config.get.Response response = result.getResponse();
		// Each value is replaced only when present, an empty res_server or a null heart_time keeps
		// the previous static value.
		if (response != null) {
			if (!StringUtils.isEmpty(response.res_server)) {
				ImageUrls.serverUrl = response.res_server;
			}
			if (response.heart_time != null) {
				ImageUrls.HEART_BEAT_INTERVAL = response.heart_time;
			}
		}
		return response;
	}

	/**
	 * Creates an account on the server with no user input, stores the profile, fills in missing
	 * sex and nick, and saves the server-issued login name and password so autoLogin can use them
	 * later.
	 */
	public com.bridavia.android.sdk.api.register.auto.Response autoRegister() throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.register.auto.Response response = null;
		TalentResult<com.bridavia.android.sdk.api.register.auto.Response> result = execute(
				new com.bridavia.android.sdk.api.register.auto.Request(), com.bridavia.android.sdk.api.register.auto.Response.class);
		ensureSuccess(result);
		response = result.getResponse();
		// The defaults for sex and nick are applied after setProfile; the returned object carries
		// them in any case.
		getUserManager().setProfile(response);
		if (response.sex == null) {
			response.sex = UserProfile.UNKNOWN;
		}
		if (response.nick == null) {
			response.nick = "";
		}
		saveLoginCredentials(response.loginname, response.password);
		return response;
	}

	/**
	 * Registers with a signed password and, when isPhone is true, attaches phone and SMS code. On
	 * success the profile is stored and credentials are saved.
	 */
	public com.bridavia.android.sdk.api.register.Response register(String loginname, String password, Boolean isPhone,
			String phone, Integer code) throws ResponseCodeException, NetworkException {
		RegisterRequest request = new RegisterRequest();
		request.loginname = loginname;
		request.password = password;
		if (encryptPasswords) {
			try {
				request.password = SignUtil.sign(password);

			} catch (Exception e) {
				e.printStackTrace();
				throw new NetworkException(130, "操作失败");
			}
		}
		// The null check avoids unboxing a null Boolean; with null or false the phone fields stay
		// unset.
		if (isPhone != null && isPhone == true) {
			request.isUsePhone = true;
			request.phone = phone;
			request.code = code;
		}
		TalentResult<com.bridavia.android.sdk.api.register.Response> result = execute(request,
				com.bridavia.android.sdk.api.register.Response.class);
		ensureSuccess(result);
		com.bridavia.android.sdk.api.register.Response response = result.getResponse();
		getUserManager().setProfile(response);
		if (response.sex == null) {
			response.sex = UserProfile.UNKNOWN;
		}
		if (response.nick == null) {
			response.nick = "";
		}
		// Saves the loginname argument with the server-returned password, whereas autoRegister
		// saves the login name from the response.
		saveLoginCredentials(loginname, response.password);
		return response;
	}

	/**
	 * The login name comes from the user manager rather than a parameter, so this applies to the
	 * account currently stored there.
	 */
	public UpdateProfileResponse updateProfile(String nick, String city, Integer sex) throws ResponseCodeException,
			NetworkException {
		UpdateProfileRequest request = new UpdateProfileRequest();
		request.loginname = getUserManager().getLoginName();
		request.nick = nick;
		request.city = city;
		request.sex = sex;
		TalentResult<UpdateProfileResponse> result = executeWithToken(request, UpdateProfileResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public UserProfile getUserInfo(Integer userid) throws ResponseCodeException, NetworkException {
		GetUserInfoRequest request = new GetUserInfoRequest();
		request.userid = userid;
		TalentResult<UserProfile> result = executeWithToken(request, UserProfile.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * The objectid argument is sent as the request's userid.
	 */
	public ArrayList<Vehicle> getVehicles(long objectid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.vehicle.Request request = new com.bridavia.android.sdk.api.vehicle.Request();
		request.userid = objectid;
		TalentResult<com.bridavia.android.sdk.api.vehicle.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.vehicle.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	/**
	 * Pages through the follow list of the user currently held by the user manager, not of an
	 * arbitrary user.
	 */
	public com.bridavia.android.sdk.api.attention.get.Response getAttentions(int pageIndex, int pageSize)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.attention.get.Request request = new com.bridavia.android.sdk.api.attention.get.Request();
		request.userid = getUserManager().getId();
		request.pageIndex = pageIndex;
		request.pageSize = pageSize;
		TalentResult<com.bridavia.android.sdk.api.attention.get.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.attention.get.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Passes null host and port, leaving the host choice to setHost.
	 */
	public String addAttention(Integer staruserid) throws ResponseCodeException, NetworkException {
		return addAttentionWithHost(staruserid, null, null);
	}

	public String addAttentionWithHost(Integer staruserid, String mssoip, Integer mssoport)
			throws ResponseCodeException, NetworkException {
		AddAttentionRequest request = new AddAttentionRequest();
		request.staruserid = staruserid;
		request.setHost(mssoip, mssoport);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String addManyAttentions(ArrayList<Integer> staruserids) throws ResponseCodeException, NetworkException {
		AddManyAttentionRequest request = new AddManyAttentionRequest();
		request.staruserids = staruserids;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Passes null host and port, like addAttention.
	 */
	public String removeAttention(Integer staruserid) throws ResponseCodeException, NetworkException {
		return removeAttentionWithHost(staruserid, null, null);
	}

	public String removeAttentionWithHost(Integer staruserid, String mssoip, Integer mssoport)
			throws ResponseCodeException, NetworkException {
		DelAttentionRequest request = new DelAttentionRequest();
		request.staruserid = staruserid;
		request.setHost(mssoip, mssoport);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Star and gift rankings use the same StarRankListRequest type with the same fields; only the
	 * response class passed to execute differs.
	 */
	public StarRankListResponse getStarRank(int type, int timeType) throws ResponseCodeException, NetworkException {
		StarRankListRequest request = new StarRankListRequest();
		request.type = type;
		request.timeType = timeType;
		TalentResult<StarRankListResponse> result = execute(request, StarRankListResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public GiftRankListResponse getGiftRank(int type, int timeType) throws ResponseCodeException, NetworkException {
		StarRankListRequest request = new StarRankListRequest();
		request.type = type;
		request.timeType = timeType;
		TalentResult<GiftRankListResponse> result = execute(request, GiftRankListResponse.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Resolves a fixed host name through DNS, caches the address in the "dns" preferences for
	 * seven days, and sends it as the operator field to obtain the live server address for the
	 * star.
	 */
	public String getLiveServerAddress(Integer staruserid) throws UnknownHostException, ResponseCodeException,
			NetworkException {
		SharedPreferences sp = context.getSharedPreferences("dns", Context.MODE_PRIVATE);
		String lookup = sp.getString("live_dns", "");
		RLog.debug(TAG, "从sp中读取dns lookup : " + lookup);
		if (!StringUtils.isEmpty(lookup)) {
			long time = sp.getLong("dns_time", 0);
			// Computed in int arithmetic: 604,800,000 ms, which fits in an int before it is
			// widened to long.
			long sevenDays = 7 * 24 * 60 * 60 * 1000;
			// The comparison uses >=, so a lookup cached at T counts as expired at exactly T plus
			// seven days.
			if (System.currentTimeMillis() - time >= sevenDays) {
				lookup = null;
				RLog.debug(TAG, "dns look up缓存过期");
			}
		}
		if (StringUtils.isEmpty(lookup)) {
			RLog.debug(TAG, "dns look up过期或未获取，立即dns look up live.streaming.example");
			// Resolution blocks the calling thread; an UnknownHostException propagates, and
			// nothing is cached in that case.
			InetAddress address = InetAddress.getByName("live.streaming.example");
			lookup = address.getHostAddress();
			RLog.debug(TAG, "缓存dns look up地址：" + lookup);
			// Address and time are written together, so the next call reuses this address until
			// the seven days have passed.
			sp.edit().putString("live_dns", lookup).putLong("dns_time", System.currentTimeMillis()).apply();
		}
		com.bridavia.android.sdk.api.liveshowserver.get.Request request = new com.bridavia.android.sdk.api.liveshowserver.get.Request();
		// The resolved address string is sent as operator, together with the star's user id.
		request.operator = lookup;
		request.staruserid = staruserid;
		TalentResult<String> result = execute(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public RoomInfo getRoomInfo(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.roominfo.get.Request request = new com.bridavia.android.sdk.api.chat.roominfo.get.Request();
		request.staruserid = staruserid;
		TalentResult<RoomInfo> result = executeWithToken(request, RoomInfo.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public ArrayList<String> getRoomImages(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.room.imageshow.Request request = new com.bridavia.android.sdk.api.room.imageshow.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.room.imageshow.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.room.imageshow.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.sofa.get.Response getSofaStatus(int roomId) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.chat.sofa.get.Request request = new com.bridavia.android.sdk.api.chat.sofa.get.Request();
		request.roomid = roomId;
		TalentResult<com.bridavia.android.sdk.api.chat.sofa.get.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.sofa.get.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public ArrayList<RoomFans> getRoomFans(Integer staruserid, Integer roomid, Integer showid)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.fansRank.Request request = new com.bridavia.android.sdk.api.chat.fansRank.Request();
		request.roomid = roomid;
		request.staruserid = staruserid;
		request.showid = showid;
		TalentResult<com.bridavia.android.sdk.api.chat.fansRank.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.fansRank.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public ArrayList<RoomFans> getMonthlyFans(Integer roomid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.fansRank.month.Request request = new com.bridavia.android.sdk.api.chat.fansRank.month.Request();
		request.roomid = roomid;
		TalentResult<com.bridavia.android.sdk.api.chat.fansRank.month.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.fansRank.month.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public ArrayList<RoomGift> getRoomGiftRank(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.ranklist.roomGiftRank.Request request = new com.bridavia.android.sdk.api.ranklist.roomGiftRank.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.ranklist.roomGiftRank.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.ranklist.roomGiftRank.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public ArrayList<Gift> getSpecialGifts(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.room.spacialgift.Request request = new com.bridavia.android.sdk.api.chat.room.spacialgift.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.chat.room.spacialgift.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.room.spacialgift.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public ArrayList<SpecialGiftRank> getSpecialGiftRank(Integer staruserid) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.chat.room.spacialgift.rank.Request request = new com.bridavia.android.sdk.api.chat.room.spacialgift.rank.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.chat.room.spacialgift.rank.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.room.spacialgift.rank.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	/**
	 * Like other token calls, but a failed result with code 1 and errorCode 101 is reported as
	 * LoginExpired instead of the generic NetworkException.
	 */
	public com.bridavia.android.sdk.api.like.Response increaseLike(Integer staruserid) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.like.Request request = new com.bridavia.android.sdk.api.like.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.like.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.like.Response.class);
		try {
			ensureSuccess(result);
		} catch (NetworkException e) {
			// The errorCode null test prevents a NullPointerException when the Integer is unboxed
			// for the == comparison; any failure that does not match is rethrown unchanged.
			if (result != null && result.result == 1 && result.getResponse() != null
					&& result.getResponse().errorCode != null && result.getResponse().errorCode == 101) {
				throw new LoginExpired();
			} else{
				throw e;
			}
		}
		return result.getResponse();
	}

	/**
	 * Same LoginExpired mapping as increaseLike, but the request goes through execute, so no token
	 * header is attached.
	 */
	public com.bridavia.android.sdk.api.like.Response likeStar(Integer staruserid) throws ResponseCodeException,
			NetworkException {
		StarLikeRequest request = new StarLikeRequest();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.like.Response> result = execute(request,
				com.bridavia.android.sdk.api.like.Response.class);
		try {
			ensureSuccess(result);
		} catch (NetworkException e) {
			if (result != null && result.result == 1 && result.getResponse() != null
					&& result.getResponse().errorCode != null && result.getResponse().errorCode == 101) {
				throw new LoginExpired();
			} else{
				throw e;
			}
		}
		return result.getResponse();
	}

	/**
	 * Targets the chat host given by mssoip and mssoport, with touserid as the affected user and
	 * staruserid as the room owner.
	 */
	public String muteUser(Integer touserid, Integer staruserid, String mssoip, Integer mssoport)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.roomUserManage.unSpeakUserAjax.Request request = new com.bridavia.android.sdk.api.chat.roomUserManage.unSpeakUserAjax.Request();
		request.touserid = touserid;
		request.staruserid = staruserid;
		request.setHost(mssoip, mssoport);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Like muteUser, but it also sends clientid.
	 */
	public String kickUser(Integer touserid, String clientid, Integer staruserid, String mssoip, Integer mssoport)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.roomUserManage.takeOutUserAjax.Request request = new com.bridavia.android.sdk.api.chat.roomUserManage.takeOutUserAjax.Request();
		request.touserid = touserid;
		request.clientid = clientid;
		request.staruserid = staruserid;
		request.setHost(mssoip, mssoport);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.activity.pageQuery.Response getActivities(Integer pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.activity.pageQuery.Request request = new com.bridavia.android.sdk.api.activity.pageQuery.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.activity.pageQuery.Response> result = execute(request,
				com.bridavia.android.sdk.api.activity.pageQuery.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.user.seenlog.pagelist.Response getSeenLog(Integer pageIndex, Integer pageSize)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.user.seenlog.pagelist.Request request = new com.bridavia.android.sdk.api.user.seenlog.pagelist.Request();
		request.pageIndex = pageIndex;
		request.pageSize = pageSize;
		TalentResult<com.bridavia.android.sdk.api.user.seenlog.pagelist.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.user.seenlog.pagelist.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public ArrayList<Star> searchUsers(String searchvalue, Integer pageIndex) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.user.searchUser.Request request = new com.bridavia.android.sdk.api.user.searchUser.Request();
		request.searchvalue = searchvalue;
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.user.searchUser.Response> result = execute(request,
				com.bridavia.android.sdk.api.user.searchUser.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	/**
	 * Returns the server's string result unchanged; what the caller does with it is outside this
	 * class.
	 */
	public String alipayBuy(String subject, String body, Double price) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.alipay4mobile.buy.Request request = new com.bridavia.android.sdk.api.alipay4mobile.buy.Request();
		request.subject = subject;
		request.body = body;
		request.price = price;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.weixinpay4mobile.Response weixinPayBuy(String subject, String body, Double price)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.weixinpay4mobile.Request request = new com.bridavia.android.sdk.api.weixinpay4mobile.Request();
		request.subject = subject;
		request.body = body;
		request.price = price;
		TalentResult<com.bridavia.android.sdk.api.weixinpay4mobile.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.weixinpay4mobile.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * The amount is a float and is passed through as costmoney without conversion.
	 */
	public String unionPay(float costmoney) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.uppay.Request request = new com.bridavia.android.sdk.api.uppay.Request();
		request.costmoney = costmoney;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Response getBuyCoinStatus()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Response> result = executeWithToken(
				new com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Request(),
				com.bridavia.android.sdk.api.usercenter.buycoin.hasBuyCoinData.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String sendSmsCode(String mobile) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.sms.sendValidateCode.Request request = new com.bridavia.android.sdk.api.sms.sendValidateCode.Request();
		request.mobile = mobile;
		TalentResult<String> result = execute(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String bindPhone(String phone, Integer smsCode) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.authentication.savephone.Request request = new com.bridavia.android.sdk.api.usercenter.authentication.savephone.Request();
		request.phone = phone;
		request.smsCode = smsCode;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String sendResetPasswordCode(String mobile) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.sms.sendResetPwdSmsCode.Request request = new com.bridavia.android.sdk.api.sms.sendResetPwdSmsCode.Request();
		request.mobile = mobile;
		TalentResult<String> result = execute(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String resetPassword(String phone, Integer smsCode, String password) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.usercenter.security.resetPassword.Request request = new com.bridavia.android.sdk.api.usercenter.security.resetPassword.Request();
		request.phone = phone;
		request.smsCode = smsCode;
		request.password = password;
		TalentResult<String> result = execute(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Runs the purchase with the token and maps a specific balance message to InsufficientBalance.
	 */
	public String buyVip(int vipid, int monthnum) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.vip.buy.Request request = new com.bridavia.android.sdk.api.vip.buy.Request();
		request.vipid = vipid;
		request.monthnum = monthnum;
		TalentResult<String> result = executeWithToken(request, String.class);
		// This check runs before ensureSuccess so that this message produces InsufficientBalance
		// rather than the generic NetworkException; matching is by substring of msg.
		if (result.msg != null && result.msg.contains("余额不足")) {
			throw new InsufficientBalance();
		}
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Response getCarGoods(int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Request request = new com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Response> result = execute(request,
				com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Same balance-message mapping as buyVip, checked before ensureSuccess.
	 */
	public String buyCarGoods(Integer goodid, Integer goodsnum) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.buyprops.buyCar.Request request = new com.bridavia.android.sdk.api.usercenter.buyprops.buyCar.Request();
		request.goodid = goodid;
		request.goodsnum = goodsnum;
		TalentResult<String> result = executeWithToken(request, String.class);
		if (result.msg != null && result.msg.contains("余额不足")) {
			throw new InsufficientBalance();
		}
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Response queryIdxCode(Integer idxcode,
			int pageIndex) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Request request = new com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Request();
		request.idxcode = idxcode;
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Response> result = execute(request,
				com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Checks two message markers before ensureSuccess: one maps to InsufficientBalance and the
	 * other to NumberAlreadySold.
	 */
	public String buyIdxCode(Integer idxcodeid, Integer buynum) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.idxcode.buyIdxcode.Request request = new com.bridavia.android.sdk.api.usercenter.idxcode.buyIdxcode.Request();
		request.idxcodeid = idxcodeid;
		request.buynum = buynum;
		TalentResult<String> result = executeWithToken(request, String.class);
		// The balance marker is tested first, so a message holding both markers raises
		// InsufficientBalance; with a null msg both checks are skipped and ensureSuccess decides.
		if (result.msg != null) {
			if (result.msg.contains("余额不足")) {
				throw new InsufficientBalance();
			} else if (result.msg.contains("记录已经存在")) {
				throw new NumberAlreadySold();
			}
		}
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * The server answers with a full UserProfile; it is returned without being written into the
	 * user manager.
	 */
	public UserProfile exchangeBean(long bean) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.exchange.bean.Request request = new com.bridavia.android.sdk.api.usercenter.exchange.bean.Request();
		request.bean = bean;
		TalentResult<UserProfile> result = executeWithToken(request, UserProfile.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Card amount and both card strings are sent unchanged with the token.
	 */
	public String rechargeMobileCard(int costmoney, String cardnum1, String cardnum2) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.pay19.rechargeSubmit.Request request = new com.bridavia.android.sdk.api.pay19.rechargeSubmit.Request();
		request.costmoney = costmoney;
		request.cardnum1 = cardnum1;
		request.cardnum2 = cardnum2;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * 身份认证
	 */
	public String submitAuthentication(String name, String idcard, String phone, File authImage)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.auth.add.Request request = new com.bridavia.android.sdk.api.auth.add.Request();
		request.name = name;
		request.idcard = idcard;
		request.phone = phone;
		// setAuthImage attaches the File to the request; name, idcard and phone go as plain
		// fields.
		request.setAuthImage(authImage);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Pages through coin purchases between two dates; each date is sent as text without time of
	 * day.
	 */
	public com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Response queryBuyCoin(Date start, Date end, int pageIndex)
			throws ResponseCodeException, NetworkException {
		// Formats in the device's default time zone; for instance a Date on 5 March 2021 local
		// time becomes "2021-03-05". A null start or end makes format throw before any request is
		// sent.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Request request = new com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Request();
		request.datetime_start = format.format(start);
		request.datetime_end = format.format(end);
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public UserWithdrawInfo getWithdrawInfo() throws ResponseCodeException, NetworkException {
		TalentResult<UserWithdrawInfo> result = executeWithToken(
				new com.bridavia.android.sdk.api.chat.beantomoney.initView.Request(), UserWithdrawInfo.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Account name, amount and rate are sent unchanged; no amount is computed here.
	 */
	public com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Response confirmWithdraw(String accountname,
			double receiveMoney, double receiveRate) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Request request = new com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Request();
		request.accountname = accountname;
		request.receiveMoney = receiveMoney;
		request.receiveRate = receiveRate;
		TalentResult<com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Response> result = executeWithToken(
				request, com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Response getWithdrawRecords(int pageIndex)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Request request = new com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Request();
		request.pageIndex = pageIndex;
		TalentResult<com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * All binding fields are strings passed through unchanged, with the token header added.
	 */
	public String bindWeixin(String userid, String sex, String openid, String unionid, String iconuri, String nickname)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.wx.Request request = new com.bridavia.android.sdk.api.wx.Request();
		request.userid = userid;
		request.sex = sex;
		request.openid = openid;
		request.unionid = unionid;
		request.iconuri = iconuri;
		request.nickname = nickname;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.invite.rewards.Response getInviteRewards() throws ResponseCodeException,
			NetworkException {
		TalentResult<com.bridavia.android.sdk.api.invite.rewards.Response> result = executeWithToken(
				new com.bridavia.android.sdk.api.invite.rewards.Request(),
				com.bridavia.android.sdk.api.invite.rewards.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Response getLiveSchedules()
			throws ResponseCodeException, NetworkException {
		// Unauthenticated schedule query sent with execute, like getStarLiveSchedule and
		// getTopLiveSchedule below.
		TalentResult<com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Response> result = execute(
				new com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Request(),
				com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Response getStarLiveSchedule(
			Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Request request = new com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Response> result = execute(
				request,
				com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Response getTopLiveSchedule()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Response> result = execute(
				new com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Request(),
				com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2.Response getScheduleLives()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2.Response> result = execute(
				new com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2.Request(),
				com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.login.reward.Response getLoginRewards() throws ResponseCodeException,
			NetworkException {
		TalentResult<com.bridavia.android.sdk.api.login.reward.Response> result = executeWithToken(
				new com.bridavia.android.sdk.api.login.reward.Request(), com.bridavia.android.sdk.api.login.reward.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile.Response getHotStars()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile.Response> result = execute(
				new com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile.Request(),
				com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String getOpenClient() throws ResponseCodeException, NetworkException {
		TalentResult<String> result = execute(new com.bridavia.android.sdk.api.base.clientapp.openClient.Request(),
				String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public ArrayList<EmoGroup> getEmoGroups() throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.emotion.queryAll.Response> result = execute(
				new com.bridavia.android.sdk.api.chat.emotion.queryAll.Request(),
				com.bridavia.android.sdk.api.chat.emotion.queryAll.Response.class);
		ensureSuccess(result);
		return (ArrayList) result.getResponse();
	}

	public Boolean hasFreeTicket(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.roommusic.haveFreeTicket.Request request = new com.bridavia.android.sdk.api.roommusic.haveFreeTicket.Request();
		request.staruserid = staruserid;
		// Returns the Boolean from the response as is; this method does not default it.
		TalentResult<Boolean> result = executeWithToken(request, Boolean.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Response getRoomMusicList(Integer staruserid)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Request request = new com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Request();
		request.staruserid = staruserid;
		TalentResult<com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Response> result = execute(request,
				com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * The userid argument is sent in the request's num field.
	 */
	public com.bridavia.android.sdk.api.roommusic.choseMusic.Response chooseMusic(Integer musicid, long userid)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.roommusic.choseMusic.Request request = new com.bridavia.android.sdk.api.roommusic.choseMusic.Request();
		request.musicid = musicid;
		request.num = userid;
		TalentResult<com.bridavia.android.sdk.api.roommusic.choseMusic.Response> result = executeWithToken(request,
				com.bridavia.android.sdk.api.roommusic.choseMusic.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * @return 服务器时间的时间戳
	 */
	public Long getSystemTime() throws ResponseCodeException, NetworkException {
		// Unauthenticated; the server's timestamp is returned as a Long.
		TalentResult<Long> result = execute(new com.bridavia.android.sdk.api.system.getSystemTime.Request(), Long.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Sent to the host given by ip and port, without a token header.
	 */
	public ShowTimeStatus getShowStatus(Integer showId, String ip, Integer port) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.chat.showtime.getStatus.Request request = new com.bridavia.android.sdk.api.chat.showtime.getStatus.Request();
		request.showId = showId;
		request.setHost(ip, port);
		TalentResult<ShowTimeStatus> result = execute(request, ShowTimeStatus.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	// /////////////////主播开播/////////////////
	public String canShow() throws ResponseCodeException, NetworkException {
		// The call returns the server's string unchanged; like selectRoomServer, beginShow and
		// endShow below, it uses the token header.
		TalentResult<String> result = executeWithToken(
				new com.bridavia.android.sdk.api.chat.roomshow.canShow4Mobile.Request(), String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar.Response selectRoomServer()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar.Response> result = executeWithToken(
				new com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar.Request(),
				com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile.Response beginShow()
			throws ResponseCodeException, NetworkException {
		TalentResult<com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile.Response> result = executeWithToken(
				new com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile.Request(),
				com.bridavia.android.sdk.api.chat.roomshow.beginShowAjax4Mobile.Response.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * roomshowid identifies the show to end.
	 */
	public String endShow(Integer roomshowid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.roomshow.endShowAjax.Request request = new com.bridavia.android.sdk.api.chat.roomshow.endShowAjax.Request();
		request.roomshowid = roomshowid;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String getStreamJson(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.streaminfo.get.Request request = new com.bridavia.android.sdk.api.chat.streaminfo.get.Request();
		request.staruserid = staruserid;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String updateRoomHeartTime(Integer staruserid) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chatroomapi.updateRoomHeartTime.Request request = new com.bridavia.android.sdk.api.chatroomapi.updateRoomHeartTime.Request();
		request.staruserid = staruserid;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Attaches the file at filePath under the form field name "file".
	 */
	public String updateShowImage(String filePath) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.admin.user.updateRoomshowImg.UpdateShowImgRequest request = new com.bridavia.android.sdk.api.admin.user.updateRoomshowImg.UpdateShowImgRequest();
		request.addFile("file", filePath);
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	public String reportUser(Integer touserid, String proof, String contact) throws ResponseCodeException,
			NetworkException {
		com.bridavia.android.sdk.api.useraccusation.add.Request request = new com.bridavia.android.sdk.api.useraccusation.add.Request();
		request.touserid = touserid;
		request.proof = proof;
		request.contact = contact;
		TalentResult<String> result = executeWithToken(request, String.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Sends the list of parameter names unchanged and returns the ServerParams object as is.
	 */
	public com.bridavia.android.sdk.model.ServerParams getServerParams(ArrayList<String> paramnames)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.admin.param.selectByParamnames.Request request = new com.bridavia.android.sdk.api.admin.param.selectByParamnames.Request();
		request.paramnames = paramnames;
		TalentResult<com.bridavia.android.sdk.model.ServerParams> result = execute(request,
				com.bridavia.android.sdk.model.ServerParams.class);
		ensureSuccess(result);
		return result.getResponse();
	}

	/**
	 * Sends without any token header; errors from TalentConnector propagate unchanged to the
	 * caller.
	 */
	private <T> TalentResult<T> execute(TalentRequest request, Class<T> tClass) throws ResponseCodeException,
			NetworkException {
		return TalentConnector.execute(request, tClass);
	}

	/**
	 * Same as execute, but adds the header first; the request object is changed in place, so it
	 * carries the token afterwards.
	 */
	private <T> TalentResult<T> executeWithToken(TalentRequest request, Class<T> tClass)
			throws ResponseCodeException, NetworkException {
		// Reads the token from the user manager at send time, so each request carries whatever
		// token is stored at that moment.
		request.getHeaders().put("token", getUserManager().getToken());
		return TalentConnector.execute(request, tClass);
	}

	/**
	 * Only result code 0 counts as success. Example: a result with code 2 and msg "m" throws
	 * NetworkException(130, "m"); a null result throws with a generic message.
	 */
	private void ensureSuccess(TalentResult<?> result) throws NetworkException {
		if (result == null || result.result != 0) {
			throw new NetworkException(130, result == null ? "操作失败" : result.msg);
		}
	}

	// /////////////////TCP/////////////////
	public MessageCenter createTcpClient(String ip, int port) {
		// The returned client has already had connect called; callers pass it to the room methods
		// below.
		MessageCenter client = new MessageCenter();
		client.connect(ip, port);
		return client;
	}

	/**
	 * The sender id comes from the user manager, so this should follow a call that stored a
	 * profile.
	 */
	public void enterRoom(MessageCenter client, int staruserid, boolean needhistorymsg) {
		EnterRoomMessage msg = new EnterRoomMessage();
		msg.userid = getUserManager().getId();
		msg.staruserid = staruserid;
		msg.needhistorymsg = needhistorymsg;
		client.sendMessage(msg);
	}

	/**
	 * Unlike enterRoom, the user id is supplied by the caller rather than read from the user
	 * manager.
	 */
	public void exitRoom(MessageCenter client, Integer userid, int staruserid) {
		ExitRoomMessage msg = new ExitRoomMessage();
		msg.userid = userid;
		msg.staruserid = staruserid;
		client.sendMessage(msg);
	}

	/**
	 * Sender id and nick come from the user manager; the built message is returned after sending
	 * so the caller can use it.
	 */
	public ChatClientMessage sendChat(MessageCenter client, short chattype, Integer targetUserid, String targetNick,
			String msg, Integer staruserid) {
		ChatClientMessage message = new ChatClientMessage();
		message.userid = getUserManager().getId();
		message.nick = getUserManager().getNick();
		message.targetUserid = targetUserid;
		message.targetNick = targetNick;
		message.chatType = chattype;
		// Always sends contentType 1 from this method.
		message.contentType = 1;
		message.msg = msg;
		message.staruserid = staruserid;
		client.sendMessage(message);
		return message;
	}

	/**
	 * Fills sender from the local user, receiver from user, and room fields from star, then sends
	 * with giftsource fixed at 1. user must be non-null because its fields are read directly.
	 */
	public void sendGift(MessageCenter client, int giftid, int num, User user, Star star, Integer showid) {
		SendGiftClientMessage msg = new SendGiftClientMessage();
		LocalUser lu = getUserManager();
		if (lu != null) {
			msg.useridfrom = lu.getId();
			msg.usernickfrom = lu.getNick();
		}
		msg.objectid = giftid;
		msg.objectnum = num;
		msg.useridto = user.userid;
		msg.usernickto = user.nick;
		// With a null star, staruserid, roomid and starid are left unset on the message.
		if (star != null) {
			msg.staruserid = star.userid;
			msg.roomid = star.roomid;
			msg.starid = star.starid;
		}
		msg.showid = showid;
		msg.giftsource = 1;
		client.sendMessage(msg);
	}

	/**
	 * All auction fields come from the arguments except the sender id and nick, which come from
	 * the user manager.
	 */
	public void sendSofaAuction(MessageCenter client, Integer sofano, Integer num, Integer starid, Integer staruserid,
			Integer roomid, Integer showid, String usernickto) {
		SofaAuctionClientMessage msg = new SofaAuctionClientMessage();
		msg.num = num;
		msg.sofano = sofano;
		msg.starid = starid;
		msg.staruserid = staruserid;
		msg.usernickto = usernickto;
		msg.useridfrom = getUserManager().getId();
		msg.usernickfrom = getUserManager().getNick();
		msg.roomid = roomid;
		msg.showid = showid;
		client.sendMessage(msg);
	}

	/**
	 * Reads the userManager field directly rather than through getUserManager.
	 */
	public void increaseLikeMessage(MessageCenter client, Integer staruserid) {
		IncreaseLikeClientMessage increaseLikeClientMessage = new IncreaseLikeClientMessage();
		increaseLikeClientMessage.userid = userManager.getId();
		increaseLikeClientMessage.staruserid = staruserid;
		client.sendMessage(increaseLikeClientMessage);
	}

	/**
	 * Like increaseLikeMessage, sender id and nick are read from the userManager field directly.
	 */
	public void sendLike(MessageCenter client, Integer staruserid, String starnick, Integer starid, Integer roomid,
			Integer showid) {
		LikeClientMessage msg = new LikeClientMessage();
		msg.userid = userManager.getId();
		msg.nick = userManager.getNick();
		msg.staruserid = staruserid;
		msg.starnick = starnick;
		msg.starid = starid;
		msg.roomid = roomid;
		msg.showid = showid;
		client.sendMessage(msg);
	}

	/**
	 * Sends only star, show and content; no sender id is set here.
	 */
	public void sendBarrage(MessageCenter client, Integer staruserid, Integer showid, String content) {
		BarrageClientMessage msg = new BarrageClientMessage();
		msg.staruserid = staruserid;
		msg.showid = showid;
		msg.content = content;
		client.sendMessage(msg);
	}

	/**
	 * The user id is supplied by the caller rather than read from the user manager.
	 */
	public void sendShowtimeLike(MessageCenter client, Integer showId, int praiseType, int praiseNum, Integer userid) {
		ShowtimeLikeMessage msg = new ShowtimeLikeMessage();
		msg.showId = showId;
		msg.praiseType = praiseType;
		msg.praiseNum = praiseNum;
		msg.userid = userid;
		client.sendMessage(msg);
	}

}
