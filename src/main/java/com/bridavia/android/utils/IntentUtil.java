/*
 * Static helpers that start app screens with the extras and flags those screens receive, plus
 * small schedule and message utilities. They check whether now lies in a time range, prune
 * schedules that have ended, label schedule times falling tomorrow or later, build the lucky-gift
 * announcement and copy public fields between two objects of one class. Most of the navigation
 * helpers return early on a null activity or context. The schedule helpers read the local system
 * clock.
 */
package com.bridavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.WebViewActivity;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.tcp.message.server.SystemNoticeServerMessage;
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class IntentUtil {
	
	private static final String LOG_TAG = "ReshowUtil";
	/**
	 * 进入直播间
	 * @param activity
	 * @param userId
	 */
	public static void openLiveShow(Activity activity, Integer userId){
		if(activity == null || userId == null){
			ToastUtils.show(ShowApplication.getInstance(), "进入直播间，非法的参数");
			return;
		}
		Intent liveShowIntent = new Intent(activity, LiveShowActivity.class);
		liveShowIntent.putExtra("user_id", userId.intValue());
		// CLEAR_TOP finishes an existing live show screen and everything above it, so entering
		// another room replaces it instead of stacking a second copy.
		liveShowIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(liveShowIntent);
	}
	
	/**
	 * 打开主界面
	 * @param tabId 哪个tab
	 */
	public static void openMainTab(Activity activity, int tabId){
		if(activity == null){
			return;
		}
		Intent mainIntent = new Intent(activity, MainActivityV3.class);
		mainIntent.putExtra("main_tab", tabId);
		// CLEAR_TOP with SINGLE_TOP reuses an existing main screen on top of the stack and
		// delivers the tab through onNewIntent rather than recreating it.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(mainIntent);
		activity.overridePendingTransition(R.anim.anim_stay,
				R.anim.out_to_right);		
	}
	
	/**
	 * 充值
	 * @param activity
	 */
	public static void openDeposit(Activity activity){
		if(activity == null){
			return;
		}
		Intent intent = new Intent(activity, DepositAmountActivity.class);
		activity.startActivity(intent);
	}
	
	
	public static void openLogin(Context context)
	{
		if(context != null)
		{
			Intent intent = new Intent(context,LoginActivity.class);
			
			// Activities get the result under request code 505; other contexts start login without
			// a result, in a new task.
			if(context instanceof Activity)
			{
				((Activity)context).startActivityForResult(intent, 505);
			}
			else
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * 打开webview界面
	 * @param fromActivity
	 * @param url
	 * @param title 标题
	 */
	public static void openWebView(Context fromActivity, String url, String title)
	{
		Intent i = new Intent(fromActivity, WebViewActivity.class);
		i.putExtra("url", url);
		i.putExtra("title", title);
		fromActivity.startActivity(i);
	}
	
	public static boolean isWithinRange(Long rangeStart, Long rangeEnd)
	{
		boolean within = false;
		
		if(rangeStart !=null && rangeEnd !=null)
		{
			long now = System.currentTimeMillis();
			// Both bounds are inclusive, and a null bound on either side gives false.
			within = rangeStart<=now && now<=rangeEnd;
		}
		
		return within;
	}
	
	
	/**
	 * The list is pruned in place and the same instance is returned; null or empty input comes
	 * back unchanged.
	 */
	public static ArrayList<? extends ScheduleLive> removeExpiredSchedules(ArrayList<? extends ScheduleLive> schedules)
	{
		if(schedules != null && !schedules.isEmpty())
		{
			long now = System.currentTimeMillis();
			Iterator<? extends ScheduleLive> it = schedules.iterator();
			
			while(it.hasNext())
			{
				ScheduleLive schedule = it.next();
				// A schedule ending exactly now counts as expired.
				if(schedule.endTimeInMillis <= now)
				{
					RLog.debug(LOG_TAG, "节目已过期："+schedule.livename);
					it.remove();
				}
			}
		}
		
		return schedules;
	}
	
	
	public static String formatScheduleTime(String time, long timeMillis)
	{
		Calendar today = Calendar.getInstance();
		// Hour 24 on the default lenient Calendar rolls over to midnight at the start of tomorrow,
		// so todayEnd is where tomorrow begins.
		today.set(Calendar.HOUR_OF_DAY, 24);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.MILLISECOND, 0);
		
		long todayEnd = today.getTimeInMillis();
		
		// Times from the day after tomorrow onward replace the given label with month-day and
		// hour:minute; times during tomorrow get the "tomorrow" prefix, so "09:00" becomes "明天
		// 09:00"; earlier times keep the label unchanged.
		if(timeMillis >= todayEnd + android.text.format.DateUtils.DAY_IN_MILLIS)
		{
			time = DateFormat.format("MM-dd kk:mm", timeMillis).toString();
		}
		else if(timeMillis >= todayEnd)
		{
			time ="明天 "+time;
		}
		
		return time;
	}
	
	
	public static String buildLuckyGiftNotice(SystemNoticeServerMessage message)
	{
		StringBuilder str = new StringBuilder();
		str.append("恭喜 ")
			.append(UserRelation.formatLabel(ShowApplication.getSessionManager(), message.userid, message.usernick, message.hidden, message.hiddenindex, message.issupermanager))
			.append(" 获得幸运礼物大奖 ");
		
		// The multiplier text is added only for reward type 2 and only when rewardbs is present.
		if(message.rewardtype.intValue() == 2 && message.rewardbs != null)
		{
			str.append(message.rewardbs).append(" 倍 ");
		}
		
		str.append(message.giftname).append(" 奖励，奖金 ").append(message.rewardcoin).append(" 热币，小伙伴们快去试试手气吧 ");
		
		return str.toString();
	}
	
	public static void copyPublicFields(Object dst, Object src)
	{
		// Classes are matched by name, and getFields also returns inherited public fields.
		if(dst !=null && src !=null && dst.getClass().getName().equals(src.getClass().getName()))
		{
			for(Field f: dst.getClass().getFields())
			{
				try
				{
					int m = f.getModifiers();
					// Final and static fields are skipped, so constants and shared class state are
					// never written.
					if((m & Modifier.FINAL) != Modifier.FINAL && (m & Modifier.STATIC) != Modifier.STATIC)
					{
						Object val = f.get(src);
						// Null source values are not copied, so they never clear a value already
						// in dst; a failure on one field is ignored and the rest are still copied.
						if(val != null)
						{
							f.set(dst, val);
						}
					}
				}catch(Exception e)
				{}
			}
		}
	}
}
