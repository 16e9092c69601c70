/*
 * Process-wide helper holding the application context for screen sizes and dp/pixel conversions,
 * plus a static probe for camera availability. init must be called once before getInstance, which
 * returns null until then.
 */
package com.selvoza.easyapp.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static ScreenUtil instance;
    private static Context context;
    private int screenShort;
    private int screenLong;

    private ScreenUtil(Context context) {
        ScreenUtil.context = context.getApplicationContext();
    }

    public static ScreenUtil init(Context context) {
        if (instance == null)
            instance = new ScreenUtil(context);
        return instance;
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    /**
     * 摄像头能否打开：没有摄像头或被禁止使用时为false
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Camera.open() returns null when the device has no back-facing camera and throws when
            // the camera is in use or not allowed; both cases count as unavailable.
            camera = Camera.open();
        } catch (Exception e) {
        }
        if (camera == null) {
            return false;
        }
        // Released at once so the probe does not keep hold of the camera.
        camera.release();
        return true;
    }

    public int getScreenShort() {
        // Metrics are read on each call, so the values follow rotation, and both fields are
        // refreshed whichever getter runs.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width > height) {
            screenShort = height;
            screenLong = width;
        } else {
            screenShort = width;
            screenLong = height;
        }
        return screenShort;
    }

    public int getScreenLong() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width > height) {
            screenShort = height;
            screenLong = width;
        } else {
            screenShort = width;
            screenLong = height;
        }
        return screenLong;
    }

    public int dp2px(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public int px2dp(int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
