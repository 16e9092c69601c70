/*
 * Adapts the Sina Weibo SDK to the BaseOpenSite operations: authorize via SSO, sign out through
 * the logout API, clear session, and a user-info lookup under share. The current session lives in
 * weiboAuth, filled from the token store at construction and replaced by the listeners on login
 * and logout, and isAuthorized and the getters read it. Listeners reach weiboAuth, tokenStore,
 * dispatcher and errorMapper through package access, and the city table is loaded on first use
 * only.
 */
package com.bridavia.android.open.sina;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenSiteActivity;
import com.bridavia.android.open.OpenTask;
import com.bridavia.android.open.SessionStore;
import com.bridavia.android.open.result.OpenTokenResult;

public class SinaSite extends BaseOpenSite {

	/**
	 * The scopes are joined by commas into one string passed to AuthInfo.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	public static final String CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";

	private static final String APP_KEY = "YOUR_SINA_APP_KEY";

	com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuth;
	SinaErrorMapper errorMapper;
	SessionStore tokenStore;
	ResultHandler dispatcher;
	private CityDirectory cityDirectory;

	private Context context;

	public SinaSite(Context context) {
		this.context = context;
		dispatcher = new ResultHandler(this.context);
		errorMapper = new SinaErrorMapper();
		tokenStore = SessionStore.of("sina", this.context);
		// weiboAuth must exist before restoreSession, which writes the saved values into it.
		weiboAuth = new com.sina.weibo.sdk.auth.Oauth2AccessToken();

		restoreSession();
	}

	/**
	 * The asset is parsed on the first call only; later calls return the same instance.
	 */
	final CityDirectory getCityDirectory() {
		if (cityDirectory == null) {
			cityDirectory = new CityDirectory(context);
		}
		return cityDirectory;
	}
	
	private void restoreSession() {
		OpenTokenResult oauth = new OpenTokenResult();
		if (tokenStore.load(oauth)) {
			weiboAuth.setUid(oauth.openId);
			weiboAuth.setToken(oauth.accessToken);
			weiboAuth.setExpiresTime(oauth.expiresAt);
		}
	}

	@Override
	public boolean isAuthorized() {
		return weiboAuth.isSessionValid();
	}

	@Override
	public String getSiteName() {
		return weiboAuth.getUid();
	}
	
	@Override
	public String getAccessToken() {
		return weiboAuth.getToken();
	}
	
	@Override
	public long getExpireTime() {
		return weiboAuth.getExpiresTime();
	}

	@Override
	public void clearSession() {
		tokenStore.clear();
		weiboAuth = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
	}

	@Override
	public OpenTask authorize(Activity activity, OpenOperations.Callback callback) {
		// The SSO handler is set on the activity through setSsoHandler before ssoHandler.authorize runs,
		// so any other activity is rejected before a task is created.
		if (!(activity instanceof OpenSiteActivity)) {
			throw new IllegalArgumentException("Activity " + activity.getClass().getName() + " must be subclass of "
					+ OpenSiteActivity.class.getSimpleName());
		}
		PendingTask pendingTask = new PendingTask(context, callback);
		if (!isAuthorized()) {
			final com.sina.weibo.sdk.auth.AuthInfo authInfo = new com.sina.weibo.sdk.auth.AuthInfo(activity, APP_KEY, CALLBACK_URL, SCOPE);
			final com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(activity, authInfo);
			final OpenSiteActivity oactivity = (OpenSiteActivity)activity;
			oactivity.setSsoHandler(ssoHandler);
			ssoHandler.authorize(new SinaAuthListener(this, pendingTask));
		} else {
			// report authorized
			OpenTokenResult oauth = new OpenTokenResult();
			oauth.openId = getSiteName();
			oauth.accessToken = getAccessToken();
			oauth.expiresAt = getExpireTime();
			dispatcher.publishResult(pendingTask, oauth);
		}
		return pendingTask;
	}

	@Override
	public void signOut(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// Without a valid session no request is sent: local state is reset and an empty token
		// result is published as success.
		if (!isAuthorized()) {
			// clear session
			tokenStore.clear();
			weiboAuth = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
			dispatcher.publishResult(pendingTask, new OpenTokenResult());
		} else {
			// With a session, the logout listener publishes the outcome and resets local state
			// once the request completes or fails.
			new com.sina.weibo.sdk.openapi.LogoutAPI(weiboAuth).logout(new SinaLogoutListener(this, pendingTask));
		}
	}
	
	@Override
	public OpenTask share(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// Error 100 is published when no session is valid, as in the QQ site.
		if (!isAuthorized()) {
			// login needed
			dispatcher.publishError(pendingTask, 100, null);
		} else {
			// The stored uid must be numeric text, since it is parsed as a long for the lookup; a
			// non-numeric uid throws NumberFormatException here.
			new com.sina.weibo.sdk.openapi.UsersAPI(weiboAuth).show(Long.parseLong(getSiteName()), new SinaUserInfoListener(this, pendingTask));
			pendingTask = null;
		}
		return pendingTask;
	}
	
}
