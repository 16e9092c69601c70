/*
 * Handles the response to a Weibo logout request for one pending task: a result field of "true"
 * publishes success, any other value error 1, and an empty or malformed body error 501. Whatever
 * the outcome, including an SDK exception, the local token store and the site's session are reset
 * afterwards.
 */
package com.bridavia.android.open.sina;

import android.text.TextUtils;
import android.util.Log;

import com.bridavia.android.open.BaseOpenSite;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class SinaLogoutListener implements RequestListener {
	
	final SinaSite site;
	final BaseOpenSite.PendingTask owner;
	
	SinaLogoutListener(SinaSite site, BaseOpenSite.PendingTask task) {
		this.site = site;
		this.owner = task;
	}
	
	@Override
	public void onComplete(String response) {
		Log.i("sina open api", "logout resp -> " + response);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				String ret = obj.getString("result");
				// The comparison ignores case, so "TRUE" and "true" both count as success.
				if ("true".equalsIgnoreCase(ret)) {
					// success
					site.dispatcher.publishResult(owner, null);
				} else {
					site.dispatcher.publishError(owner, 1, new RuntimeException("login failed: " + response));
				}
			} catch (JSONException e) {
				// A body without a result field also lands here.
				site.dispatcher.publishError(owner, 501, new RuntimeException("invalid response: " + response, e));
			}
		} else {
			site.dispatcher.publishError(owner, 501, new RuntimeException("response is empty"));
		}
		site.tokenStore.clear();
		site.weiboAuth = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
	}
	
	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		site.dispatcher.publishError(owner, site.errorMapper.toErrorCode(e), site.errorMapper.toOpenError(e));
		site.tokenStore.clear();
		site.weiboAuth = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
	}
	
}
