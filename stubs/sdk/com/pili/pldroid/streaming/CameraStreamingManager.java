package com.pili.pldroid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

/**
 * Stand-in for Pili's camera streaming (device-bound, not served): no camera or encoder. It reports
 * states to the app's listener, on the main thread, as a real one does: PREPARING then READY on
 * resume, CONNECTING then STREAMING on startStreaming, SHUTDOWN on stopStreaming, pause or destroy.
 */
public class CameraStreamingManager {

    public enum EncodingType {
        SW_VIDEO_CODEC, SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC
    }

    public static class STATE {
        public static final int PREPARING = 0;
        public static final int READY = 1;
        public static final int CONNECTING = 2;
        public static final int STREAMING = 3;
        public static final int SHUTDOWN = 4;
        public static final int IOERROR = 5;
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object info);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int code);

        boolean onRestartStreamingHandled(int code);

        Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
    }

    public interface FrameCapturedCallback {
        void onFrameCaptured(Bitmap bmp);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile StreamingStateListener listener;
    private volatile boolean prepared, ready, streaming;
    private CameraStreamingSetting setting;
    private EncodingType encodingType;

    /**
     * The context, layout and preview are ignored, so no camera picture ever appears, unlike
     * Pili's manager, which draws the camera into the preview.
     */
    public CameraStreamingManager(Context context, AspectFrameLayout layout, View preview, EncodingType type) {
        encodingType = type;
    }

    /**
     * The profile is dropped here, so no stream address is ever used.
     */
    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        prepared = true;
        return true;
    }

    public boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!ready) {
            ready = true;
            report(STATE.PREPARING);
            report(STATE.READY);
        }
        return true;
    }

    public void pause() {
        stopStreaming();
        ready = false;
    }

    public void destroy() {
        pause();
        prepared = false;
    }

    public synchronized boolean startStreaming() {
        if (!ready) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(STATE.CONNECTING);
            report(STATE.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (streaming) {
            streaming = false;
            report(STATE.SHUTDOWN);
        }
        return true;
    }

    public boolean switchCamera() {
        if (setting != null) {
            setting.cameraId = 1 - setting.cameraId;
        }
        return ready;
    }

    /**
     * No torch is touched; this and turnLightOff only answer whether resume has run.
     */
    public boolean turnLightOn() {
        return ready;
    }

    public boolean turnLightOff() {
        return ready;
    }

    /** Answers a plain grey frame of the preview's size (width and height 0: 720x1280 or 720x960). */
    public void captureFrame(int width, int height, final FrameCapturedCallback callback) {
        boolean wide = setting == null || setting.ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9;
        final Bitmap frame = Bitmap.createBitmap(width > 0 ? width : 720, height > 0 ? height : (wide ? 1280 : 960),
                Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        main.post(new Runnable() {
            public void run() {
                callback.onFrameCaptured(frame);
            }
        });
    }

    public void updateEncodingType(EncodingType type) {
        encodingType = type;
    }

    /**
     * An empty body here, since no native library is loaded.
     */
    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        this.listener = listener;
    }

    private void report(final int state) {
        main.post(new Runnable() {
            public void run() {
                StreamingStateListener l = listener;
                if (l != null) {
                    l.onStateChanged(state, null);
                }
            }
        });
    }
}
