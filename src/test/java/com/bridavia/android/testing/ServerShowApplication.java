package com.bridavia.android.testing;

import android.provider.Settings;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.ImageUrls;

import stubserver.StubServer;

/**
 * The app as the tests and the start command run it: before ShowApplication.onCreate, the
 * replacement server is started on loopback (once per JVM) and the app's own setting points it
 * there, as the developer screen does: the CUSTOM environment with the last custom server.
 * Robolectric runs every test in one JVM, so the app's singletons are dropped first, as a new
 * process would start without them.
 */
public class ServerShowApplication extends ShowApplication {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("stub.http.port", 0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private static final String[] SINGLETONS = {
            "com.bridavia.android.sdk.ShowSdkClient", "com.bridavia.android.sdk.DeviceIdentity",
            "com.bridavia.android.utils.TimeSynchronizer", "com.bridavia.android.utils.emo.EmotionManager",
            "com.bridavia.android.ui.icenter.LevelIconManager", "com.bridavia.android.ui.login2.AliasHolder",
            "com.bridavia.android.open.OpenSites", "com.bridavia.android.sdk.util.ReminderInfo",
            "com.bridavia.android.update.AppUpdateNotifier", "com.selvoza.easyapp.utils.NetworkChecker",
            "com.selvoza.easyapp.utils.ScreenUtil", "com.selvoza.easyapp.utils.AppInfo"};

    private static void dropSingletons() {
        try {
            for (String name : SINGLETONS) {
                java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // the event bus too: a new process has no subscribers left from an earlier one
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ImageUrls.serverUrl = null;
        com.bridavia.android.update.UmengUpdateManager.updateInProgress = false;
    }

    @Override
    public void onCreate() {
        dropSingletons();
        // the device's own id, which every Android device has and Robolectric leaves empty
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SharedPrefsUtil.init(this);
        SharedPrefsUtil.setLastCusServer("127.0.0.1:" + server().httpPort());
        ImageUrls.setEnvironment(ImageUrls.Environment.CUSTOM);
        super.onCreate();
    }
}
