/*
 * Cancels attention for a star from TopCategoryFragment through the SDK client. On success it sets
 * attentionflag to 0 on the same Star object and refreshes the fragment's adapter; on failure it
 * keeps the base error handling and shows a failure toast.
 */
package com.bridavia.android.ui.main;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

/**
 * 取消关注
 */
class FragmentCancelAttentionTask extends SingleDeviceLoginTask<String> {

    final TopCategoryFragment fragment;
    final Star star;

    FragmentCancelAttentionTask(TopCategoryFragment fragment, Star star) {
        this.fragment = fragment;
        this.star = star;
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    @Override
    public String runTask() throws Exception {
        return ShowApplication.getSdkClient().cancelAttention(star.userid);
    }

    @Override
    public void onSuccess(String result) {
        onCancelAttentionSuccess(result);
    }

    public void onCancelAttentionSuccess(String result){
        // This resets the flag that the follow task sets to 1, so toggling follow and cancel keeps
        // the flag within 0 and 1.
        star.attentionflag = 0;
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(),"取消关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        Toast.makeText(fragment.getActivity(),"取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
