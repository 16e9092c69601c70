/*
 * Keeps the WeChat session in memory, filled at construction from a SessionStore named "weixin"
 * and cleared together with that store. Each public operation wraps the caller's callback in a
 * PendingTask. It then either answers at once through the ResultHandler or passes the task to a
 * WeixinAuthListener, which answers when the SDK calls back. That listener writes into session,
 * tokenStore and dispatcher through their package-level access.
 */
package com.bridavia.android.open.weixin;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenTask;
import com.bridavia.android.open.SessionStore;
import com.bridavia.android.open.result.OpenTokenResult;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信登录：通过友盟社会化组件授权并获取微信用户信息
 */
public class WeixinSite extends BaseOpenSite {

	private Context context;
	private UMShareAPI shareAPI;
	ResultHandler dispatcher;
	SessionStore tokenStore;
	OpenTokenResult session = new OpenTokenResult();

	public WeixinSite(Context context) {
		// Using the application context keeps this object from referencing the passed Activity or
		// other short-lived context.
		this.context = context.getApplicationContext();
		shareAPI = UMShareAPI.get(this.context);
		dispatcher = new ResultHandler(this.context);
		tokenStore = SessionStore.of("weixin", this.context);
		tokenStore.load(session);
	}

	@Override
	public boolean isAuthorized() {
		// Needs both ids and an expiresAt, in epoch milliseconds, still in the future; a token
		// whose expiry passed one second ago already counts as unauthorized.
		return session.openId != null && session.accessToken != null
				&& session.expiresAt > System.currentTimeMillis();
	}

	@Override
	public String getSiteName() {
		return session.openId;
	}

	@Override
	public String getAccessToken() {
		return session.accessToken;
	}

	@Override
	public long getExpireTime() {
		return session.expiresAt;
	}

	@Override
	public void clearSession() {
		tokenStore.clear();
		session = new OpenTokenResult();
	}

	@Override
	public OpenTask authorize(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// With a valid session the stored token is published without contacting the SDK; otherwise
		// the SDK's OAuth flow runs and the listener publishes the outcome.
		if (!isAuthorized()) {
			shareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, pendingTask));
		} else {
			dispatcher.publishResult(pendingTask, session);
		}
		return pendingTask;
	}

	@Override
	public void signOut(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// The local session is cleared before the SDK revokes its grant, so isAuthorized is false
		// at once whatever deleteOauth later reports.
		clearSession();
		shareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, pendingTask));
	}

	@Override
	public OpenTask share(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// Publishes error code 100 without calling the SDK when there is no valid session.
		// Otherwise it requests the WeChat profile, which the listener turns into a
		// UserInfoResult.
		if (!isAuthorized()) {
			// login needed
			dispatcher.publishError(pendingTask, 100, null);
		} else {
			shareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, pendingTask));
		}
		return pendingTask;
	}

}
