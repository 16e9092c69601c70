/*
 * Base activity that plays a live stream into an OpenGL view and tracks how healthy it is.
 * startPlay builds a new rendering view in the video container, hands its window to the native
 * player, and starts a FrameChecker thread. stopPlay tears this down and stops the checker.
 * isStoped guards both, so each runs once per play cycle, and rtmp keeps the last URL so that
 * replay can restart the same stream when the active network changes. Every five seconds the
 * checker posts a video-state runnable chosen by how much frame data arrived.
 */
package com.bridavia.android.ui.liveshow;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.AVHelp.AndroidVideoWindowImpl;
import com.bridavia.android.AVHelp.GL2JNIView;
import com.bridavia.android.AVHelp.Natives;
import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.NetworkStatusTracker;
import com.bridavia.android.utils.NetworkStatusTracker.ConnectionState;
import com.bridavia.android.widget.VideoStateView;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

public class FeatureVideoActivity extends ShowActivity implements
        NetworkStatusTracker.NetworkStateListener {

    // 视频显示
    protected GLSurfaceView svLiveVideo;

    protected VideoStateView videoStateView;

    private GL2JNIView mVideoRenderingView;

    private AndroidVideoWindowImpl mVideoWindow;

    public AndroidVideoWindowImpl.VideoWindowListener mListener;

    protected static final float surfaceRatio = 0.75f;

    /**
     * Replaced by a fresh instance and run by wrapping it in a new Thread on each startPlay. Its
     * running flag is what stops that thread.
     */
    private FrameChecker frameChecker = new FrameChecker();

    /**
     * startPlay acts only while this is true, and stopPlay and replay act only while it is false.
     */
    private boolean isStoped = true;

    /**
     * The last URL given to startPlay; replay passes it back to startPlay.
     */
    private String rtmp = null;

    Natives avhelp = new Natives();

    public FeatureVideoActivity() {
    }

    @Override
    public void onNetworkStateChanged(ConnectionState connectionState) {
    }

    @Override
    public void onActiveNetworkChanged(NetworkInfo netInfo) {
        // With no network, playback is left as it is. Any connected type, Wi-Fi or mobile,
        // restarts the stream through replay, which does nothing when stopped.
        if (null == netInfo) {
            RLog.warn(TAG, "没有网络连接");
            return;
        }
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            RLog.debug(TAG, "网络连接wifi");
            replay();
        } else {
            RLog.debug(TAG, "网络连接2/3/4G");
            replay();
        }
    }

    /**
     * Extends Thread but is run as the Runnable of a separate Thread. It is stopped only by
     * setting running to false, which takes effect after the current five-second sleep.
     */
    class FrameChecker extends Thread {
        private static final int LOW_FRAME_THRESHOLD = 10000;

        private static final int HIGH_FRAME_THRESHOLD = 50000;

        final FeatureVideoActivity activity = FeatureVideoActivity.this;

        public boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    // Reads the native frame-size counter, waits five seconds and measures how
                    // much it grew. An exception, such as an interrupted sleep, is printed, and
                    // sampling starts again while running is still true.
                    while (running) {
                        long frameSize = avhelp.getFrameSize();
                        Thread.currentThread().sleep(5000);
                        long delta = avhelp.getFrameSize() - frameSize;
                        // Checked again after the sleep, so a checker stopped during the wait
                        // posts no outdated state.
                        if (running) {
                            reportFrameDelta(delta);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("CheckFrames:" + e.getMessage());
                }

            }
            RLog.error("CheckFrames", "check frames thread exit!!!");
        }

        // 根据5秒内收到的帧数据量更新视频状态
        private void reportFrameDelta(long delta) {
            // Example: 60000 sets playing, 20000 buffering and 0 waiting. Values
            // from 1 to 10000 (10000 included) and negative values post nothing and keep the
            // current state.
            if (delta >= HIGH_FRAME_THRESHOLD) {
                handler.post(new SetVideoStatePlayingRunnable(this));
            } else if ((delta > LOW_FRAME_THRESHOLD)
                    && (delta < HIGH_FRAME_THRESHOLD)) {
                handler.post(new SetVideoStateBufferingRunnable(this));
            } else if (delta == 0l) {
                handler.post(new SetVideoStateWaitingRunnable(this));
            }
        }
    }

    /**
     * Restarts only while playing. stopPlay runs first because startPlay builds a new view and
     * player only when isStoped is true.
     */
    protected void replay() {
        if (isStoped) {
            return;
        }
        if ( !StringUtils.isEmpty( rtmp ) )
        {
            stopPlay();
            startPlay(rtmp);
        }
    }
    protected void startPlay(String rtmp) {
        RLog.error(TAG, "starPlay " + this+rtmp);
        if (StringUtils.isEmpty(rtmp)) {
            RLog.error(TAG, "empty rtmp link");
            return;
        }
        RLog.error(TAG, "liveUrl: " + rtmp);
        if(isStoped)
        {
            isStoped = false;
            this.rtmp = rtmp;
            createVideoView();
            avhelp.setVideoWindows(mVideoWindow);
    
            avhelp.startRoomPlay(rtmp);
            // A fresh checker, so a thread stopped by an earlier stopPlay keeps its flag false.
            frameChecker = new FrameChecker();
    
            new Thread(frameChecker).start();
        }
    }

    // OpenGL Views
    public void createVideoView() {
        avhelp.setLog(0);
        mVideoRenderingView = new GL2JNIView(getActivity());

        final ViewGroup videoContainer = (ViewGroup) findViewById(R.id.fl_real_video_container);
        // Any earlier rendering view is removed first, so the container holds only the new
        // surface.
        if (0 < videoContainer.getChildCount()) {
            videoContainer.removeAllViewsInLayout();
            videoContainer.removeAllViews();
        }

        mVideoRenderingView.setZOrderOnTop(false);
        videoContainer.addView(mVideoRenderingView);
        // This window wraps the new view and is what startPlay hands to the native player.
        mVideoWindow = new AndroidVideoWindowImpl(mVideoRenderingView, null);
        mVideoWindow.setListener(new FeatureVideoWindowListener(this));
        mVideoRenderingView.setVisibility(View.VISIBLE);
        mVideoWindow.init();

    }
    protected void stopPlay()
    {
        if(isStoped)
            return;
        isStoped = true;
        
        RLog.error(TAG, "stopPlay " + this);

        // The native player is stopped before its window and view references are cleared and the
        // views are removed.
        avhelp.stopRoomVideo();
        mListener = null;
        mVideoWindow = null;
        mVideoRenderingView = null;
        final ViewGroup videoContainer = (ViewGroup) findViewById(R.id.fl_real_video_container);
        if (0 < videoContainer.getChildCount()) {
            videoContainer.removeAllViewsInLayout();
            videoContainer.removeAllViews();
        }
        // The checker is stopped last; its thread ends after at most one more five-second wait.
        frameChecker.running = false;
    }
    protected void changeVideoStateView(int state) {
        if (videoStateView == null) {
            RLog.error(TAG, "video state view null");
            return;
        }
        videoStateView.setState(state);
    }

    protected boolean isStoped() {
        return isStoped;
    }

    /**
     * Returns 0 when no state view is set.
     */
    protected int getVideoStateViewStatus() {
        if (videoStateView != null) {
            return videoStateView.getState();
        }
        return 0;
    }
}
