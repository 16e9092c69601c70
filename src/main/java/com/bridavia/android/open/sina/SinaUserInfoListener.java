/*
 * Turns a Weibo user-info response into a UserInfoResult and publishes it for one pending task.
 * Province and city arrive as numeric ids and are turned into names through the site's city
 * directory, which is loaded on the first such lookup; an empty or unparsable body publishes error
 * 501, and SDK exceptions are mapped through the site's error mapper.
 */
package com.bridavia.android.open.sina;

import android.text.TextUtils;
import android.util.Log;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.result.UserInfoResult;
import com.bridavia.android.sdk.model.UserProfile;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class SinaUserInfoListener implements RequestListener {
	
	final SinaSite site;
	final BaseOpenSite.PendingTask owner;
	
	SinaUserInfoListener(SinaSite site, BaseOpenSite.PendingTask task) {
		this.site = site;
		this.owner = task;
	}
	
	@Override
	public void onComplete(String response) {
		Log.i("sina open api", "get user info resp -> " + response);
		if (!TextUtils.isEmpty(response)) {
			// User.parse returning null counts as an invalid response, reported as 501 with the body.
			User userInfo = User.parse(response);
			if (userInfo != null) {
				UserInfoResult user = new UserInfoResult();
				user.nickname = userInfo.screen_name;
				String genderFlag = userInfo.gender;
				// Only "m" and "f" are recognised; any other flag, or a null one, gives UNKNOWN.
				user.gender = "m".equals(genderFlag) ? UserProfile.MALE : ("f".equals(genderFlag) ? UserProfile.FEMALE : UserProfile.UNKNOWN);
				user.province = site.getCityDirectory().getProvinceName(userInfo.province);
				// City ids are looked up within their province, so a city id without a matching
				// province yields null.
				user.city = site.getCityDirectory().getCityName(userInfo.province, userInfo.city);
				user.avatarSmall = userInfo.profile_image_url;
				user.avatarLarge = userInfo.avatar_large;
				// success
				site.dispatcher.publishResult(owner, user);
			} else {
				site.dispatcher.publishError(owner, 501, new RuntimeException("invalid response: " + response));
			}
		} else {
			site.dispatcher.publishError(owner, 501, new RuntimeException("response is empty"));
		}
	}
	
	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		site.dispatcher.publishError(owner, site.errorMapper.toErrorCode(e), site.errorMapper.toOpenError(e));
	}
	
}
