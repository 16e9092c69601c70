/*
 * Adapts the Tencent QQ SDK to the BaseOpenSite operations: authorize, sign out, clear session,
 * and a user-info request under share. The constructor restores any saved token into the Tencent
 * instance, and isAuthorized and the getters then read the SDK's session rather than the store.
 * Login and user-info responses reach AuthListener subclasses, which check the ret field, hand
 * success to handleJson, and report errors and cancels through the shared dispatcher.
 */
package com.bridavia.android.open.qq;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenTask;
import com.bridavia.android.open.SessionStore;
import com.bridavia.android.open.result.OpenTokenResult;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqSite extends BaseOpenSite {
	
	public static final String SCOPE = QqScopes.SCOPE_USERINFO + "," + QqScopes.SCOPE_SHARE;
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	
	private Context context;
	private Tencent tencent;
	ResultHandler dispatcher;
	private QqErrorMapper errorMapper;
	/**
	 * Package-visible, like dispatcher, so the listener classes can save tokens and publish
	 * results.
	 */
	SessionStore	tokenStore;
	
	public QqSite(Context context) {
		this.context = context.getApplicationContext();
		tencent = Tencent.createInstance(APP_ID, this.context);
		dispatcher = new ResultHandler(this.context);
		errorMapper = new QqErrorMapper();
		tokenStore = SessionStore.of("qq", this.context);
		
		// Must run last, after tencent and tokenStore exist.
		restoreSession();
	}
	
	private void restoreSession() {
		OpenTokenResult oauth = new OpenTokenResult();
		if (tokenStore.load(oauth)) {
			tencent.setOpenId(oauth.openId);
			// The SDK takes the remaining lifetime as seconds in a string: an expiry 90000 ms
			// ahead gives "90", and an expiry already passed gives zero or less.
			tencent.setAccessToken(oauth.accessToken, (oauth.expiresAt - System.currentTimeMillis()) / 1000 + "");
		}
	}
	
	@Override
	public boolean isAuthorized() {
		return this.tencent.isSessionValid();
	}
	
	@Override
	public String getSiteName() {
		return tencent.getOpenId();
	}
	
	@Override
	public String getAccessToken() {
		return tencent.getAccessToken();
	}

	@Override
	public long getExpireTime() {
		return tencent.getExpiresIn();
	}

	@Override
	public void clearSession() {
		tokenStore.clear();
		tencent.setOpenId(null);
		tencent.setAccessToken(null, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public OpenTask authorize(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// A valid session is answered at once from SDK state, without opening the login UI.
		if (!isAuthorized()) {
			QqLoginListener listener = new QqLoginListener(this, pendingTask);
			tencent.login(activity, SCOPE, listener);
		} else {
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
		// Both the SDK session and the stored token are dropped before success is published with a
		// null result.
		tencent.logout(activity);
		tokenStore.clear();
		dispatcher.publishResult(pendingTask, null);
	}
	
	@Override
	public OpenTask share(Activity activity, OpenOperations.Callback callback) {
		PendingTask pendingTask = new PendingTask(context, callback);
		// Without a valid session, checkSession publishes error 100 and no request is sent; the
		// task is returned either way.
		if (checkSession(pendingTask)) {
			new UserInfo(activity, tencent.getQQToken()).getUserInfo(new QqUserInfoListener(this, pendingTask));
		}
		return pendingTask;
	}
	
	private boolean checkSession(PendingTask pendingTask) {
		if (!tencent.isSessionValid()) {
			dispatcher.publishError(pendingTask, 100, null);
			return false;
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	abstract class AuthListener implements IUiListener {
		
		protected final PendingTask task;
		
		public AuthListener(PendingTask task) {
			this.task = task;
		}
		
		protected void handleJson(JSONObject obj) {
		}

		@Override
		public void onComplete(Object arg0) {
			try {
				// A non-JSONObject argument or a missing ret field throws and is reported as 501
				// below.
				JSONObject obj = (JSONObject) arg0;
				int result = obj.getInt("ret");
				if (result == 0) {
					// success
					handleJson(obj);
				} else {
					// A nonzero ret is mapped, e.g. 100030 gives 200 and an unlisted code gives 1.
					dispatcher.publishError(task, errorMapper.toErrorCode(result), null);
				}
			} catch (Exception e) {
				dispatcher.publishError(task, 501, e);
			}
		}

		@Override
		public void onError(UiError error) {
			dispatcher.publishError(task, errorMapper.toErrorCode(error), errorMapper.toOpenError(error));
		}

		@Override
		public void onCancel() {
			dispatcher.publishCancel(task);
		}
		
	}
	
}
