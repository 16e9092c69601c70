/*
 * Loads invite rewards in the background for InviteActivity and switches between three views. The
 * loading indicator shows during the request, the content with the rendered rewards shows on
 * success, and the error view shows on failure.
 */
package com.bridavia.android.ui.invite;

import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.invite.rewards.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 加载邀请奖励：加载中显示进度，失败显示可点击重试的提示
 */
class InviteRewardLoader extends BackgroundTask<Response> {

    final InviteActivity activity;

    InviteRewardLoader(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() throws Exception {
        // Hiding the content and error views first resets the screen each time the loader runs
        // again, for example on a retry.
        activity.mLoadingIndicator.setVisibility(View.VISIBLE);
        activity.mContent.setVisibility(View.GONE);
        activity.mLoadError.setVisibility(View.GONE);
    }

    @Override
    public Response doInBackground() throws Exception {
        return ShowApplication.getSdkClient().getInviteRewards();
    }

    @Override
    public void onSuccess(Response result) {
        activity.mLoadingIndicator.setVisibility(View.GONE);
        activity.mContent.setVisibility(View.VISIBLE);
        activity.renderInviteReward(result);
    }

    @Override
    public void onError(Exception e) {
        // The content view stays hidden on error because onPreExecute already hid it.
        super.onError(e);
        activity.mLoadingIndicator.setVisibility(View.GONE);
        activity.mLoadError.setVisibility(View.VISIBLE);
    }
}
