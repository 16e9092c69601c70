/*
 * Starts app screens through explicit intents, and holds a few time and text helpers for live
 * schedules and notices. Most launchers do nothing on a null context, and they play a
 * slide-in-from-right transition when the context is an Activity, since only Activity offers that
 * call. openDepositIfLoggedIn checks the session profile first and falls back to a login dialog,
 * while openDeposit and openDepositWithSource open the deposit screen directly. The schedule
 * helpers compare against the device clock at call time.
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
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.activities.EventsActivity;
import com.bridavia.android.ui.deposit.DepositActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.invite.InviteActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.ui.mall.MallActivity;
import com.bridavia.android.ui.ranklist.RankListActivity;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 
 * <pre>
 * 所有进入各个页面的动作接口
 * </pre>
 */
public class IntentNavigator {
	
	/**
	 * Log tag used when expired schedules are dropped.
	 */
	private static final String TAG = "ReshowUtil";
	
	/**
     * 进入直播间
     */
    public static void openLiveShow(Context context, Integer userid) {
    	// Null arguments are reported through the application instance, because the given context
    	// may be null. CLEAR_TOP finishes any screens above an existing LiveShowActivity in the
    	// task before it takes the intent.
    	if (context == null || userid == null) {
    		ToastUtils.show(ShowApplication.getInstance(), "进入直播间，非法的参数");
    		return;
    	}
    	
    	Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("user_id", userid.intValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    /**
     * 热币数的显示文字，空为0
     */
    public static String formatCoin(Long coin) {
        // A null count shows as 0; 1200 shows as 1200.
        return String.valueOf(coin == null ? 0 : coin);
    }

    /**
     * Same checks and flags as openLiveShow, but it opens the user center with only the user id.
     */
    public static void openPersonalArchive(Context context, Integer userid) {
    	if (context == null || userid == null) {
    		ToastUtils.show(ShowApplication.getInstance(), "查看个人档案，非法的参数");
    		return;
    	}
    	
    	Intent intent = new Intent(context, ICenterActivity.class);
        intent.putExtra("user_id", userid.intValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开排行榜页面
     */
    public static void openRankList(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RankListActivity.class);
            
            context.startActivity(intent);
            if (context instanceof Activity) {
            	((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
            }
        }
    }

    /**
     * 打开活动列表页面
     */
    public static void openEvents(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, EventsActivity.class);
            
            context.startActivity(intent);
            if (context instanceof Activity) {
            	((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
            }
        }
    }

    /**
     * 打开充值页面
     */
    public static void openDepositIfLoggedIn(Context context) {
        if (context != null) {
            // 检查登录情况
            if (!ShowApplication.getSessionManager().hasProfile()) {
            	if (context instanceof ShowActivity) {
            		((ShowActivity) context).showLoginDialog2();
            	}
            } else {
                Intent intent = new Intent(context, DepositActivity.class);
                
                context.startActivity(intent);
                if (context instanceof Activity) {
                	((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
                }
            }
        }
    }

    /**
     * 打开商场页面
     *
     * @param from 标签位置
     */
    public static void openMall(Context context, int from) {
        if (context != null) {
            Intent intent = new Intent(context, MallActivity.class);
            // The tab extra carries the caller's tab index; EventActionHandler passes 0.
            intent.putExtra("tab", from);
            
            context.startActivity(intent);
            if (context instanceof Activity) {
            	((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
            }
        }
    }
    
    /**
     * 打开邀请页面
     */
    public static void openInvite(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, InviteActivity.class);
            
            context.startActivity(intent);
            if (context instanceof Activity) {
            	((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);
            }
        }
    }
    
    /**
     * 打开主界面Tab锁对应的页面
     * 
     * @param activity
     * @param tabId
     *            0：直播列表，1：排行榜，2：活动，3：商城
     */
    public static void openMainTab(Activity activity, int tabId) {
        if (activity != null) {
        	Intent intent = null;
        	
        	// Ids outside 0 to 3 leave intent null, so nothing starts. For tab 0, CLEAR_TOP with
        	// SINGLE_TOP returns to a running main screen and delivers the intent to it instead of
        	// recreating it.
        	switch (tabId) {
            case 0:
                intent = new Intent(activity, MainActivityV3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;

            case 1:
                intent = new Intent(activity, RankListActivity.class);
                break;

            case 2:
                intent = new Intent(activity, EventsActivity.class);
                break;

            case 3:
                intent = new Intent(activity, MallActivity.class);
                break;
            }
        	
			if (intent != null) {
				activity.startActivity(intent);
				// This path plays the stay and slide-out-to-right animations rather than the
				// slide-in used elsewhere.
				activity.overridePendingTransition(R.anim.anim_stay,
						R.anim.out_to_right);
			}
        }
    }

    /**
     * 打开充值页面
     */
    public static void openDeposit(Activity activity) {
    	openDepositWithSource(activity,false);
    }
    
    /**
     * 打开充值页面
     */
    public static void openDepositWithSource(Activity activity,boolean bIfIntoRoom) {
        if (activity != null) {
            Intent intent = new Intent(activity, DepositActivity.class);
            // Unlike openDepositIfLoggedIn, there is no login check or transition; the boolean
            // travels under the extra key "deposit from room".
            intent.putExtra("deposit from room", bIfIntoRoom);             
            activity.startActivity(intent);
        }
    }

    /**
     * 打开登录页面
     */
    public static void openLogin(Context context) {
        if (context != null) {

            Intent intent = new Intent(context, LoginActivity.class);
            // From an Activity, the login screen starts for a result with request code 505, so
            // that Activity's onActivityResult receives it; other contexts start it plainly.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 505);
            } else {
                context.startActivity(intent);
            }
        }
    }
    
    
    public static void openWebView(Context context, String url, String title) {
    	// url and title travel as extras; EventActionHandler passes an empty title.
    	Intent intent = new Intent(context, WebViewActivity.class);
    	intent.putExtra("url", url);
    	intent.putExtra("title", title);
    	context.startActivity(intent);
    }
    
    
    
    /** 判断当前时间是否在起止时间之内 */
    public static boolean isWithinRange(Long start, Long end) {
    	boolean within = false;
    	
    	// Both bounds are inclusive epoch milliseconds, and a null bound gives false. With start
    	// 1000 and end 2000, a clock reading of 2000 counts as within.
    	if (start != null && end != null) {
    		long current = System.currentTimeMillis();
            if (start <= current && current <= end) {
            	within = true;
            }
    	}
    	
    	return within;
    }
    
    /** 移除已过期的节目单 */
    public static ArrayList<? extends ScheduleLive> removeExpiredSchedules(ArrayList<? extends ScheduleLive> scheduleLiveList) {
    	// Removes, in place, every schedule whose end time is at or before now, using the
    	// iterator's remove to avoid a ConcurrentModificationException. The same list is returned,
    	// and a null or empty list comes back unchanged.
    	if (scheduleLiveList != null && !scheduleLiveList.isEmpty()) {
    		long currentTime = System.currentTimeMillis();
            
    		for (Iterator<? extends ScheduleLive> iterator = scheduleLiveList.iterator(); iterator
    				.hasNext();) {
    			ScheduleLive scheduleLive = iterator.next();

    			if (scheduleLive.endTimeInMillis <= currentTime) {
    				RLog.info(TAG, "节目已过期：" + scheduleLive.livename);
    				// 此节目已过期
    				iterator.remove();
    			}
    		}
    	}
    	
        return scheduleLiveList;
    }
    
    /** 返回准确的节目单发布时间 */
    public static String formatScheduleTime(String date, long startTime) {
    	String scheduleTime = date;
    	final long oneDayTime = 24 * 60 * 60 * 1000;
    	Calendar calendar = Calendar.getInstance();
    	// 本日24:00
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

    	long todayTime = calendar.getTimeInMillis();
    	
    	// Starts from the end of tomorrow onward get a month-day hour:minute stamp, where kk gives
    	// hours 1 to 24. Starts during tomorrow get the tomorrow prefix on the given date text,
    	// and earlier starts keep the date unchanged. The one-day span is a fixed 86,400,000 ms.
    	if (startTime >= todayTime + oneDayTime) {
    		scheduleTime = DateFormat.format("MM-dd kk:mm", startTime).toString();
    	} else if (startTime >= todayTime) {
    		scheduleTime = "明天 " + scheduleTime;
    	}
    	
    	return scheduleTime;
    }
    
    /** 幸运礼物中奖公告 */
	public static String buildLuckyGiftNotice(SystemNoticeServerMessage noticeServerMessage) {
		StringBuilder builder = new StringBuilder();
        builder.append("恭喜 ");
        // The winner's label comes from UserRelation.formatLabel, using the session and the
        // message's hidden and supermanager fields.
        builder.append(UserRelation.formatLabel(ShowApplication.getSessionManager(), noticeServerMessage.userid,
                                noticeServerMessage.usernick, noticeServerMessage.hidden,
                                noticeServerMessage.hiddenindex, noticeServerMessage.issupermanager));
        builder.append(" 获得幸运礼物大奖 ");
        // rewardtype must be non-null, since intValue is called on it; only type 2 with a
        // multiplier set adds the multiplier phrase.
        if (noticeServerMessage.rewardtype.intValue() == 2 && noticeServerMessage.rewardbs != null) {
        	builder.append(noticeServerMessage.rewardbs).append(" 倍 ");
        }
        builder.append(noticeServerMessage.giftname).append(" 奖励，奖金 ");
        builder.append(noticeServerMessage.rewardcoin).append(" 热币，小伙伴们快去试试手气吧 ");
        return builder.toString();
    }
}
