/*
 * Turns a successful QQ login response into an OpenTokenResult, saves it in the owning site's
 * token store and publishes it, or publishes error 501 if a field is missing.
 */
package com.bridavia.android.open.qq;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.result.OpenTokenResult;

import org.json.JSONObject;

class QqLoginListener extends QqSite.AuthListener {

	final QqSite owner;
	
	QqLoginListener(QqSite owner, BaseOpenSite.PendingTask task) {
		owner.super(task);
		this.owner = owner;
	}
	
	@Override
	public void handleJson(JSONObject obj) {
		OpenTokenResult oauth;
		try {
			oauth = new OpenTokenResult();
			oauth.accessToken = obj.getString("access_token");
			oauth.openId = obj.getString("openid");
			// expires_in is in seconds: 3600 adds 3600000 ms to the current time, giving an
			// absolute expiry in milliseconds.
			oauth.expiresAt = System.currentTimeMillis() + obj.getLong("expires_in") * 1000;
			
		} catch (final Exception e) {
			owner.dispatcher.publishError(task, 501, e);
			return;
		}
		owner.tokenStore.save(oauth);
		owner.dispatcher.publishResult(task, oauth);
	}
	
}
