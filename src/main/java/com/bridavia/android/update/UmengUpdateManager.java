/*
 * Drives update checks through the Umeng update agent, using only static state. init stores the
 * context and configures the agent, and checkUpdate picks a result listener by mode. When an
 * update is found, those listeners call showUpdateDialog, which builds a non-cancelable custom
 * dialog whose buttons install an already downloaded file, start a download, or dismiss.
 * Dismissing runs the completion listener and, if the remote force_update value exceeds the
 * installed version code, restarts the app. The static context is shared with the listener classes
 * and must be set by init before any check.
 */
package com.bridavia.android.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.FileUtil;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UmengUpdateManager {

	private static final String TAG = "UmengUpdateManager";

	public interface OnUpdateCompleteListener {
		void onUpdateComplete();
	}

	public static enum UpdateMode {
		MAIN, SETTING
	}

	/**
	 * Once true, later MAIN-mode checks return at once; SETTING checks ignore it.
	 */
	public static boolean updateInProgress = false;

	/**
	 * Read by the listener classes for toasts, downloads and installs.
	 */
	static Context context;

	public final static String FORCE_UPDATE_KEY = "force_update";

	/**
	 * The single callback run when a MAIN check finds no update or the update dialog is dismissed;
	 * setting a new one replaces the old.
	 */
	private static OnUpdateCompleteListener updateCompleteListener;

	public static void setOnUpdateCompleteListener(
			OnUpdateCompleteListener listener) {
		updateCompleteListener = listener;
	}

	public static OnUpdateCompleteListener getOnUpdateCompleteListener() {
		return updateCompleteListener;
	}

	/**
	 * Returns without doing anything while the stored context is null, so init must run first;
	 * then it replaces the stored context with context1. SETTING mode shows a toast and calls
	 * forceUpdate with a toast-reporting listener. MAIN mode uses UpdateCompleteListener and the
	 * agent's plain update call.
	 */
	public static void checkUpdate(Context context1, UpdateMode mode) {
		if (context == null)
			return;
		context = context1;
		if (mode == UpdateMode.SETTING) {
			ToastUtils.show(context, "正在检查更新...");
			UmengUpdateAgent.setUpdateListener(new UpdateToastListener());
			UmengUpdateAgent.forceUpdate(context);
		} else {
			if (updateInProgress)
				return;
			updateInProgress = true;
			UmengUpdateAgent.setUpdateListener(new UpdateCompleteListener());
			UmengUpdateAgent.update(context);
		}
	}

	/**
	 * Configures the agent: debug logging follows the app's debug flag, checks are not limited to
	 * Wi-Fi, and the agent's automatic popup is off, so found updates reach the listeners and this
	 * class's own dialog.
	 */
	public static void init(Context context1) {
		context = context1;
		// u-mini sdk 日志打印
		UpdateConfig.setDebug(ShowApplication.debugMode);
		// u-mini 不限于WIFI下更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// u-mini 关闭自动更新弹窗
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setDialogListener(new ForceUpdateDialogListener());
		RLog.debug(TAG, "5");

	}

	/**
	 * Installed 10 with remote "12" gives true; remote "10" gives false. A missing or non-numeric
	 * value makes Integer.valueOf throw, which is caught and yields false.
	 */
	private static boolean isForceUpdate() {
		int versionCode = AppInfo.getInstance().getVersionCode();
		String do_force_update = MobclickAgent.getConfigParams(context,
				FORCE_UPDATE_KEY);
		try {
			if (versionCode < Integer.valueOf(do_force_update)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Dismissing also triggers UpdateDismissListener; after that, the app restarts when
	 * isForceUpdate holds.
	 */
	static void dismissUpdateDialog(Dialog dialog) {
		dialog.dismiss();
		if (isForceUpdate()) {
			ShowApplication.getInstance().restartApp();
		}
	}

	/**
	 * Fills the dialog from updateInfo; target_size is parsed as a long for display, so a null or
	 * non-numeric size throws here.
	 */
	static void showUpdateDialog(UpdateResponse updateInfo) {
		Dialog dialog = new EasyDialog.Builder(context,
				R.layout.dialog_update).build();
		dialog.setOnDismissListener(new UpdateDismissListener());
		TextView tv_versionName = (TextView) dialog
				.findViewById(R.id.tv_versionName);
		TextView tv_updateLog = (TextView) dialog
				.findViewById(R.id.tv_updateLog);
		TextView tv_versionSize = (TextView) dialog
				.findViewById(R.id.tv_versionSize);
		View operateContainer = dialog.findViewById(R.id.ll_operateContainer);
		Button btn_versionDelay = (Button) dialog
				.findViewById(R.id.btn_versionDelay);
		Button btn_versionUpdate = (Button) dialog
				.findViewById(R.id.btn_versionUpdate);
		View progressContainer = dialog
				.findViewById(R.id.ll_progress_container);
		// Hidden until DownloadClickListener swaps it in for the buttons.
		progressContainer.setVisibility(View.GONE);
		ProgressBar pb_version_progress = (ProgressBar) dialog
				.findViewById(R.id.pb_version_progress);
		TextView tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
		Button btn_versionCancel = (Button) dialog
				.findViewById(R.id.btn_versionCancel);
		tv_versionName.setText("最新版本：" + updateInfo.version);
		tv_updateLog.setText(updateInfo.updateLog);
		tv_versionSize.setText("新版本大小："
				+ FileUtil.formatSize(Long.valueOf(updateInfo.target_size)));

		// 设置“稍后”按钮监听器
		if (isForceUpdate()) {
			// Under a forced update the same button is labelled exit; its listener doesn't change,
			// because dismissUpdateDialog is what restarts the app.
			btn_versionDelay.setText("退出");
		} else {
			btn_versionDelay.setText("稍后");
		}
		btn_versionDelay.setOnClickListener(new DialogDismissClickListener(
				dialog));
		// 判断是否有新版本文件
		File apkFile = UmengUpdateAgent.downloadedFile(context, updateInfo);
		// A file the agent already downloaded for this response skips straight to install.
		if (apkFile != null) {
			btn_versionUpdate.setText("安装");
			btn_versionUpdate.setOnClickListener(new InstallClickListener(
					apkFile));
		} else {
			btn_versionUpdate.setText("更新");
			// 添加“更新”按钮监听器：开始下载
			btn_versionUpdate.setOnClickListener(new DownloadClickListener(
					tv_versionSize, operateContainer, progressContainer,
					tv_progress, pb_version_progress, updateInfo,
					btn_versionUpdate));
		}

		// 添加“取消”下载监听器
		btn_versionCancel.setOnClickListener(new DialogCancelClickListener(
				dialog));
		// 设置相关属性
		dialog.setCancelable(false);
		// The back key and outside taps cannot close the dialog, so every exit goes through a
		// button and dismissUpdateDialog.
		dialog.setCanceledOnTouchOutside(false);
		// 显示对话框
		dialog.show();
	}

}
