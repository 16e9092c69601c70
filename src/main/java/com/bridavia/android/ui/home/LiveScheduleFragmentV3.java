/*
 * List of upcoming live shows. loadData fetches all schedules in one request with no paging and
 * keeps only those whose start time is still ahead of the synchronized clock. The adapter reports
 * row actions back to this fragment, which opens a countdown dialog, opens the live show, or
 * shares the schedule.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.utils.TimeSynchronizer;
import com.bridavia.android.utils.share.ShareHelper;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveScheduleFragmentV3 extends ShowListFragment<ScheduleLive> implements LiveScheduleAdapterV3.OnScheduleLiveActionListener {

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = pullToRefreshListView.getRefreshableView();
        // A divider height of 0 makes rows sit directly against each other.
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    protected ArrayListAdapter<ScheduleLive> getAdapter() {
        LiveScheduleAdapterV3 adapter = new LiveScheduleAdapterV3(getActivity());
        adapter.setActionListener(this);
        return adapter;
    }

    @Override
    protected ArrayList<ScheduleLive> loadData(boolean isLoadingMore) throws NetworkException, ResponseCodeException {
        ArrayList<ScheduleLive> result = ShowApplication.getSdkClient().getScheduleLives();
        Iterator<ScheduleLive> iterator = result.iterator();
        while (iterator.hasNext()) {
            ScheduleLive schedule = iterator.next();
            // Removing through the iterator is what allows deletion during the loop; removing from
            // the list directly would throw ConcurrentModificationException.
            if (schedule.startTimeInMillis == null || TimeSynchronizer.getInstance().now() > schedule.startTimeInMillis) {
                iterator.remove();
            }
        }
        return result;
    }

    @Override
    public void onScheduleLiveAction(ScheduleLive schedule, int action) {
        switch (action) {
            case ACTION_ENTER: {
                if (NetworkChecker.getCachedInstance().isNetworkAvailable()) {
                    // The time is checked again because a listed show may have started since
                    // loading. The countdown dialog opens only while the start is still ahead;
                    // otherwise the user goes straight into the live show.
                    if (schedule.startTimeInMillis != null && TimeSynchronizer.getInstance().now() <= schedule.startTimeInMillis) {
                        LiveCountDownFragment.getInstance(schedule).show(getFragmentManager(), LiveCountDownFragment.FRAGMENT_TAG);
                    } else {
                        IntentNavigator.openLiveShow(getActivity(), schedule.userid);
                    }
                } else {
                    ToastUtils.show(getActivity(), "网络不可用，请检查您的网络连接");
                }
            }
            break;
            case ACTION_SHARE: {
                // Schedules without an idxcode are not shared; the image passed is the host photo,
                // not the mobileimg cover the list shows.
                if (schedule.idxcode != null) {
                    ShareHelper.shareLive(getActivity(), schedule.idxcode, schedule.nick, ImageUrls.getImageUrl(schedule.photo), schedule.startTimeInMillis);
                }
            }
            break;
        }
    }
}
