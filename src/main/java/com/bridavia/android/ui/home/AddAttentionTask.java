/*
 * Follows a star on the server. doInBackground calls the SDK client's addAttention with the star's
 * userid. On success it marks the star as followed and refreshes the owning fragment's adapter so
 * the list redraws; on failure it shows a toast.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

class AddAttentionTask extends SingleDeviceLoginTask<String> {
    final MyAttentionFragment fragment;
    final Star star;

    AddAttentionTask(MyAttentionFragment myAttentionFragment, Star star) {
        fragment = myAttentionFragment;
        this.star = star;
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public String doInBackground() throws Exception {
        return ShowApplication.getSdkClient().addAttention(star.userid);
    }

    @Override
    public void onSuccess(String result) {
        // This changes only the local Star; the notifyDataSetChanged call below makes the list
        // rebind and show the new state.
        star.attentionflag = 1;
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        // The base class handler runs first and then the toast appears; the star's flag stays as
        // it was.
        super.onError(e);
        Toast.makeText(fragment.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
    }
}
