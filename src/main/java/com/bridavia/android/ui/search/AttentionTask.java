/*
 * Adds an attention for one Star from the search list through the shared SDK client. The result
 * flows from doInBackground to onSuccess, which casts it back to String and hands it to
 * onAttentionDone. That method sets the Star's attentionflag to 1 and refreshes the fragment's
 * adapter. onError runs the base class handling before showing its own toast.
 */
package com.bridavia.android.ui.search;

import android.widget.Toast;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;

class AttentionTask extends LoginAwareTask {

    final SearchListFragment fragment;
    final Star item;

    AttentionTask(SearchListFragment fragment, Star item) {
        this.fragment = fragment;
        this.item = item;
    }

    public String requestAttention() throws Exception {
        return ShowApplication.getSdkClient().addAttention(item.userid);
    }

    public void onAttentionDone(String result) {
        item.attentionflag = 1;
        // The list only redraws the changed flag once the adapter is notified; without this the
        // row keeps its old state until the next refresh.
        fragment.adapter.notifyDataSetChanged();
        Toast.makeText(fragment.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object doInBackground() throws Exception {
        return requestAttention();
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public void onSuccess(Object result) {
        onAttentionDone((String) result);
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);
        Toast.makeText(fragment.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
    }
}
