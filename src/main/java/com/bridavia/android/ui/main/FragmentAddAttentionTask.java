/*
 * Follows a star from TopCategoryFragment through the SDK client. On success it sets the star's
 * attentionflag to 1 and calls notifyDataSetChanged so the fragment's adapter redraws; on failure
 * it keeps the base error handling and shows a failure toast.
 */
package com.bridavia.android.ui.main;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

/**
 * 添加关注
 */
class FragmentAddAttentionTask extends SingleDeviceLoginTask<String>{

    final TopCategoryFragment fragment;
    final Star star;

    FragmentAddAttentionTask(TopCategoryFragment fragment, Star star) {
        this.fragment = fragment;
        this.star = star;
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    @Override
    public String runTask() throws Exception {
        return ShowApplication.getSdkClient().addAttention(star.userid);
    }

    @Override
    public void onSuccess(String result) {
        onAddAttentionSuccess(result);
    }

    public void onAddAttentionSuccess(String result){
        // The Star object is changed in place, so the adapter shows the new flag without the list
        // being reloaded.
        star.attentionflag = 1;
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(),"关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        Toast.makeText(fragment.getActivity(),"关注失败", Toast.LENGTH_SHORT).show();
    }

}
