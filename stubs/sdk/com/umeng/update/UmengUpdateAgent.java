package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Umeng's update agent (not served). A check answers "no update" unless a test's
 * own call to setTestResponse gave it a response; download (from the response's path) and install
 * go through the app's listeners.
 */
public class UmengUpdateAgent {

    private static UpdateResponse testResponse;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    /** Test hook: the response the next checks answer with; null answers "no update". */
    public static void setTestResponse(UpdateResponse response) {
        testResponse = response;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignored: this stub shows no dialog, unlike Umeng, whose update dialog reports button taps
     * here.
     */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    /**
     * Ignored, unlike Umeng, which skips checks off Wi-Fi when this is true.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /**
     * Ignored, unlike Umeng, which pops up its own update dialog unless this is false.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * Asks no server, unlike Umeng; the answer is testResponse, and with no update listener
     * nothing is reported.
     */
    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        final UpdateResponse response = testResponse;
        if (listener != null) {
            main(new Runnable() {
                public void run() {
                    listener.onUpdateReturned(response != null ? UpdateStatus.Yes : UpdateStatus.No, response);
                }
            });
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    /** The downloaded apk of this response, or null before a download finished. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = apkFile(context, response);
        return file.isFile() ? file : null;
    }

    public static void startDownload(final Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        new Thread(new Runnable() {
            public void run() {
                File file = apkFile(context, response);
                File part = new File(file.getPath() + ".part");
                boolean ok = false;
                try {
                    report(listener, -1, 0, null);
                    HttpURLConnection conn = (HttpURLConnection) new URL(response.path).openConnection();
                    int total = conn.getContentLength();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n, done = 0, last = 0;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            int pct = total > 0 ? (int) (done * 100L / total) : 0;
                            if (pct > last) {
                                last = pct;
                                report(listener, 0, pct, null);
                            }
                        }
                    }
                    ok = part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                }
                report(listener, 1, ok ? UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS : UpdateStatus.DOWNLOAD_COMPLETE_FAIL,
                        ok ? file.getPath() : null);
            }
        }).start();
    }

    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File apkFile(Context context, UpdateResponse response) {
        return new File(context.getCacheDir(), "umeng_update_" + response.version + ".apk");
    }

    /** kind -1 start, 0 progress, 1 end; on the main thread, as the listener touches views. */
    private static void report(final UmengDownloadListener l, final int kind, final int value, final String file) {
        if (l == null) {
            return;
        }
        main(new Runnable() {
            public void run() {
                if (kind < 0) {
                    l.OnDownloadStart();
                } else if (kind == 0) {
                    l.OnDownloadUpdate(value);
                } else {
                    l.OnDownloadEnd(value, file);
                }
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
