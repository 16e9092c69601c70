package com.bridavia.android.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.bridavia.android.testing.ServerShowApplication;

/**
 * Starts the app's LAUNCHER activity in its host, Robolectric, outside any test:
 * {@code mvn -q test-compile exec:exec@run}.  Robolectric only boots through a JUnit runner, so
 * main() hands one (Launch) to JUnitCore.  The application (ServerShowApplication) first starts
 * the replacement server (stubs/server) on loopback and points the app's own server setting at it.
 * The app runs for $APP_HOST_SECONDS (default 5) of looper time, following the activities it
 * starts and tapping the views named in $APP_HOST_TAP; then the top one's view tree is printed
 * and its window saved as target/app-host.png.
 */
public final class AppHost {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = ServerShowApplication.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no LAUNCHER activity in the manifest");
            }
            ComponentName cn = new ComponentName(app, found.get(0).activityInfo.name);
            System.out.println("AppHost: application " + app.getClass().getName() + ", launching " + cn.getClassName());
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, main.setComponent(cn)).setup().get();

            long seconds = Long.parseLong(System.getenv().getOrDefault("APP_HOST_SECONDS", "5"));
            long end = SystemClock.uptimeMillis() + seconds * 1000;
            // $APP_HOST_TAP: view ids the user taps, in order, once each shows (e.g. "proceed")
            java.util.Deque<String> taps = new java.util.ArrayDeque<>(java.util.Arrays.asList(
                    System.getenv().getOrDefault("APP_HOST_TAP", "").split(",")));
            taps.remove("");
            while (SystemClock.uptimeMillis() < end) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(4);
                if (!taps.isEmpty()) {
                    View target = activity.findViewById(app.getResources().getIdentifier(taps.peek(), "id", app.getPackageName()));
                    if (target != null && target.isShown()) {
                        System.out.println("AppHost: taps #" + taps.poll());
                        target.performClick();
                    }
                }
                // follow the screens the app starts, as Android would
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("AppHost: " + activity.getClass().getSimpleName() + " starts "
                            + next.getComponent().getClassName());
                    Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(nextCls, next).setup().get();
                }
            }
            ShadowLooper.shadowMainLooper().idle();

            View decor = activity.getWindow().getDecorView();
            dump(decor, "");
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/app-host.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("AppHost: " + activity.getClass().getSimpleName() + " is "
                    + (activity.isFinishing() ? "finishing" : "running") + "; window saved to " + png.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            String id = "";
            try {
                id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            } catch (RuntimeException ignored) {
                // an id that is not a resource (View.generateViewId())
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            if (v.getVisibility() == View.VISIBLE) {
                System.out.println(indent + v.getClass().getSimpleName() + id + text
                        + " [" + v.getWidth() + "x" + v.getHeight() + "]");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
