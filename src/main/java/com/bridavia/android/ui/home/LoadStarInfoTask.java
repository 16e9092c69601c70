/*
 * Fetches one user's profile in the background and hands it to the countdown fragment, which then
 * redraws the star's details.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.UserProfile;

/**
 * Loads the scheduled star's profile, with its follow flag, for LiveCountDownFragment.
 */
class LoadStarInfoTask extends SingleDeviceLoginTask<UserProfile> {
    final LiveCountDownFragment fragment;
    final int userid;

    LoadStarInfoTask(LiveCountDownFragment fragment, int userid) {
        this.fragment = fragment;
        this.userid = userid;
    }

    /**
     * Left empty, so no loading indicator is shown.
     */
    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public UserProfile doInBackground() throws Exception {
        // Without an onError override, failures get only the base handling, and fragment.star
        // keeps its previous value.
        return ShowApplication.getSdkClient().getUserInfo(userid);
    }

    @Override
    public void onSuccess(UserProfile result) {
        // The profile is stored first, so it is in place before updateStarInfo runs; the follow
        // tasks later change its attentionflag.
        fragment.star = result;
        fragment.updateStarInfo();
    }
}
