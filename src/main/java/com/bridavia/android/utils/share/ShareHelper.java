/*
 * Shares a room or invite link through the Umeng ShareAction. A room link is the default server
 * URL followed by the room code; an invite link adds an invite path with the user id. The chooser
 * dialog maps its rows to SHARE_MEDIA values by position. Every public overload ends in send,
 * which sets the title, text, link and image, and toasts on success or error.
 */
package com.bridavia.android.utils.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 通过友盟分享直播间：链接为网站上该主播靓号的房间
 */
public class ShareHelper {

	/**
	 * 分享直播间：先选择分享平台（顺序同 SHARE_MEDIA）
	 */
	public static void share(final Activity activity, final Integer idxcode) {
		String[] names = { "QQ", "QQ空间", "微信", "微信朋友圈", "新浪微博" };
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The row index is used as the enum ordinal, so names must stay in the order of
				// the first five SHARE_MEDIA values.
				share(activity, idxcode, SHARE_MEDIA.values()[which], null);
			}
		}).show();
	}

	public static void share(Activity activity, Integer idxcode, SHARE_MEDIA platform, String imageUrl) {
		share(activity, idxcode, null, platform, imageUrl);
	}

	public static void share(Activity activity, Integer idxcode, String text, SHARE_MEDIA platform, String imageUrl) {
		// The room code is appended to the default server URL with no separator added.
		send(activity, platform, text, ImageUrls.getDefaultServerUrl() + idxcode, imageUrl);
	}

	/**
	 * 分享直播预告到微信：文字带上主播昵称和开播时间
	 */
	public static void shareLive(Activity activity, Integer idxcode, String nick, String imageUrl, Long startTimeInMillis) {
		// MM-dd kk:mm gives month and day with no year, plus a 24-hour clock whose hours run 1 to
		// 24 (kk).
		String text = nick + " 将于 " + DateFormat.format("MM-dd kk:mm", startTimeInMillis) + " 开始直播";
		share(activity, idxcode, text, SHARE_MEDIA.WEIXIN, imageUrl);
	}

	/**
	 * 分享邀请到微信：链接带上邀请人的用户id
	 */
	public static void shareInvite(Activity activity, Integer userId) {
		// The text and link are fixed apart from the app name and user id, and no image is passed.
		send(activity, SHARE_MEDIA.WEIXIN, "邀请你一起来" + activity.getString(R.string.app_name) + "看直播",
				ImageUrls.getDefaultServerUrl() + "invite?userid=" + userId, null);
	}

	private static void send(final Activity activity, SHARE_MEDIA platform, String text, String targetUrl, String imageUrl) {
		String title = activity.getString(R.string.app_name);
		// The title is always the app name, which also becomes the body when text is null or
		// empty.
		new ShareAction(activity).setPlatform(platform)
				.withTitle(title)
				.withText(StringUtils.isEmpty(text) ? title : text)
				.withTargetUrl(targetUrl)
				.withImage(imageUrl)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA p) {
						ToastUtils.show(activity, "分享成功");
					}

					@Override
					public void onError(SHARE_MEDIA p, Throwable t) {
						ToastUtils.show(activity, "分享失败");
					}

					@Override
					public void onCancel(SHARE_MEDIA p) {
					}
				})
				.share();
	}
}
