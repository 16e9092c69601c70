/*
 * Fetches the daily login rewards off the main thread and records in shared preferences that the
 * current user's reward was handled. When the response carries a reward, it goes to the activity's
 * handler as message 1126. The user id is captured at construction, so the preference marked
 * belongs to the account logged in at that moment.
 */
package com.bridavia.android.ui.main3;

import android.os.Message;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.api.login.reward.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 获取每日登录奖励；有奖励时交给主界面的handler（消息1126）显示
 */
class LoginRewardTask extends BackgroundTask<Response> {
    final BaseMainActivity activity;
    final long userId;

    LoginRewardTask(BaseMainActivity activity) {
        this.activity = activity;
        this.userId = ShowApplication.getSessionManager().getId().intValue();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public Response doInBackground() throws Exception {
        return ShowApplication.getSdkClient().getLoginRewards();
    }

    @Override
    public void onSuccess(Response response) {
        // Marked before the response is checked, so the day counts as done even when no reward
        // comes back or the response is null.
        SharedPrefsUtil.setLoginRewardDone(userId);
        if (response != null && response.hasReward) {
            Message msg = activity.handler.obtainMessage(1126);
            msg.obj = response;
            activity.handler.sendMessage(msg);
        }
    }
}
