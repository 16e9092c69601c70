/*
 * Routes an action to an app screen or step: deposit, a live room, a user profile, the mall,
 * closing the current Activity, or a web view. The action arrives either as JSON or as a type and
 * content pair. Types must match the TYPE_ constants exactly, and unknown types show a toast.
 */
package com.bridavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.deposit.DepositActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.JsonBinder;
import com.selvoza.easyapp.utils.ToastUtils;

import java.io.IOException;

public class EventActionHandler {
	
	// field names are the JSON keys
	class ActionMessage {
		public String a;
		public String b;
	}
	
	public static final String TYPE_CLOSE = "close";
	public static final String TYPE_COIN = "coin";
	public static final String TYPE_ROOM = "room";
	public static final String TYPE_PROFILE = "profile";
	public static final String TYPE_MALL = "mall";
	public static final String TYPE_WEBVIEW = "webview";
	
	
	public static void dispatchJsonEvent(Context context, String jsonEvent) {
		try {
			// Key a carries the type and key b the content; a parse IOException is printed and
			// nothing is dispatched.
			ActionMessage actionMessage = JsonBinder.fromJson(jsonEvent, ActionMessage.class);
			dispatchEvent(context, actionMessage.a, actionMessage.b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void dispatchEvent(Context context, String type, String content) {
		if (context != null) {
			// Each constant is compared first, so a null type reaches the toast, and a null
			// context does nothing. The coin case casts the context, so the context must be an
			// Activity.
			if (TYPE_COIN.equals(type)) {
				goDeposit((Activity) context);
			} else if (TYPE_ROOM.equals(type)) {
				
				openRoom(context, content);
			} else if (TYPE_PROFILE.equals(type)) {
				openProfile(context, content);
				
			} else if (TYPE_MALL.equals(type)) {
				if (context instanceof Activity) {
					IntentNavigator.openMall(context, 0);
				}
			} else if (TYPE_CLOSE.equals(type)) {
				if (context instanceof Activity) {
					((Activity)context).finish();
				}
			} else if (TYPE_WEBVIEW.equals(type)) {
				IntentNavigator.openWebView(context, content, "");
			} else {
				ToastUtils.show(context, "无法处理的事件!");
			}
		}
	}
	
	
	/**
	 * 进入充值页面
	 */
	public static void goDeposit(Activity activity) {

		// Without a session profile no deposit screen opens; only a ShowActivity gets a login
		// dialog.
		if (ShowApplication.getSessionManager().hasProfile()) {
			Intent intent = new Intent(activity, DepositActivity.class);

			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.anim_stay);
		} else {

			if (activity instanceof ShowActivity) {
				((ShowActivity) activity).showLoginDialog2();
			}
		}

	}
	
	private static void openRoom(Context context, String content) {
		if (context instanceof Activity) {
			try {
				// Content must be a decimal user id; parse failures and non-Activity contexts are
				// silently ignored.
				Integer userId = Integer.valueOf(content);
				IntentNavigator.openLiveShow((Activity)context, userId);
			} catch (Exception e) {
				
			}
		}
	}
	private static void openProfile(Context context, String content) {
		try {
			Integer userId = Integer.valueOf(content);
			final Intent intent = new Intent(context, ICenterActivity.class);
			// Opens the user center in view-profile mode for the parsed id; a non-numeric id skips
			// the launch.
			intent.putExtra("user_center_mode",
					ICenterActivity.MODE_VIEW_PROFILE);
			intent.putExtra("user_id", userId.intValue());
			context.startActivity(intent);
		} catch (Exception e) {
			
		}
	}
	
}
