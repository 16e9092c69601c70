/*
 * Unfollow action for the countdown screen's star: doInBackground calls removeAttention, then
 * onSuccess clears the fragment's cached flag and button, or onError reports the failure. The
 * fragment and user id are fixed when the task is built.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;

/**
 * Unfollows the scheduled star of LiveCountDownFragment and turns its follow button off.
 */
class DelAttentionTask extends SingleDeviceLoginTask<String> {
    final LiveCountDownFragment fragment;
    final int userid;

    DelAttentionTask(LiveCountDownFragment fragment, int userid) {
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
        return ShowApplication.getSdkClient().removeAttention(userid);
    }

    @Override
    public void onSuccess(String result) {
        // The cached profile is cleared together with the button, so star.attentionflag and the
        // button stay in step.
        fragment.star.attentionflag = false;
        fragment.updateFollowState(false);
        Toast.makeText(fragment.getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        // The base error handling runs first, then a short failure toast is shown.
        super.onError(e);
        Toast.makeText(fragment.getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
