package com.bridavia.android.open.sina;

import android.os.Bundle;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.result.OpenTokenResult;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Receives the Weibo SSO result for one pending authorize task: a valid token is saved, installed
 * as the site's current session and published, an invalid one is reported as error 101 with the
 * bundle contents, and SDK exceptions are mapped through the site's error mapper.
 */
class SinaAuthListener implements WeiboAuthListener {
	
	final SinaSite site;
	final BaseOpenSite.PendingTask task;
	
	SinaAuthListener(SinaSite site, BaseOpenSite.PendingTask task) {
		this.site = site;
		this.task = task;
	}
	
	@Override
	public void onComplete(Bundle values) {
		com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuth = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
		if (weiboAuth.isSessionValid()) {
			// success
			OpenTokenResult oauth = new OpenTokenResult();
			oauth.openId = weiboAuth.getUid();
			oauth.accessToken = weiboAuth.getToken();
			oauth.expiresAt = weiboAuth.getExpiresTime();
			// store
			site.tokenStore.save(oauth);
			// Replacing the site's session here makes isAuthorized and the getters report the new
			// token before the result is published.
			site.weiboAuth = weiboAuth;
			// report
			site.dispatcher.publishResult(task, oauth);
		} else {
			site.dispatcher.publishError(task, 101, new RuntimeException("bundle data: " + values.toString()));
		}
	}
	
	@Override
	public void onCancel() {
		site.dispatcher.publishCancel(task);
	}
	
	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
		site.dispatcher.publishError(task, site.errorMapper.toErrorCode(error), site.errorMapper.toOpenError(error));
	}
	
}
