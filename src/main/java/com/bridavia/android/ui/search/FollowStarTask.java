/*
 * Follows one searched star for the signed-in user and shows the result in the search list.
 * SearchListFragment.addAttention creates the task and starts it through attachContext.
 * doInBackground delegates to runTask, which calls the SDK, and the String result reaches
 * onSuccess, which marks the star as followed and refreshes the list.
 */
package com.bridavia.android.ui.search;

import android.widget.Toast;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.Star;

class FollowStarTask extends SingleDeviceLoginTask {

    final SearchListFragment fragment;
    final Star star;

    FollowStarTask(SearchListFragment fragment, Star star) {
        this.fragment = fragment;
        this.star = star;
    }

    @Override
    public void onSuccess(Object result) {
        this.onFollowSuccess((String) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return this.runTask();
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public String runTask() throws Exception {
        return ShowApplication.getSdkClient().addAttention(this.star.userid);
    }

    public void onFollowSuccess(String result) {
        // Changes the Star object that the adapter holds, so notifyDataSetChanged redraws the row
        // in its followed state.
        this.star.attentionflag = 1;
        this.fragment.adapter.notifyDataSetChanged();
        Toast.makeText(this.fragment.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception exception) {
        // The base error handling runs first and then a failure toast is shown; the star's flag is
        // left unchanged.
        super.onError(exception);
        Toast.makeText(this.fragment.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
    }
}
