/*
 * Changes or sets the account password for ChgpwdActivity as a login-aware background task. The
 * activity's mModeSet flag chooses between setting a password from the new value alone and
 * changing it with the old and new values, and the same flag picks the success message. On success
 * the cached profile is marked as having a password and the activity closes. On error the
 * exception's message is shown if it has one, otherwise a generic failure string.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chgpwd.ChgpwdResponse;
import com.selvoza.easyapp.utils.StringUtils;

class ChangePwdTask extends LoginAwareTask {

    final ChgpwdActivity activity;

    ChangePwdTask(ChgpwdActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(Object result) {
        onChangeSucceeded((ChgpwdResponse) result);
    }

    @Override
    public ChgpwdResponse doInBackground() throws Exception {
        return changePassword();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog(activity.getString(R.string.chgpwd_changing));
    }

    public ChgpwdResponse changePassword() throws Exception {
        // The activity fields are read at run time. For example, with mModeSet true only mNew1 is
        // sent and mOldp is ignored.
        return activity.mModeSet ? ShowApplication.getSdkClient().setPassword(activity.mNew1) : ShowApplication
                .getSdkClient().changePassword(activity.mOldp, activity.mNew1);
    }

    public void onChangeSucceeded(ChgpwdResponse result) {
        ShowApplication.getSessionManager().getProfile().passwordnotset = 0;

        activity.dismissProgressDialog();
        Toast.makeText(activity.getApplicationContext(),
                activity.mModeSet ? R.string.setpwd_succeed : R.string.chgpwd_succeed, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(Exception e) {
        // The base LoginAwareTask error handling runs before this screen's own cleanup.
        super.onError(e);
        activity.dismissProgressDialog();
        // A null or empty exception message keeps this default, and any non-empty message replaces
        // it.
        String msg = activity.getString(R.string.chgpwd_fail);
        if (!StringUtils.isEmpty(e.getMessage())) {
            msg = e.getMessage();
        }
        Toast.makeText(activity.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
