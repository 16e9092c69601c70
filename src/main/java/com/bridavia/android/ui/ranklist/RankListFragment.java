/*
 * Shows one star-rank list for a given rank type and period, with rows built by RankAdapter. Type
 * and period come from createInstance arguments, can be overridden by saved state in onCreate, and
 * are saved again in onSaveInstanceState. They decide which adapter mode getAdapter picks, whether
 * rows are clickable, and what loadData requests from the SDK client. The PERIOD_ and TYPE_
 * constants and the two keys are shared with the gift list and the tab fragments.
 */
package com.bridavia.android.ui.ranklist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class RankListFragment extends ShowListFragment<Star> {

    private static final String TAG = "RankFragment";
    /**每日榜*/
    public static final int PERIOD_DAILY = 1;
    /**每周榜*/
    public static final int PERIOD_WEEKLY = 2;
    /**每月榜*/
    public static final int PERIOD_MONTHLY = 3;
    /**超级榜*/
    public static final int PERIOD_SUPER = 4;
    /**
     * These two periods are used only by RankSubFragment.createGiftFragment for the gift list.
     */
    public static final int PERIOD_THIS_WEEK = 5;
    public static final int PERIOD_LAST_WEEK = 6;

    /**
     * Index order in RankMainFragment.createFragment: tab 0 is TYPE_STAR, 1 TYPE_TREASURE, 2
     * TYPE_HOT, 3 TYPE_GIFT.
     */
    public static final int TYPE_STAR = 1;
    public static final int TYPE_TREASURE = 2;
    public static final int TYPE_HOT = 3;
    public static final int TYPE_GIFT = 4;

    public static final String RANK_KEY_TYPE = "type";
    public static final String RANK_KEY_PERIOD = "period";

    private int mRankType;
    private int mRankPeriod;
    /**
     * Created with the fragment; attached to the list in onCreateView for every type except
     * TYPE_TREASURE.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new RankItemClickListener(this);

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public RankListFragment() {
        super();
    }

    public static RankListFragment createInstance(int type, int period) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt(RANK_KEY_TYPE, type);
        args.putInt(RANK_KEY_PERIOD, period);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mRankType = args.getInt(RANK_KEY_TYPE);
            mRankPeriod = args.getInt(RANK_KEY_PERIOD);
        }
        Log.d(TAG, "onCreate, RankFragment " + mRankType + ", " + mRankPeriod );
        // Saved values replace the arguments when present, so the type and period survive
        // recreation.
        if (savedInstanceState != null) {
            if ( savedInstanceState.containsKey(RANK_KEY_TYPE) ) {
                mRankType = savedInstanceState.getInt(RANK_KEY_TYPE);
            }
            if ( savedInstanceState.containsKey(RANK_KEY_PERIOD) ) {
                mRankPeriod = savedInstanceState.getInt(RANK_KEY_PERIOD);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The listener goes on the inner ListView that super.onCreateView builds, so that call
        // must come first. Treasure lists get no item click listener.
        if (mRankType != TYPE_TREASURE) {
            ListView lv = pullToRefreshListView.getRefreshableView();
            lv.setOnItemClickListener(onItemClickListener);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(RANK_KEY_TYPE, mRankType);
        outState.putInt(RANK_KEY_PERIOD, mRankPeriod);
    }


    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        // Treasure lists show consumer money levels; every other type uses the default star-level
        // mode.
        return mRankType == TYPE_TREASURE
                ? new RankAdapter(getActivity(), RankAdapter.LEVEL_CONSUMER)
                : new RankAdapter(getActivity());
    }

    @Override
    protected ArrayList<Star> loadData(boolean arg0)
        throws ResponseCodeException, NetworkException {
        // The boolean argument is ignored, and isLoadMore is false, so each load fetches the whole
        // list for the stored type and period.
        return ShowApplication.getSdkClient().getStarRank(mRankType, mRankPeriod);
    }


}
