/*
 * Saves, per logged-in user, that the star protocol was accepted, then closes the screen with
 * RESULT_OK. Both the save and isAgreed use the same preferences file, keyed by the session user's
 * id.
 */
package com.bridavia.android.ui.liveshow.star;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 记录当前主播已同意主播协议，然后关闭协议界面
 */
public class StarProtocolAgreeTask extends BackgroundTask<Boolean> {
	private static final String PREFS = "star_protocol";
	final Activity activity;

	public StarProtocolAgreeTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 当前登录的主播是否已同意主播协议
	 */
	public static boolean isAgreed(Context context) {
		// The key is the user id as text, so id 42 is read from key "42"; a user never saved reads
		// false.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean(String.valueOf(ShowApplication.getSessionManager().getId()), false);
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public Boolean doInBackground() throws Exception {
		// commit writes to disk synchronously, so this step sits in doInBackground; its boolean
		// result does not change what onSuccess does.
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(String.valueOf(ShowApplication.getSessionManager().getId()), true).commit();
	}

	@Override
	public void onSuccess(Boolean result) {
		ToastUtils.show(activity, "已同意主播协议");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
