/*
 * Submits identity-verification details (name, ID number, contact and the activity's cropped
 * photo) through the SDK client as a background task bound to AuthenticationActivity. onPreExecute
 * shows a progress dialog, doInBackground calls submitInfo, and onSuccess or onError dismisses
 * that dialog and shows a toast. On success it also records the new verification status in the
 * session, notifies the application that the profile changed and closes the activity.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;

class AuthSubmitTask extends BackgroundTask {

    final AuthenticationActivity activity;
    final String realName;
    final String idNumber;
    final String contact;

    AuthSubmitTask(AuthenticationActivity activity, String name, String certId, String mobile) {
        this.activity = activity;
        realName = name;
        idNumber = certId;
        contact = mobile;
    }

    @Override
    public void onSuccess(Object result) {
        onSubmitted((Void) result);
    }

    @Override
    public Void doInBackground() throws Exception {
        return submitInfo();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog("正在提交", false);
    }

    public Void submitInfo() throws Exception {
        // mCroppedPhoto is read from the activity when this call runs, not when the task is built,
        // so the photo must be set on the activity by then.
        ShowApplication.getSdkClient().submitAuthentication(realName, idNumber, contact, activity.mCroppedPhoto);
        return null;
    }

    public void onSubmitted(Void result) {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "提交完成", Toast.LENGTH_SHORT).show();
        // Status 1 is shown as under review in AuthenticationStatusActivity. It is set locally, so the settings
        // screen updates without a refresh from the server.
        ShowApplication.getSessionManager().setVerifyStatus(1);

        UserProfile user = ShowApplication.getSessionManager().getProfile();
        // This runs after setVerifyStatus, so the profile-change notification comes after the
        // status update.
        ShowApplication.getInstance().onUserProfileChanged(user);

        activity.finish();
    }

    @Override
    public void onError(Exception e) {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
    }

}
