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

    @Override
    public void onCreate() {
        // the device's own id, which every Android device has and Robolectric leaves empty
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SharedPrefsUtil.init(this);
        SharedPrefsUtil.setLastCusServer("127.0.0.1:" + server().httpPort());
        ImageUrls.setEnvironment(ImageUrls.Environment.CUSTOM);
        super.onCreate();
    }
}
