/*
 * Shows paged search results for one keyword as a list of stars. createInstance puts the keyword
 * into the arguments, onCreate reads it back, and loadData sends it to the SDK with the current
 * page index, marking the list ended when a page comes back short. Tapping a row opens a profile.
 * Adapter callbacks go through the two listener fields to gotoStarRoom, addAttention and
 * delAttention, and the last two start follow and unfollow tasks that update this same adapter.
 */
package com.bridavia.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarActionListener;
import com.bridavia.android.ui.home.OnStarClickListener;
import com.bridavia.android.ui.home.StarListAdapter2;
import com.bridavia.android.utils.IntentUtil;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class SearchListFragment extends ShowListFragment<Star> {
    private String keyword;

    /**
     * The keyword travels in the arguments bundle under key_word, so it is still there when the
     * system re-creates the fragment.
     */
    public static SearchListFragment createInstance(String key) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putString("key_word", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, keyword stays null and is still passed to the search call.
        if (args != null) {
            this.keyword = args.getString("key_word");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having already set pullToRefreshListView and
        // pageStateSupportView.
        this.pullToRefreshListView.setOnItemClickListener(new StarItemClickListener(this));
        TextView tvNoData = (TextView) this.pageStateSupportView.findViewById(R.id.tv_no_data_hint);
        tvNoData.setText("无相关结果");
        return v;
    }

    /**
     * One listener of each kind per fragment, shared by every adapter that getAdapter builds.
     */
    private OnStarClickListener onStarClickListener = new SearchStarClickListener(this);
    private OnStarActionListener onStarActionListener = new SearchStarActionListener(this);

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        StarListAdapter2 adapter = new StarListAdapter2(getActivity());
        adapter.setClickListener(onStarClickListener);
        adapter.setActionListener(onStarActionListener);
        return adapter;
    }

    @Override
    protected ArrayList<Star> loadData(boolean isPullToRefresh) throws ResponseCodeException, NetworkException {
        ArrayList<Star> stars = ShowApplication.getSdkClient().searchUsers(keyword, Integer.valueOf(pageIndex));
        // A full page means more results may follow. With a pageSize of 20, a page of 20 results
        // keeps paging, while 7 results or a null list end the list.
        boolean hasMore = stars != null && stars.size() >= pageSize;
        setListEnded(!hasMore);
        return stars;
    }

    final void gotoStarRoom(Star star) {
        // A null star is ignored; otherwise the star's userid opens the live show.
        if (star != null) {
            IntentUtil.openLiveShow(getActivity(), star.userid);
        }
    }

    final void addAttention(Star star) {
        // Both follow and unfollow tasks are started through attachContext with the hosting
        // activity.
        FollowStarTask task = new FollowStarTask(this, star);
        task.attachContext(getActivity());
    }

    final void delAttention(Star star) {
        UnfollowStarTask task = new UnfollowStarTask(this, star);
        task.attachContext(getActivity());
    }
}
