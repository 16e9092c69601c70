/*
 * Owns the single status-bar notification that tracks an APK download started by downloadApk and
 * later offers the installer; the notification is keyed by the download layout id. Its
 * package-visible fields are shared state: the download worker writes lastPercent and posts
 * runnables to mainHandler, and those runnables read notification, notificationView and
 * lastPercent on the main thread. showDownloadNotification must run before any progress refresh,
 * because it creates notificationView. checkUpdate separately runs a server version check that may
 * ask the activity to show an update dialog.
 */
package com.bridavia.android.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.bridavia.android.R;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.File;

public class AppUpdateNotifier {
	private static AppUpdateNotifier instance;

	/**
	 * Keeps the application context, not the caller's, and binds the handler to the main looper so
	 * posted runnables can touch notification views.
	 */
	private AppUpdateNotifier(Context context) {
		this.context = context.getApplicationContext();
		this.mainHandler = new Handler(context.getMainLooper());
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Lazily creates the instance on the first call; later calls ignore their context argument.
	 */
	public static AppUpdateNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new AppUpdateNotifier(context);
		}
		return instance;
	}

	public static final int PROGRESS_MAX = 100;

	NotificationManager notificationManager;
	Notification notification;
	Handler mainHandler;
	Context context;

	private boolean running = false;

	/**
	 * Runs on the download thread and computes a whole percent in long arithmetic to avoid int
	 * overflow, e.g. 3,000,000 of 6,000,000 bytes gives 300,000,000 / 6,000,000 = 50. A refresh is
	 * posted only when the value rises above lastPercent, so a large file costs one post per
	 * percent rather than one per chunk. A total of zero or less (unknown length) posts nothing.
	 */
	final void updateProgress(int total, int downloaded) {
		if (total > 0) {
			int progress = (int) ((long) downloaded * 100 / total);
			if (progress > lastPercent) {
				// 显示通知
				lastPercent = progress;
				mainHandler.post(new ProgressUpdateRunnable(this));
			}
		}
	}

	/**
	 * Last percent shown; written on the worker thread by ApkDownloadTask and updateProgress, and
	 * read on the main thread by ProgressUpdateRunnable.
	 */
	int lastPercent = 0;

	/**
	 * Must run on the main thread. It builds a fresh notification whose custom view starts at 0 of
	 * PROGRESS_MAX and whose tap opens the launcher activity, then posts it under the layout id
	 * that later refreshes and cancels reuse.
	 */
	final void showDownloadNotification() {
		// 自定义显示view
		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setClass(context, MainActivityV3.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification = new Notification();
		notification.contentIntent = contentIntent;
		notification.tickerText = "正在下载新版本";
		notification.icon = R.drawable.ic_logo;
		// 下载显示view
		notificationView = new RemoteViews(context.getPackageName(),
				R.layout.notification_newversion_download);
		notification.contentView = notificationView;
		notificationView.setProgressBar(R.id.notif_progress, PROGRESS_MAX, 0,
				false);
		notificationView.setTextViewText(R.id.notif_percent, "0%");
		notificationManager.notify(R.layout.notification_newversion_download,
				notification);
	}

	/**
	 * Returns at once; the download and every notification change happen through ApkDownloadTask
	 * and the runnables it posts.
	 */
	public void downloadApk(String url) {
		new Thread(new ApkDownloadTask(this, url)).start();
	}

	/**
	 * Runs CheckUpdateTask asynchronously; that task's callbacks handle the result against the
	 * given activity.
	 */
	public void checkUpdate(Activity activity) {
		RLog.info("UpdateManager", "check app update");
		new CheckUpdateTask(this, activity).execute();
	}

	RemoteViews notificationView;

	/**
	 * Replaces the notification object with one whose tap opens the package installer on the
	 * downloaded file; reusing the same id makes it take the place of the progress notification.
	 */
	final void showInstallNotification(String filePath) {
		// 下载完成后显示安装通知
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent intent = PendingIntent.getActivity(context, 0, i, 0);
		notification = new Notification();
		notification.contentIntent = intent;
		notification.tickerText = "版本下载完成，点击安装";
		notification.icon = R.drawable.ic_logo;
		notification.setLatestEventInfo(context, "版本下载完成", "点击安装", intent);
		notificationManager.notify(R.layout.notification_newversion_download,
				notification);
	}

	private boolean notified = false;

	/**
	 * 消除notification栏消息
	 */
	private void cancelNotification() {
		// Uses the same id as every notify here, so it removes whichever of the progress or
		// install notification is showing.
		notificationManager.cancel(R.layout.notification_newversion_download);
	}
}
