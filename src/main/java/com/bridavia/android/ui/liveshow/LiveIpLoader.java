/*
 * Background task that asks the SDK client for the live server address of the activity's star
 * user, stores a non-empty result as the room's live IP, then starts playback.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;

class LiveIpLoader extends BackgroundTask {
    final LiveShowActivity activity;

    LiveIpLoader(final LiveShowActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onSuccess(final Object result) {
        // The cast holds because doInBackground returns the String from fetchLiveIp.
        applyLiveIp((String) result);
    }


    @Override
    public Object doInBackground() throws Exception {
        return fetchLiveIp();
    }


    @Override
    public void onPreExecute() throws Exception {
        // NOTHING to do

    }

    public String fetchLiveIp() throws Exception {
        return ShowApplication.getSdkClient().getLiveServerAddress(activity.starUserId);
    }

    public void applyLiveIp(String ip) {
        // An empty address leaves the existing roomInfo.liveip in place, and startPlay runs either
        // way.
        if (!StringUtils.isEmpty(ip)) {
            activity.roomInfo.liveip = ip;
        }

        activity.startPlay();
    }

}
