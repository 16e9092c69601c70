/*
 * Background request that removes the follow on a user through the SDK, using the room's server
 * address. While it runs, the follow button is disabled. Success clears the button's selected
 * state and shows the not-followed text and a toast; failure puts it back to selected.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.FragmentActivity;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.ToastUtils;

class UnfollowTask extends SingleDeviceLoginTask {
    final StarInfoFragment fragment;
    final User user;
    final RoomInfo roomInfo;

    UnfollowTask(StarInfoFragment starInfoFragment, User user,
                 RoomInfo roomInfo) {
        super();
        fragment = starInfoFragment;
        this.user = user;
        this.roomInfo = roomInfo;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchUnfollow();
    }

    @Override
    public void onPreExecute() throws Exception {
        // Disabling the button prevents a second follow or unfollow from starting mid-request.
        fragment.btnFollow.setEnabled(false);
    }

    public String fetchUnfollow() throws Exception {
        return ShowApplication.getSdkClient().removeAttentionWithHost(user.userid,
                roomInfo.serverip, roomInfo.serverport);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the String returned by fetchUnfollow.
        onUnfollowSucceeded((String) result);
    }

    public void onUnfollowSucceeded(String result) {
        fragment.btnFollow.setEnabled(true);
        fragment.btnFollow.setSelected(false);
        fragment.tvFollowState.setText("未关注");
        FragmentActivity act = fragment.getActivity();
        // No toast is shown once the fragment is detached from its activity.
        if (act != null) {
            ToastUtils.show(act, "已取消对TA的关注");
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        fragment.btnFollow.setEnabled(true);
        // Restoring the selected state keeps the button showing the star as followed, because the
        // request failed.
        fragment.btnFollow.setSelected(true);
    }
}
