/*
 * Unfollows a star. doInBackground asks the SDK client to removeAttention for the star's userid.
 * onSuccess clears the star's flag, drops the star from the fragment's adapter and switches to the
 * empty view once no rows remain. Errors go to the base handler, and then a toast is shown.
 */
package com.bridavia.android.ui.home;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

class CancelAttentionTask extends SingleDeviceLoginTask<String> {
    final MyAttentionFragment fragment;
    final Star star;

    CancelAttentionTask(MyAttentionFragment myAttentionFragment, Star star) {
        fragment = myAttentionFragment;
        this.star = star;
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public String doInBackground() throws Exception {
        return ShowApplication.getSdkClient().removeAttention(star.userid);
    }

    @Override
    public void onSuccess(String result) {
        star.attentionflag = 0;
        fragment.adapter.remove(star);
        fragment.adapter.notifyDataSetChanged();
        // This is checked after the removal, so unfollowing the last star (one row down to zero)
        // shows the empty view.
        if (fragment.adapter.isEmpty()) {
            fragment.showEmptyView();
        }
        Toast.makeText(fragment.getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        Toast.makeText(fragment.getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
