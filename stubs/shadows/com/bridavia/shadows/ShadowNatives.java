package com.bridavia.shadows;

import com.bridavia.android.AVHelp.Natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the native video libraries (libimeida, libreshowvideo) behind
 * AVHelp.Natives: no library is loaded and nothing is decoded or recorded. The stream counter
 * (getStreamTotal) grows by BYTES_PER_SECOND of real time while a room plays, from startRoomPlay
 * (or startAVPlay) to the stop call, so the frame checker sees video. Registered in
 * robolectric.properties.
 */
@Implements(Natives.class)
public class ShadowNatives {

    /** 100 000 bytes per 5 s: FeatureVideoActivity's checker reads 50 000 or more as playing. */
    public static final long BYTES_PER_SECOND = 20000;

    private long total;
    private long since = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected synchronized void startRoomPlay(String roomIpAddress) {
        if (since < 0) {
            since = System.nanoTime();
        }
    }

    @Implementation
    protected synchronized void stopRoomPlay() {
        total = getStreamTotal();
        since = -1;
    }

    @Implementation
    protected void startAVPlay(String url, String src) {
        startRoomPlay(url);
    }

    @Implementation
    protected void stopAVPlay() {
        stopRoomPlay();
    }

    @Implementation
    protected synchronized long getStreamTotal() {
        return since < 0 ? total : total + (System.nanoTime() - since) / 1000000L * BYTES_PER_SECOND / 1000L;
    }

    @Implementation
    protected long msversion() {
        return 1;
    }

    @Implementation
    protected double stopAVSingleRecord() {
        return 0;
    }

    @Implementation
    protected void setVideoWindows(Object surfaceView) {
    }

    @Implementation
    protected void setVideoPreviewWindowId(Object surfaceView) {
    }

    @Implementation
    protected void setLog(int id) {
    }

    @Implementation
    protected void openAVSingleRecord(String filepath, String tag) {
    }

    @Implementation
    protected void startAVSingleRecord() {
    }

    @Implementation
    protected void startVideo(String tag, String trackId, String pubThumb, String userHead) {
    }

    @Implementation
    protected void stopVideo() {
    }

    @Implementation
    protected void switchVCapture() {
    }

    @Implementation
    protected void startPhone(String ipAddr, String mediaPort) {
    }

    @Implementation
    protected void stopPhone() {
    }

    @Implementation
    protected void convertVideoFormat(String file, String tag) {
    }
}
