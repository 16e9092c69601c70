/*
 * Receives the social SDK's callback for one pending task and publishes its outcome on the owning
 * WeixinSite's dispatcher. The action code decides what is built. An auth action yields a token
 * result, which also becomes the site's session and is saved. A get-profile action yields a
 * user-info result. Any other action, such as the revoke started by signOut, publishes null. SDK
 * errors and cancellations go out as an error or a cancel for the same task.
 */
package com.bridavia.android.open.weixin;

import com.bridavia.android.open.BaseOpenSite;
import com.bridavia.android.open.OpenException;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.result.OpenTokenResult;
import com.bridavia.android.open.result.UserInfoResult;
import com.bridavia.android.sdk.model.UserProfile;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟微信授权、用户信息、取消授权的回调，结果交给任务的回调
 */
class WeixinAuthListener implements UMAuthListener {

	final WeixinSite owner;
	final BaseOpenSite.PendingTask task;

	WeixinAuthListener(WeixinSite owner, BaseOpenSite.PendingTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		try {
			if (action == UMShareAPI.ACTION_AUTH) {
				OpenTokenResult oauth = new OpenTokenResult();
				oauth.openId = data.get("openid");
				oauth.accessToken = data.get("access_token");
				// expires_in为秒
				oauth.expiresAt = System.currentTimeMillis() + Long.parseLong(data.get("expires_in")) * 1000;
				// The session is replaced before the store save, so the site already reports the
				// new token even if saving throws.
				owner.session = oauth;
				owner.tokenStore.save(oauth);
				owner.dispatcher.publishResult(task, oauth);
			} else if (action == UMShareAPI.ACTION_GET_PROFILE) {
				UserInfoResult userInfo = new UserInfoResult();
				userInfo.openId = data.get("openid");
				userInfo.unionId = data.get("unionid");
				userInfo.nickname = data.get("nickname");
				// 1男 2女
				String sex = data.get("sex");
				// Any other value, including a missing sex, maps to UNKNOWN.
				userInfo.gender = "1".equals(sex) ? UserProfile.MALE : ("2".equals(sex) ? UserProfile.FEMALE : UserProfile.UNKNOWN);
				userInfo.province = data.get("province");
				userInfo.city = data.get("city");
				// Both avatar sizes take the same headimgurl value.
				userInfo.avatarSmall = data.get("headimgurl");
				userInfo.avatarLarge = data.get("headimgurl");
				owner.dispatcher.publishResult(task, userInfo);
			} else {
				owner.dispatcher.publishResult(task, null);
			}
		} catch (Exception e) {
			// Any exception above, including a null data map, ends as error code 501 for this
			// task.
			owner.dispatcher.publishError(task, 501, e);
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		// String.valueOf turns a null message into the text "null" instead of failing.
		owner.dispatcher.publishError(task, OpenOperations.ResultCodes.CODE_DEFAULT,
				new OpenException(String.valueOf(t.getMessage()), null, null, t));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		owner.dispatcher.publishCancel(task);
	}
}
