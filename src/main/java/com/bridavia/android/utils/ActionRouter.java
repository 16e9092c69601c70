/*
 * Turns an action name and a string value, given directly or parsed from JSON, into navigation:
 * the deposit page, a live room, a user profile, tab 3 of the main screen, a web view, or
 * finishing the current activity. routeJsonAction parses the payload and passes its first field as
 * the action and its second as the value to dispatchAction. dispatchAction compares the action
 * against the ACTION_ constants and calls the matching helper here or in IntentUtil. A null
 * context is ignored and an unknown action shows a toast.
 */
package com.bridavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.ToastUtils;

import java.io.IOException;

public class ActionRouter
{

	public static final String ACTION_COIN 		= "coin";
	public static final String ACTION_ROOM		= "room";
	public static final String ACTION_PROFILE 	= "profile";
	public static final String ACTION_MALL 		= "mall";
	public static final String ACTION_CLOSE 	= "close";
	public static final String ACTION_WEBVIEW 	= "webview";
	
	public static void routeJsonAction(Context c, String actionInfo)
	{
		try
		{
			// An IOException from parsing is only printed, so nothing is dispatched for that
			// payload.
			ActionPayload ap = JsonUtils.fromJson(actionInfo, ActionPayload.class);
			dispatchAction(c, ap.a, ap.b);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void dispatchAction(Context c, String action, String value)
	{
		if(c ==null) return;
		
		// Each comparison calls equals on the constant, so a null action falls through to the
		// toast branch.
		if(ACTION_COIN.equals(action))
		{
			// open deposit page
			goDeposit((Activity)c);
		}
		else if(ACTION_ROOM.equals(action))
		{
			//open live show page
			openRoom(c, value);
		}
		else if(ACTION_PROFILE.equals(action))
		{
			//open profile page
			openProfile(c, value);
		}
		else if(ACTION_MALL.equals(action))
		{
			//open item purchase page
			if(c instanceof Activity)
			{
				// The mall and close branches need an Activity; with any other Context they do
				// nothing.
				IntentUtil.openMainTab((Activity)c, 3);
			}
		}
		else if(ACTION_CLOSE.equals(action))
		{
			if(c instanceof Activity)
			{
				((Activity)c).finish();
			}
		}
		else if(ACTION_WEBVIEW.equals(action))
		{
			// Unlike the Activity-only branches, the web view is started from any Context, always
			// with an empty title.
			IntentUtil.openWebView(c, value, "");
			//open webview
		}
		else
		{
			ToastUtils.show(c, "无法处理的事件!");
		}
	}
	
	
	/**
	 * 充值中心
	 * @param activity
	 */
	public static void goDeposit(Activity activity) {
		// Without a profile in the session the login dialog is shown instead, and the cast means
		// the activity must then be a ShowActivity.
		if (ShowApplication.getSessionManager().hasProfile()) {
			Intent intent = new Intent(activity, DepositAmountActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
		} else {
			((ShowActivity)activity).showLoginDialog2();
		}
	}
	
	private static void openRoom(Context c, String actionValue)
	{
		if(c instanceof Activity)
		{
			try
			{
				// The value must parse as an integer user id; a parse failure or anything thrown
				// while opening is swallowed, so the room simply does not open.
				Integer userId = Integer.valueOf(actionValue);
				IntentUtil.openLiveShow((Activity)c, userId);
			}catch(Exception e)
			{}
		}
	}
	
	private static void openProfile(Context c, String actionValue)
	{
		try
		{
				// Parses the id the same way as openRoom, but any Context may start the profile
				// page; every exception is swallowed.
				Integer userId = Integer.valueOf(actionValue);
				// 访问用户个人主页
				Intent intent = new Intent(c, ICenterActivity.class);
				intent.putExtra("user_center_mode",
						ICenterActivity.MODE_VIEW_PROFILE);
				intent.putExtra("user_id", userId.intValue());
				c.startActivity(intent);
		}catch(Exception e)
		{}
	}

	// field names are the JSON keys (action type and its value)
	class ActionPayload
	{
		public String a;
		public String b;
	}
}
