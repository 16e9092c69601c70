/*
 * Removes the attention on one Star from the search list through the shared SDK client. The String
 * reply passes from doInBackground through onSuccess to onCancelAttentionDone. That method sets
 * the Star's attentionflag to 0 and notifies the fragment's adapter so the row redraws. onError
 * runs the base class handling first and then shows its own toast.
 */
package com.bridavia.android.ui.search;

import android.widget.Toast;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;

class CancelAttentionTask extends LoginAwareTask {
    final SearchListFragment fragment;
    final Star item;

    CancelAttentionTask(SearchListFragment fragment, Star item) {
        this.fragment = fragment;
        this.item = item;
    }

    public String requestCancelAttention() throws Exception {
        return ShowApplication.getSdkClient().removeAttention(item.userid);
    }

    public void onCancelAttentionDone(String result) {
        item.attentionflag = 0;
        // Notifying the adapter is what makes the row show the cleared flag.
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object doInBackground() throws Exception {
        return requestCancelAttention();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public void onSuccess(Object result) {
        onCancelAttentionDone((String) result);
    }

    @Override
    public void onError(Exception e) {

        super.onError(e);
        Toast.makeText(fragment.getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
