/*
 * Sets a new password from SettingActivity as a login-aware background task that sends only the
 * new password through the SDK client. A progress dialog is shown before the call and dismissed on
 * either outcome. On success the cached profile is marked as having a password, the view is
 * refreshed, the DIALOG_SET_PWD dialog is dismissed and the user is logged out. On error the
 * exception's message is shown in a toast, or a generic failure string when that message is empty.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdResponse;
import com.selvoza.easyapp.utils.StringUtils;

class SetPwdTask extends LoginAwareTask {

    final SettingActivity activity;
    final String password;

    SetPwdTask(SettingActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result) {
        onPasswordChanged((ChgpwdResponse) result);
    }

    @Override
    public ChgpwdResponse doInBackground() throws Exception {
        return submitNewPassword();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog(activity.getString(R.string.chgpwd_changing));
    }

    public ChgpwdResponse submitNewPassword() throws Exception {
        return ShowApplication.getSdkClient().setPassword(password);
    }

    public void onPasswordChanged(ChgpwdResponse result) {
        // This is cleared before updateView runs, so the refresh sees passwordnotset as 0.
        ShowApplication.getSessionManager().getProfile().passwordnotset = 0;
        activity.updateView();
        activity.dismissProgressDialog();
        activity.dismissDialog(SettingActivity.DIALOG_SET_PWD);
        // Logout comes last, after both dialogs are closed.
        activity.logout();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.dismissProgressDialog();
        String msg = activity.getString(R.string.chgpwd_fail);
        if (!StringUtils.isEmpty(e.getMessage())) {
            msg = e.getMessage();
        }
        Toast.makeText(activity.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
