package com.bridavia.android.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.shadows.ShadowFileImageDecoder;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the job tests: the app starts as Android starts it (ShowApplication.onCreate) against
 * a fresh replacement server; background tasks run on their own threads and post to the main
 * looper, which waitFor() drives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerShowApplication.class, shadows = ShadowFileImageDecoder.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void resetServer() throws Exception {
        server = ServerShowApplication.server();
        server.reset();
    }

    /** Lets this test's background work end, as a process's threads end with it, before the next app starts. */
    @After
    public void endTasks() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundTask.EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's client, as the login screen does, and tells the app. */
    protected UserProfile login(String name, String password) throws Exception {
        UserProfile profile = ShowApplication.getSdkClient().login(name, password);
        ShowApplication.getInstance().onUserProfileChanged(profile);
        return profile;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets running tasks finish and their results reach the main thread. */
    protected void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
