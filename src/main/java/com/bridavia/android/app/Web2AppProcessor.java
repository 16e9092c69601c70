/*
 * Routes URLs of the SCHEME_PREFIX scheme to in-app screens. dispatch strips the prefix, splits
 * the rest on '/' and looks up the first segment in a static table of IProcessor handlers. It
 * passes the second segment, if any, to the handler as its parameter. dispatch returns false only
 * for a null context or a blank or non-matching URL. Unknown routes and every handler return true,
 * so true means the URL was consumed, not that navigation succeeded.
 */
package com.bridavia.android.app;

import android.content.Context;

import com.bridavia.android.utils.IntentNavigator;
import com.selvoza.easyapp.utils.ToastUtils;

import java.util.HashMap;

public class Web2AppProcessor {
	private static final String SCHEME_PREFIX = "rexiuexsupport://";
	/**
	 * Filled once in the static block and only read afterwards; keys are first path segments.
	 */
	private static HashMap<String, IProcessor> processors = new HashMap<String, Web2AppProcessor.IProcessor>();

	static {
		processors.put("room", new RoomProcessor());
		processors.put("profile", new ProfileProcessor());
		processors.put("rank", new RankProcessor());
		processors.put("activities", new ActivitiesProcessor());
		processors.put("recharge", new RechargeProcessor());
		processors.put("mall", new MallProcessor());
		processors.put("invite", new InviteProcessor());
		
	}

	interface IProcessor {
		boolean process(Context context, String param);
	}

	public boolean dispatch(Context context, String url) {
		if (context == null || url == null || url.trim().length() == 0 || !url.startsWith(SCHEME_PREFIX)) {
			return false;
		}

		String[] paths = splitPath(url);

		IProcessor processor = processors.get(paths[0]);

		boolean ret;
		if (processor != null) {
			// Example: prefix + "room/42" splits to ["room","42"], so param is "42"; prefix +
			// "rank" gives one segment and a null param.
			ret = processor.process(context, paths.length > 1 && paths[1] != null ? paths[1] : null);
		} else {
			// Unknown routes are still reported as handled.
			ret = true;
		}

		return ret;
	}

	private String[] splitPath(String url) {
		if (url.startsWith(SCHEME_PREFIX)) {
			url = url.substring(SCHEME_PREFIX.length());
		}

		// split drops trailing empty segments, so "room/" yields ["room"]; an empty remainder
		// yields [""], which matches no processor.
		return url.split("/");
	}

	private static class RoomProcessor implements IProcessor {

		@Override
		public boolean process(Context context, String param) {
			try {
				// A null or non-numeric param makes Integer.valueOf throw; the catch shows a toast
				// instead.
				IntentNavigator.openLiveShow(context, Integer.valueOf(param));
			} catch (Exception e) {
				ToastUtils.show(ShowApplication.getInstance(), "进入直播间，非法的参数");
			}
			return true;
		}
	}

	private static class ProfileProcessor implements IProcessor {

		@Override
		public boolean process(Context context, String param) {
			try {
				IntentNavigator.openPersonalArchive(context, Integer.valueOf(param));
			} catch (Exception e) {
				ToastUtils.show(ShowApplication.getInstance(), "查看个人档案，非法的参数");
			}
			return true;
		}
	}

	private static class RankProcessor implements IProcessor {
		@Override
		public boolean process(Context context, String param) {
			IntentNavigator.openRankList(context);
			return true;
		}
	}

	private static class ActivitiesProcessor implements IProcessor{
		@Override
		public boolean process(Context context, String param) {
			IntentNavigator.openEvents(context);
			return true;
		}
	}
	
	private static class RechargeProcessor implements IProcessor{
		@Override
		public boolean process(Context context, String param) {
			IntentNavigator.openDepositIfLoggedIn(context);
			return true;
		}
	}
	
	private static class MallProcessor implements IProcessor{
		@Override
		public boolean process(Context context, String param) {
			try {
				// Parse failures are only printed here, unlike room and profile, which show a
				// toast.
				IntentNavigator.openMall(context, Integer.parseInt(param));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	private static class InviteProcessor implements IProcessor{
		@Override
		public boolean process(Context context, String param) {
			IntentNavigator.openInvite(context);
			return true;
		}
	}
}
