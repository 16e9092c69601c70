/*
 * Process-wide registry that creates one OpenOperations per known site name on first request and
 * caches it. init must run before any other static call, otherwise getInstance throws. It keeps
 * only the application context, so no Activity is held. signOutAll walks the fixed site list,
 * wipes each stored session that is still valid, then asks that site to sign out with no callback.
 */
package com.bridavia.android.open;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.open.qq.QqSite;
import com.bridavia.android.open.sina.SinaSite;
import com.bridavia.android.open.weixin.WeixinSite;

import java.util.HashMap;
import java.util.Map;

/*
 * 维护、管理第三方站点接口.
 */
public class OpenSites {
	public static final String SITE_QQ = "qq";
	public static final String SITE_SINA = "sina";
	public static final String SITE_WEIXIN = "weixin";

	private static OpenSites instance;
	private Map<String, OpenOperations> operations;
	private Context appContext;
	
	private OpenSites(Context cxt) {
		appContext = cxt.getApplicationContext();
		operations = new HashMap<String, OpenOperations>();
	}
	
	public static void init(Context cxt) {
		// Calling init again replaces the instance and drops every cached site object.
		instance = new OpenSites(cxt);
	}
	
	public static OpenSites getInstance() {
		if (instance == null) {
			throw new IllegalStateException("OpenSites has not been initialized!");
		}
		return instance;
	}
	
	public static String[] getSiteNames() {
		return new String[] { SITE_QQ, SITE_SINA, SITE_WEIXIN };
	}
	
	/**
	 * Returns null for any name other than SITE_QQ, SITE_SINA or SITE_WEIXIN.
	 */
	public static OpenOperations getSite(String site) {
		return getInstance().getOrCreate(site);
	}
	
	/**
	 * 登出所有平台(取消授权)
	 */
	public static void signOutAll(Activity activity) {
		for (String site : getSiteNames()) {
			SessionStore store = SessionStore.of(site, getInstance().appContext);
			// Expired or incomplete sessions are skipped, so those sites get no signOut call.
			if (store.isValid()) {
				store.clear();
				getInstance().getOrCreate(site).signOut(activity, null);
			}
		}
	}
	
	/**
	 * Synchronized so that two threads asking for the same name share one instance. An unknown
	 * name returns null and is not cached, so each later request tries createSite again.
	 */
	private synchronized OpenOperations getOrCreate(String site) {
		OpenOperations ops = operations.get(site);
		if (ops == null) {
			ops = createSite(site);
			if (ops != null) {
				operations.put(site, ops);
			}
		}
		return ops;
	}
	
	private OpenOperations createSite(String site) {
		if (SITE_QQ.equals(site)) {
			return new QqSite(appContext);
		}
		else if (SITE_SINA.equals(site)) {
			return new SinaSite(appContext);
		}
		else if (SITE_WEIXIN.equals(site)) {
			return new WeixinSite(appContext);
		}
		else {
			return null;
		}
	}

}
