/*
 * Pages through the user's seen log as a star list. Rows are drawn by StarListAdapter. Row taps go
 * to HistoryItemClickListener, which is attached to the pull-to-refresh list once the base view
 * exists.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class HistoryFragment extends ShowListFragment<Star> {

    private AdapterView.OnItemClickListener onItemClickListener = new HistoryItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pullToRefreshListView.setOnItemClickListener(onItemClickListener);
        return view;
    }

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        return new StarListAdapter(getActivity());
    }

    @Override
    protected ArrayList<Star> loadData(boolean needRefresh) throws ResponseCodeException, NetworkException {
        // Fetches the page given by pageIndex and pageSize; needRefresh is not used here.
        return ShowApplication.getSdkClient().getSeenLog(pageIndex, pageSize).data;
    }
}
