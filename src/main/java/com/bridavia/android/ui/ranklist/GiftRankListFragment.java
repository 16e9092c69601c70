/*
 * Loads one page of gift-rank entries for a single rank type and period and shows them through
 * GiftRankAdapter. Type and period arrive as arguments from createInstance, may be replaced by
 * saved state in onCreate, and are written back in onSaveInstanceState. loadData passes them to
 * the SDK client. Tapping a row opens a live show unless the host activity is
 * RoomGiftRankActivity.
 */
package com.bridavia.android.ui.ranklist;

import android.os.Bundle;
import android.util.Log;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.ranklist.GiftRank;
import com.bridavia.android.ui.liveshow.gift.RoomGiftRankActivity;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class GiftRankListFragment extends ShowListFragment<GiftRank> {

    private static final String TAG = "RankFragment";

    private int mRankType;
    private int mRankPeriod;

    /**
     * Uses RankListFragment's keys, so onCreate and onSaveInstanceState read and write the same
     * entries.
     */
    public static GiftRankListFragment createInstance(int type, int period) {
        GiftRankListFragment fragment = new GiftRankListFragment();
        Bundle args = new Bundle();
        args.putInt(RankListFragment.RANK_KEY_TYPE, type);
        args.putInt(RankListFragment.RANK_KEY_PERIOD, period);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mRankType = args.getInt(RankListFragment.RANK_KEY_TYPE);
            mRankPeriod = args.getInt(RankListFragment.RANK_KEY_PERIOD);
        }
        Log.d(TAG, "onCreate, RankFragment " + mRankType + ", " + mRankPeriod);
        // Saved state is applied after the arguments, so a value stored by onSaveInstanceState
        // wins over the original argument.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(RankListFragment.RANK_KEY_TYPE)) {
                mRankType = savedInstanceState.getInt(RankListFragment.RANK_KEY_TYPE);
            }
            if (savedInstanceState.containsKey(RankListFragment.RANK_KEY_PERIOD)) {
                mRankPeriod = savedInstanceState.getInt(RankListFragment.RANK_KEY_PERIOD);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(RankListFragment.RANK_KEY_TYPE, mRankType);
        outState.putInt(RankListFragment.RANK_KEY_PERIOD, mRankPeriod);
    }


    @Override
    protected boolean isLoadMore() {
        // Loading more is off, so the list is the single result of loadData.
        return false;
    }

    @Override
    protected ArrayListAdapter<GiftRank> getAdapter() {
        // add click listener to gift rank list
        if (!(getActivity() instanceof RoomGiftRankActivity)) {
            // Registering here makes the listener a side effect of building the adapter; inside
            // RoomGiftRankActivity no item click listener is set by this fragment.
            pullToRefreshListView.setOnItemClickListener(new GiftRankItemClickListener(this));
        }
        return new GiftRankAdapter(getActivity());
    }

    @Override
    protected ArrayList<GiftRank> loadData(boolean arg0)
        throws ResponseCodeException, NetworkException {
        // The boolean argument is ignored; every call fetches the list for the stored type and
        // period.
        return ShowApplication.getSdkClient().getGiftRank(mRankType, mRankPeriod);
    }



}
