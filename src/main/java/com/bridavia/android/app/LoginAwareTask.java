/*
 * Base class for background tasks that react to an expired login. attachContext stores the context
 * and starts the task. When checkLogin is set and the stored exception is LoginExpired, onComplete
 * refreshes the user info and reruns doInBackground once. In every other case it goes straight to
 * the base onComplete.
 */
package com.bridavia.android.app;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.R;
import com.bridavia.android.event.LogoutEvent;
import com.bridavia.android.sdk.exception.LoginExpired;
import com.bridavia.android.utils.DialogUtils;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.task.BackgroundTask;

import de.greenrobot.event.EventBus;

/**
 * On LoginExpired it logs the user out and posts LogoutEvent.
 * With an Activity context it also shows the kicked dialog.
 */
public abstract class LoginAwareTask<T> extends BackgroundTask<T> {

	private Context context;

	private boolean checkLogin = false;

	public LoginAwareTask() {
		super();
	}

	/**
	 * The context must be set before execute so that onError can find the Activity when a
	 * LoginExpired arrives.
	 */
	public void attachContext(Context context) {
		this.context = context;
		super.execute();
	}

	@Override
	public void onComplete() {
		// handling stops a second pass: the recursive onComplete call below sees it true and goes
		// to the base onComplete.
		if (checkLogin && exception instanceof LoginExpired
				&& !handling) {
			if (ShowApplication.getSessionManager().hasProfile()) {
				handling = true;
				// The old exception is cleared so that a successful refresh and retry end with no
				// error.
				exception = null;
				try {
					// reset first
					ShowApplication.getSdkClient().getUserInfo(ShowApplication.getSessionManager().getId());
				} catch (Exception e) {
					exception = e;
					e.printStackTrace();
					// If the user-info refresh fails, that new exception is what the base
					// onComplete reports, and doInBackground is not rerun.
					super.onComplete();
					return;
				}
				// then retry
				try {
					// The retry runs directly inside onComplete and stores its result or exception
					// in the inherited fields.
					result = doInBackground();
				} catch (Exception e) {
					exception = e;
				}
				onComplete();
				return;
			}
		}
		super.onComplete();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// Only LoginExpired clears the session. Other exceptions get just the base handling.
		if (e instanceof LoginExpired) {
			ShowApplication.getSessionManager().clear();
			EventBus.getDefault().post(new LogoutEvent());
			if (context != null && context instanceof Activity) {
				showKickedDialog((Activity) context);
			}
		}

	}

	private boolean handling = false;

	/**
	 * Positive opens the login screen through LogoutClickListener; negative uses
	 * CancelClickListener.
	 */
	private void showKickedDialog(final Activity activity) {
		EasyDialog.Builder builder = DialogUtils
				.createScrollDialog(activity);
		builder.setTitle("警告");
		builder.setMessage("您的账号已在其他移动设备登录，如非本人操作，则账号可能存在安全风险！");

		builder.setPositiveButton(R.string.ensure,
				new LogoutClickListener(this, activity));
		builder.setNegativeButton(R.string.cancel,
				new CancelClickListener(this));
		builder.build().show();
	}

}
