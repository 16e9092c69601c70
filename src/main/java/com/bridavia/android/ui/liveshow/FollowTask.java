/*
 * Background request that follows a user through the SDK, using the server address stored in the
 * room info. The follow button is disabled while the call runs and re-enabled on either outcome.
 * Success marks the button selected and updates the status text; failure leaves it unselected.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.FragmentActivity;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.ToastUtils;

class FollowTask extends SingleDeviceLoginTask {
    final StarInfoFragment fragment;
    final User user;
    final RoomInfo roomInfo;

    FollowTask(StarInfoFragment starInfoFragment, User user, RoomInfo roomInfo) {
        super();
        fragment = starInfoFragment;
        this.user = user;
        this.roomInfo = roomInfo;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchFollow();
    }

    @Override
    public void onPreExecute() throws Exception {
        // Disabling the button first stops repeated taps from starting a second request before
        // this one ends.
        fragment.btnFollow.setEnabled(false);
    }

    public String fetchFollow() throws Exception {
        return ShowApplication.getSdkClient().addAttentionWithHost(user.userid,
                roomInfo.serverip, roomInfo.serverport);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the String that fetchFollow returned.
        onFollowSucceeded((String) result);
    }

    public void onFollowSucceeded(String result) {
        fragment.btnFollow.setEnabled(true);
        fragment.btnFollow.setSelected(true);
        fragment.tvFollowState.setText("已关注");
        FragmentActivity act = fragment.getActivity();
        // The toast is skipped when the fragment is no longer attached to an activity.
        if (act != null) {
            ToastUtils.show(act, "已成功关注TA");
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        fragment.btnFollow.setEnabled(true);
        // super.onError runs first, then the button is put back to the not-followed state.
        fragment.btnFollow.setSelected(false);
    }
}
