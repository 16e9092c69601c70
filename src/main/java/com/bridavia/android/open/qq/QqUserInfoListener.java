/*
 * Builds a UserInfoResult from a QQ user-info response and publishes it through the owning site;
 * any missing field publishes error 501 instead.
 */
package com.bridavia.android.open.qq;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.result.UserInfoResult;
import com.bridavia.android.sdk.model.UserProfile;

import org.json.JSONObject;

class QqUserInfoListener extends QqSite.AuthListener {

	final QqSite owner;
	
	QqUserInfoListener(QqSite owner, BaseOpenSite.PendingTask task) {
		// AuthListener is an inner class of QqSite, so its constructor is called on the owner
		// instance.
		owner.super(task);
		this.owner = owner;
	}
	
	@Override
	public void handleJson(JSONObject obj) {
		UserInfoResult userInfo;
		try {
			userInfo = new UserInfoResult();
			userInfo.nickname = obj.getString("nickname");
			String gender = obj.getString("gender");
			// The two gender strings checked map to MALE and FEMALE; any other value gives
			// UNKNOWN.
			userInfo.gender = "男".equals(gender) ? UserProfile.MALE : ("女".equals(gender) ? UserProfile.FEMALE : UserProfile.UNKNOWN);
			userInfo.province = obj.getString("province");
			userInfo.city = obj.getString("city");
			userInfo.avatarSmall = obj.getString("figureurl_qq_1");
			userInfo.avatarLarge = obj.getString("figureurl_qq_2");
			
		} catch (final Exception e) {
			owner.dispatcher.publishError(task, 501, e);
			return;
		}
		owner.dispatcher.publishResult(task, userInfo);
	}
	
}
