/*
 * Follow action for the countdown screen's star: doInBackground calls addAttention, then onSuccess
 * updates the fragment's cached flag and button, or onError reports the failure. The fragment and
 * user id are fixed when the task is built.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;

/**
 * Follows the scheduled star of LiveCountDownFragment and turns its follow button on.
 */
class AddStarAttentionTask extends SingleDeviceLoginTask<String> {
    final LiveCountDownFragment fragment;
    final int userid;

    AddStarAttentionTask(LiveCountDownFragment fragment, int userid) {
        this.fragment = fragment;
        this.userid = userid;
    }

    /**
     * Left empty, so no progress is shown while the request runs.
     */
    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public String doInBackground() throws Exception {
        // The returned string is not inspected; any exception counts as failure.
        return ShowApplication.getSdkClient().addAttention(userid);
    }

    @Override
    public void onSuccess(String result) {
        // The cached profile is updated together with the button, so later reads of
        // star.attentionflag agree with the button.
        fragment.star.attentionflag = true;
        fragment.updateFollowState(true);
        Toast.makeText(fragment.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        // The base error handling runs first, then a short failure toast is shown.
        super.onError(e);
        Toast.makeText(fragment.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
    }
}
