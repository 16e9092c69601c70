/*
 * Base class for background tasks that recover from an expired login. When the task finishes with
 * LoginExpired and the SDK client has saved credentials, postResult logs in again and reruns
 * doInBackground once before delivering the outcome. If the error remains, onError clears the
 * session and, when the attached context is an Activity, shows a warning dialog. attachContext
 * both stores that context and starts the task, so a task started without it shows no dialog.
 */
package com.bridavia.android.app;

import android.app.Activity;
import android.content.Context;

import com.bridavia.android.sdk.exception.LoginExpired;
import com.bridavia.android.utils.DialogFactory;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.task.BackgroundTask;

public abstract class SingleDeviceLoginTask<T> extends BackgroundTask<T> {
    private Context context;

    /**
     * Allows one retry per task instance; a second LoginExpired falls through to super.postResult.
     */
    private boolean loginRetried = false;

    public void attachContext(Context context) {
        this.context = context;
        super.execute();
    }

    @Override
    protected void postResult() {

        // On an expired login, log in again once and rerun the task
        if(this.exception instanceof LoginExpired
                && !this.loginRetried
                && !ShowApplication.getSdkClient().hasNoSavedCredentials()) {
            // Set before autoLogin so the recursive postResult below cannot retry again.
            this.loginRetried = true;
            try {
                ShowApplication.getSdkClient().autoLogin();
            }
            catch (Exception e) {
                e.printStackTrace();
                // If autoLogin fails, the original LoginExpired is delivered through the normal
                // path.
                super.postResult();
                return;
            }

            // Clearing the old exception lets a successful rerun be reported as a success.
            this.exception = null;
            try {
                this.result = doInBackground();
            }
            catch (Exception e) {
                this.exception = e;
            }
            // With loginRetried now true, this call goes straight to super.postResult with either
            // the new result or the new exception.
            postResult();
        }
        else {
            super.postResult();
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Only an Activity can host the dialog; instanceof already excludes null.
        if(e instanceof  LoginExpired && context != null && context instanceof Activity) {
            ShowApplication.getSessionManager().clear();
            showConflictDialog((Activity) context);
        }
    }

    private void showConflictDialog(Activity activity) {
        EasyDialog.Builder builder = DialogFactory.createDialog(activity);
        builder.setTitle("警告");
        builder.setMessage("您的账号已在其他移动设备登录，如非本人操作，则账号可能存在安全风险！");
        builder.setPositiveButton("确定", new RelogonClickListener(this, activity));
        builder.build().show();
    }
}
