/*
 * Uploads the feedback text held in FeedbackActivity through the SDK client. The progress dialog
 * that onPreExecute shows is dismissed by both onFeedbackSent and onError. Success toasts and
 * closes the activity; failure toasts and leaves it open, so the text can be sent again.
 */
package com.bridavia.android.ui.setting;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.feedback.FeedbackResponse;

class FeedbackTask extends SingleDeviceLoginTask {

    final FeedbackActivity activity;

    FeedbackTask(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        onFeedbackSent((FeedbackResponse) obj);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog(activity.getString(R.string.feedback_uploading));
    }

    public FeedbackResponse runTask() throws Exception {
        return ShowApplication.getSdkClient().sendFeedback(activity.feedback);
    }

    public void onFeedbackSent(FeedbackResponse resp) {
        activity.dismissProgressDialog();

        Toast.makeText(activity.getApplicationContext(), R.string.feedback_succeed, Toast.LENGTH_SHORT).show();

        activity.finish();
    }

    @Override
    public void onError(Exception e1) {
        // super.onError runs first, so the base task's own error handling happens before the
        // dialog is dismissed.
        super.onError(e1);
        activity.dismissProgressDialog();
        // The exception message is not shown here, only the fixed failure string.
        Toast.makeText(activity.getApplicationContext(), R.string.feedback_fail, Toast.LENGTH_SHORT).show();
    }
}
