/*
 * Paged list of online hosts backed by StarListAdapter2, whose clicks and follow actions go to two
 * listener objects built with this fragment. It subscribes to login changes for its whole
 * lifetime, from onCreate to onDestroy, and reloads the list whenever the logged-in user changes.
 * Follow and unfollow run as tasks attached to the hosting activity.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class OnlineStarFragment extends ShowListFragment<Star> implements ShowApplication.LoginUserChangeListener {
    private OnStarClickListener onStarClickListener = new OnlineStarClickListener(this);
    private OnStarActionListener onStarActionListener = new OnlineStarActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per fragment, as onDestroy removes it; the view may be made again many times.
        ShowApplication.getInstance().addLoginUserChangeListener(this);
    }

    @Override
    public void onDestroy() {
        ShowApplication.getInstance().removeLoginUserChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLoginUserChanged(UserProfile newUser) {
        load(true);
    }

    @Override
    public void onLoginUserItemChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        return v;
    }

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        StarListAdapter2 adapter = new StarListAdapter2(getActivity());
        adapter.setClickListener(onStarClickListener);
        adapter.setActionListener(onStarActionListener);
        return adapter;
    }

    @Override
    protected ArrayList<Star> loadData(boolean isLoadingMore) throws NetworkException, ResponseCodeException {
        // pageIndex is kept by the base list fragment; a null or empty page marks the list as
        // ended and is still returned as it is.
        ArrayList<Star> ret = ShowApplication.getSdkClient().getOnlineStars(pageIndex);
        if (ret == null || ret.size() == 0) {
            setListEnded(true);
        }
        return ret;
    }

    /**
     * Final and package-visible, so the listener classes in this package can call them.
     */
    final void addAttention(Star star) {
        new FollowTask(this,star).attachContext(getActivity());
    }

    final void delAttention(Star star) {
        new UnfollowTask(this,star).attachContext(getActivity());
    }

}
