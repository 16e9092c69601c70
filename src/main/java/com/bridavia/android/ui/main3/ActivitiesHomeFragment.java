/*
 * Home tab for activities: it shows an auto-scrolling poster strip and five shortcut buttons that
 * open the rank list, events, invite, mall and deposit screens through IntentNavigator. Posters
 * load through ActivitiesHomeLoadTask when the activity is created, and updateIndexPosters reloads
 * them at most once per interval. Auto-scrolling follows the fragment lifecycle, stopping in
 * onPause and resuming in onResume.
 */
package com.bridavia.android.ui.main3;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.ui.home.IndexPosterManager;
import com.bridavia.android.utils.IntentNavigator;

public class ActivitiesHomeFragment extends Fragment implements View.OnClickListener{
    /**
     * One minute in milliseconds (1 × 60 × 1000 = 60000).
     */
    private static final long CHECK_UPDATE_INTERVAL = 1 * 60 * 1000;

    private ViewGroup vBigAdContainer;
    IndexPosterManager indexPosterManager;

    /**
     * Compared against SystemClock.uptimeMillis, so any writer must store that clock rather than
     * wall time; at 0 the first check almost always passes.
     */
    long lastUpdate;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_activity_home, container, false);
        vBigAdContainer = (ViewGroup) view.findViewById(R.id.container_index_poster);
        view.findViewById(R.id.rank).setOnClickListener(this);
        view.findViewById(R.id.event).setOnClickListener(this);
        view.findViewById(R.id.invite).setOnClickListener(this);
        view.findViewById(R.id.mall).setOnClickListener(this);
        view.findViewById(R.id.deposit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is created here, before onResume can run, so the lifecycle calls below
        // always find it set.
        indexPosterManager = new IndexPosterManager(getActivity(), vBigAdContainer);
        getIndexPosters();
    }

    @Override
    public void onPause() {
        super.onPause();
        indexPosterManager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        indexPosterManager.startAutoScrollIfNeeded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank:
                IntentNavigator.openRankList(getActivity());
                break;
            case R.id.event:
                IntentNavigator.openEvents(getActivity());
                break;
            case R.id.invite:
                IntentNavigator.openInvite(getActivity());
                break;
            case R.id.mall:
                // The mall opens with argument 0.
                IntentNavigator.openMall(getActivity(), 0);
                break;
            case R.id.deposit:
                // The deposit screen opens only through the login-gated navigator call.
                IntentNavigator.openDepositIfLoggedIn(getActivity());
                break;
        }
    }

    public void updateIndexPosters() {
        // A load at uptime 100000 followed by a call at 150000 is skipped (50000 is not above
        // 60000); a call at 170000 reloads.
        if (SystemClock.uptimeMillis() - lastUpdate > CHECK_UPDATE_INTERVAL) {
            getIndexPosters();
        }
    }
    /** 获取首页广告图片 */
    private void getIndexPosters() {
        new ActivitiesHomeLoadTask(this).execute();
    }

}
