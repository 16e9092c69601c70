package cn.nodemedia;

import android.view.View;

/**
 * Stand-in for NodeMedia's native live player (not served): no decoder. startPlay reports to the
 * app's delegate, from a player thread, the events a real player reports when a stream plays:
 * 1000 connecting, 1001 connected, 1104 the video size "WxH" (VIDEO_SIZE), 1102 buffer full.
 * stopPlay stops it; nothing more is reported for that play.
 */
public class LivePlayer {

    public interface LivePlayerDelegate {
        void onEventCallback(int event, String msg);
    }

    public static volatile String VIDEO_SIZE = "640x360";

    private static volatile LivePlayerDelegate delegate;
    private static volatile View view;
    private static volatile int play;

    public static void setUIVIew(View surface) {
        view = surface;
    }

    public static void setDelegate(LivePlayerDelegate d) {
        delegate = d;
    }

    public static synchronized int startPlay(final String url) {
        final int id = ++play;
        new Thread(new Runnable() {
            public void run() {
                report(id, 1000, "connecting " + url);
                report(id, 1001, "connected");
                report(id, 1104, VIDEO_SIZE);
                report(id, 1102, "buffer full");
            }
        }, "LivePlayer").start();
        return 0;
    }

    public static synchronized int stopPlay() {
        play++;
        return 0;
    }

    private static void report(int id, int event, String msg) {
        LivePlayerDelegate d = delegate;
        if (id == play && d != null) {
            d.onEventCallback(event, msg);
        }
    }
}
