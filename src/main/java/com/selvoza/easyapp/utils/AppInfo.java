/*
 * Process-wide holder of the application context that reads this app's package details from the
 * PackageManager, caching the PackageInfo and ApplicationInfo on first use. init must run before
 * getInstance. The getters return null, 0 or an empty string instead of throwing when the lookup
 * fails.
 */
package com.selvoza.easyapp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String CHANNEL_KEY = "UMENG_CHANNEL";
    private static AppInfo instance;
    private Context context;
    private PackageInfo packageInfo;
    private ApplicationInfo applicationInfo;

    private AppInfo(Context context) {
        setContext(context);
    }

    /**
     * Only the first call creates the instance; later calls ignore their context and return the
     * same object.
     */
    public static AppInfo init(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppInfo must be init first");
        }
        return instance;
    }

    private void setContext(Context context) {
        // Keeps the application context, so no Activity passed to init is retained.
        this.context = context.getApplicationContext();
    }

    private PackageInfo getPackageInfo2() throws Exception {
        if (packageInfo == null) {
            // Flag 0 asks for the basic package fields only; every getter reuses the result.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        return packageInfo;
    }

    public String getVersionName() {
        String versionName = null;
        try {
            versionName = getPackageInfo2().versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getPackageName() {
        String name = null;
        try {
            name = getPackageInfo2().packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public int getVersionCode() {
        int code = 0;
        try {
            code = getPackageInfo2().versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Caches the ApplicationInfo fetched with GET_META_DATA. Bundle.getString gives null for a key
     * that isn't present, and the empty default is kept only when the package lookup throws.
     */
    public String getMetaData(String key) {
        String value = "";
        try {
            if (applicationInfo == null) {
                applicationInfo = context.getPackageManager().getApplicationInfo(
                        getPackageName(), PackageManager.GET_META_DATA);
            }
            value = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
