/*
 * Process-wide application object that sets up libraries, the SDK client, push delivery and
 * background loads when the main process starts. It then serves as the static hub that other code
 * reaches through getInstance, getSdkClient and getSessionManager. Login state flows through it:
 * load and refresh tasks call back into onUserProfileChanged. That method binds the push alias,
 * copies pending notifications for the user, and notifies unread listeners, login listeners and
 * the event bus, in that order. Listener lists hold weak references and are pruned while
 * notifying. getSdkClient and getSessionManager depend on onCreate having run in the main process.
 */
package com.bridavia.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.BaseColumns;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bridavia.android.R;
import com.bridavia.android.open.OpenSites;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.DeviceIdentity;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.ShowSdkClient;
import com.bridavia.android.sdk.event.LoginSucceedEvent;
import com.bridavia.android.sdk.model.EmoGroup;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.util.ReminderInfo;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.login2.AliasHolder;
import com.bridavia.android.ui.notification.Notification2;
import com.bridavia.android.update.UmengUpdateManager;
import com.bridavia.android.utils.NetworkStatusTracker;
import com.bridavia.android.utils.TimeSynchronizer;
import com.bridavia.android.utils.emo.EmotionManager;
import com.selvoza.easyapp.crashhandler.CrashHandler;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.FileUtil;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.utils.StorageUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.message.PushAgent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bridavia.android.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Application类
 */
public class ShowApplication extends Application {

    /**
     * Gates the crash handler and RLog output. It is read during onCreate, so it must be set
     * before the application starts to have any effect.
     */
    public static boolean debugMode = false;
    public static boolean appFlag = false;
    private static final String TAG = "ShowApplication";
    private DisplayImageOptions defaultImageOptions;

    public ArrayList<EmoGroup> emoGroups;

    /** 电量百分比，由主界面的电量广播接收器更新 */
    public int batteryLevel = 100;

    private static ShowApplication instance;
    private static NetworkStatusTracker networkTracker;
    /**
     * Created at class load, so getAppState never returns null, even in processes where onCreate
     * returns early.
     */
    private static AppState appState = new AppState();
    private ShowSdkClient sdkClient;

    private PushAgent pushAgent;

    /**
     * The soft reference lets the decoded logo be reclaimed under memory pressure; getDefaultLogo
     * decodes it again once it has been cleared.
     */
    private SoftReference<Bitmap> logoRef;

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes of this package skip all setup. A null name (process not found) is
        // treated as the main process and setup continues.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null && !processName.equals("com.bridavia.android")) {
            RLog.error(TAG, "ShowApplication onCreate on other process:"
                    + processName + " no necessary ");
            return;
        }
        RLog.info(TAG, "--------show app starting------");
        long startTime = System.currentTimeMillis();
        // instance must be set before anything below, because the init helpers and tasks reach the
        // app through getInstance and getSdkClient.
        instance = this;
        networkTracker = new NetworkStatusTracker(this);
        initCrashHandler();
        initLibraries();
        // Builds whose channel meta-data equals "developer" switch image URLs to the test
        // environment.
        String CHANNEL_KEY = "developer";
        if (CHANNEL_KEY.equals(AppInfo.getInstance().getMetaData(
                AppInfo.CHANNEL_KEY))) {
            RLog.error(TAG, "！！！" + CHANNEL_KEY + "渠道，默认切换到测试环境");
            ImageUrls.setEnvironment(ImageUrls.Environment.TEST);
        }

        // 开放平台初始化
        OpenSites.init(this);
        // The SDK client must exist before resetAppState, whose config task calls getSdkClient.
        sdkClient = ShowSdkClient.getInstance(instance);
        resetAppState();
        startService(new Intent(this, BackgroundService.class));
        // 注册push服务
        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();
        pushAgent.setDebugMode(false);
        pushAgent.setMessageHandler(new NotificationMessageHandler(this));
        UmengUpdateManager.init(instance);
        // 加载必要数据
        startAppDataLoad();
        long endTime = System.currentTimeMillis();
        RLog.verbose(TAG, "application start cost time: "
                + (endTime - startTime));
        RLog.info(TAG, "--------show app started------");
    }

    /**
     * Returns null when the process list is unavailable or when no entry has the given pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Example: the first call decodes ic_logo and caches it softly. Later calls return the same
     * Bitmap until the collector clears it; the next call after that decodes a fresh one.
     */
    final Bitmap getDefaultLogo() {
        Bitmap logo = logoRef != null ? logoRef.get() : null;
        if (logo == null) {
            logo = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_logo);
            logoRef = new SoftReference<Bitmap>(logo);
        }
        return logo;
    }

    /**
     * Starts a config load, drops the cached emoji groups and asks the time synchronizer to sync
     * if due. onCreate calls it only after the SDK client exists.
     */
    public void resetAppState() {
        loadConfigs();
        emoGroups = null;
        TimeSynchronizer.getInstance().syncIfDue();
    }

    public static NetworkStatusTracker getNetworkTracker() {
        return networkTracker;
    }

    public static ShowApplication getInstance() {
        return instance;
    }

    public static AppState getAppState() {
        return appState;
    }

    /**
     * Throws NullPointerException if called in a process where onCreate returned early, since
     * instance stays null there.
     */
    public static ShowSdkClient getSdkClient() {
        return getInstance().sdkClient;
    }

    public static LocalUser getSessionManager() {
        return getSdkClient().getUserManager();
    }

    private static IWXAPI wxApi;

    /**
     * 微信API，以WXPayEntryActivity.APP_ID注册
     */
    public static IWXAPI getWXAPI() {
        // Built lazily on the first call and cached in the static field, so registration happens
        // once per process.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getInstance(), WXPayEntryActivity.APP_ID);
            wxApi.registerApp(WXPayEntryActivity.APP_ID);
        }
        return wxApi;
    }

    private void initCrashHandler() {
        // Without debugMode no CrashHandler is installed, and writeCrashLog is never reached
        // through CrashReportListener.
        if (debugMode) {
            CrashHandler handler = new CrashHandler();
            handler.init(instance);
            handler.setCrashListener(new CrashReportListener(
                    ShowApplication.this));
        }
    }

    /**
     * 初始化各组件
     */
    private void initLibraries() {
        // Log output follows debugMode. The remaining helpers are initialised with the application
        // before any task or screen uses them.
        RLog.setEnabled(debugMode);
        AppInfo.init(instance);
        ScreenUtil.init(instance);
        DeviceIdentity.getInstance(instance);
        NetworkChecker.getInstance(instance);
        // user preference
        SharedPrefsUtil.init(instance);
        EmotionManager.getInstance(instance);
        ReminderInfo.init(instance);

        LevelIconManager.getInstance();
        Fresco.initialize(instance);

        // Global Universal Image Loader defaults: memory and disk caching, with the loading
        // drawable also used for empty URIs and failures.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.wb_pic_loading)
                .showImageForEmptyUri(R.drawable.wb_pic_loading)
                .showImageOnFail(R.drawable.wb_pic_loading)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.getApplicationContext()).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Lazily built options that use default_head_photo for loading, empty and failed images. They
     * are separate from the global loader defaults set in initLibraries.
     */
    public DisplayImageOptions getDefaultImageOptions() {
        if (defaultImageOptions == null) {
            defaultImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.default_head_photo)
                    .showImageForEmptyUri(R.drawable.default_head_photo)
                    .showImageOnFail(R.drawable.default_head_photo)
                    .build();
        }
        return defaultImageOptions;
    }


    void writeCrashLog(Throwable t) {
        StringBuilder buffer = new StringBuilder();
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        String crashTime = sdf.format(date);

        // The record is one line: epoch millis, formatted time, brand, model and the throwable's
        // message, separated by '|'.
        buffer.append(currentTime).append("|");
        buffer.append(crashTime).append("|");
        buffer.append(Build.BRAND).append("|");
        buffer.append(Build.MODEL).append("|");
        buffer.append(t.getMessage());
        if (StorageUtils.isExternalStorageWritable()) {
            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "yyyy-MM-dd_HH_mm_ss");
            String timestamp = sdf2.format(date);
            // The timestamped name gives one file per second. A second crash within the same
            // second overwrites that file, since FileOutputStream truncates.
            File file = new File(StorageUtils.getAppFilesDir(instance),
                    "/crash/crash" + timestamp + ".txt");
            RLog.error(TAG, "file " + file.getAbsolutePath());
            try {
                if (!file.exists()) {
                    FileUtil.createFile(file.getAbsolutePath(), true);
                }
                BufferedWriter bfw = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file)));
                bfw.write(buffer.toString());
                bfw.flush();
                bfw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The "crash" preferences are updated even when no file was written, so the flag, time and
        // detail survive without external storage.
        SharedPreferences sp = instance.getSharedPreferences("crash",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("flag", true)
                .putString("time", crashTime)
                .putString("detail", buffer.toString()).apply();
    }

    public interface OnUnreadChangedListener {
        void onUnreadChanged();
    }

    /**
     * Keeps the login name by default.
     */
    public void logout(Activity activity) {
        logout(activity, true);
    }

    /**
     * 退出登录，用于改变程序全局状态，该函数不负责更新界面
     *
     * @param activity Activity
     * @param aboutRem 退出时是否保留登录名
     */
    public void logout(Activity activity, boolean aboutRem) {
        LocalUser um = ShowApplication.getSessionManager();
        // 退出时清空密码，只保留用户名
        sdkClient.saveLoginCredentials(aboutRem ? um.getLoginName() : "", "");
        // The session is cleared before onUserProfileChanged(null), so listeners notified there
        // already see a logged-out session.
        um.clear();
        OpenSites.signOutAll(activity);
        // Passing null binds the alias to -1, copies guest notifications and notifies listeners;
        // no LoginSucceedEvent is posted.
        onUserProfileChanged((UserProfile) null);
    }

    /**
     * 调用服务器，刷新userProfile的获取登陆狀態
     */
    public void refreshUserProfile() {
        // Only a session without a profile tries auto-login; UserProfileLoadTask then reports
        // success or failure through onUserProfileChanged.
        if (!getSessionManager().hasProfile()) {
            new UserProfileLoadTask(this).execute();
        }
    }

    /**
     * 调用服务器，刷新有买过币的状态
     */
    public void refreshBuyCoinStatus() {
        // This is the opposite guard to refreshUserProfile: the coin status is fetched only for a
        // session that already holds a profile.
        if (getSessionManager().hasProfile()) {
            new BuyCoinStatusTask(this).execute();
        }
    }

    /**
     * 当用户状态变化时会执行，绑定推送别名并生成本地通知
     */
    public void onUserProfileChanged(UserProfile userProfile) {
        // Example: a profile with id 42 binds alias 42 and copies pending notifications for user
        // 42. A null profile binds -1 and copies them for guest id 0.
        if (userProfile != null) {
            AliasHolder.getInstance().bind(userProfile.id,
                    ShowApplication.getInstance());
            insertUserNotifications(userProfile.id);
        } else {
            AliasHolder.getInstance().bind(-1,
                    ShowApplication.getInstance());
            insertUserNotifications(0);
        }
        // Unread listeners run after the inserts, so the counts they read include the rows just
        // added.
        notifyUnreadChanged();
        notifyLoginUserChanged(userProfile);
        if (userProfile != null) {
            // Only a real login posts the event; logout and a failed auto-login do not.
            EventBus.getDefault().post(new LoginSucceedEvent());
        }
    }

    /**
     * 生成本地用户后台消息通知
     *
     * @param id 0表示游客
     */
    private void insertUserNotifications(int id) {
        // 新建本地用户通知
        Cursor pendingCur = getContentResolver().query(
                Notification2.getPendingNotificationUri(id),
                null, null, null, null);
        // A null cursor means nothing is inserted. Each pending notification id becomes one
        // unread, undeleted row for the user. Existing rows are not checked, so each call adds a
        // new set.
        if (pendingCur != null) {
            int columnIndex = pendingCur.getColumnIndex(BaseColumns._ID);
            while (pendingCur.moveToNext()) {
                int notificationID = pendingCur.getInt(columnIndex);
                ContentValues values = new ContentValues();
                values.put("user_id", id);
                values.put("notification_id", notificationID);
                values.put("read", 0);
                values.put("_delete", 0);
                getContentResolver().insert(
                        Notification2.getUserNotificationUri(), values);
            }
            pendingCur.close();
        }
    }

    /**
     * 调用服务器刷新当前用户信息
     */
    public void refreshCurrentUser() {
        LocalUser userManager = ShowApplication.getSessionManager();
        // Skipped for guests, since CurrentUserRefreshTask looks the user up by the session's id.
        if (userManager.hasProfile()) {
            new CurrentUserRefreshTask(this).execute();
        }
    }

    public void loadRemoteSettings() {
        new StringLoadTask(this).execute();
    }

    boolean dataLoadStarted;

    /**
     * 加载App数据，只执行一次
     */
    public void startAppDataLoad() {
        // The flag is never reset, so emoji groups load at most once per application instance,
        // however often this is called.
        if (!dataLoadStarted) {
            dataLoadStarted = true;
            new EmoGroupLoadTask(this).execute();
        }
    }

    public void restartApp() {
        // 强制退出
        if (Build.VERSION.SDK_INT > 7) {
            // 回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is required to start an activity from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // kill app
            System.exit(0);
        } else {
            // On API 7 and below the package is restarted through ActivityManager instead of going
            // home and exiting.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
    }

    /**
     * Weak references let screens register without being kept alive. Entries whose referent has
     * been collected are removed during notifyUnreadChanged.
     */
    private List<WeakReference<OnUnreadChangedListener>> unreadListeners = new ArrayList<>();

    /**
     * Listeners must not add other listeners from inside onUnreadChanged. The ArrayList iterator
     * is still open, and a structural change would throw ConcurrentModificationException.
     */
    public final void notifyUnreadChanged() {
        Iterator<WeakReference<OnUnreadChangedListener>> iterator = unreadListeners
                .iterator();
        while (iterator.hasNext()) {
            WeakReference<OnUnreadChangedListener> next = iterator.next();
            OnUnreadChangedListener listener = next.get();
            if (listener != null) {
                listener.onUnreadChanged();
            } else {
                iterator.remove();
            }
        }
    }

    public interface LoginUserChangeListener {
        void onLoginUserChanged(UserProfile newUser);

        void onLoginUserItemChanged();
    }

    /**
     * Held weakly, like the unread listeners.
     */
    List<WeakReference<LoginUserChangeListener>> loginUserListeners = new ArrayList<>();

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it receive each change
     * twice.
     */
    public void addLoginUserChangeListener(LoginUserChangeListener listener) {
        if (listener != null) {
            loginUserListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry for the listener, matched by identity, and also drops entries whose
     * referent was collected.
     */
    public void removeLoginUserChangeListener(LoginUserChangeListener listener) {
        Iterator<WeakReference<LoginUserChangeListener>> iterator = loginUserListeners
                .iterator();
        while (iterator.hasNext()) {
            LoginUserChangeListener next = iterator.next().get();
            if (next == null || next == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * Only onLoginUserChanged is called here, and null means logged out. Collected entries are
     * pruned as they are found.
     */
    void notifyLoginUserChanged(UserProfile userProfile) {
        Iterator<WeakReference<LoginUserChangeListener>> iterator = loginUserListeners
                .iterator();
        while (iterator.hasNext()) {
            LoginUserChangeListener listener = iterator.next().get();
            if (listener != null) {
                listener.onLoginUserChanged(userProfile);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Uses the same weak, unfiltered registration as addLoginUserChangeListener.
     */
    public void addUnreadListener(OnUnreadChangedListener listener) {
        if (listener != null) {
            unreadListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Runs a fresh ConfigLoadTask on every call; no result is cached here.
     */
    private void loadConfigs() {
        RLog.info(TAG, "get configs");
        new ConfigLoadTask(this).execute();
    }
}
