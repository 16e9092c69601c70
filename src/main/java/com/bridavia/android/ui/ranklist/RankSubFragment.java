/*
 * Shows one rank type's lists as ViewPager pages, with a row of period tabs above them. Non-gift
 * types get four pages (daily, weekly, monthly, super) of RankListFragment. The gift type gets two
 * pages (this week, last week) of GiftRankListFragment, with the middle two tabs hidden and the
 * last tab standing for last week. mPeriodIndex ties the highlighted tab to the pager:
 * onCreateView applies it to both, and RankSubPageChangeListener updates it on swipes. Tab clicks
 * go to RankPeriodClickListener.
 */
package com.bridavia.android.ui.ranklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

import java.lang.reflect.Field;

/**
 * 排行榜
 */
public class RankSubFragment extends Fragment {

    private static final String TAG = "RankListBodyFragment";

    /**
     * Always four tab views, even for gift, where two are hidden; selectPeriod loops over all
     * four.
     */
    private static final int RANK_PERIOD_COUNT = 4;

    private TextView[] mHtvRankPeriod = new TextView[RANK_PERIOD_COUNT];

    /**
     * Stays TYPE_STAR when no arguments were supplied.
     */
    int mCurRankType = RankListFragment.TYPE_STAR;

    /**
     * Tab index, not page index; kept only in memory, so it survives while RankMainFragment reuses
     * this instance but is not written to saved state.
     */
    int mPeriodIndex = 0;
    ViewPager vpRank;

    private CommonFragmentPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener onPageChangeListener = 
         new RankSubPageChangeListener(this);
    private View.OnClickListener onClickListener = new RankPeriodClickListener(this);

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public RankSubFragment() {
    }


    public static RankSubFragment createInstance(int type) {
        RankSubFragment fragment = new RankSubFragment();
        Bundle args = new Bundle();
        args.putInt(RankListFragment.RANK_KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mCurRankType = args.getInt(RankListFragment.RANK_KEY_TYPE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.frag_rank_list_body, null);

        mHtvRankPeriod[0] = (TextView) view.findViewById(R.id.htv_rank_today);
        mHtvRankPeriod[1] = (TextView) view.findViewById(R.id.htv_rank_week);
        mHtvRankPeriod[2] = (TextView) view.findViewById(R.id.htv_rank_month);
        mHtvRankPeriod[3] = (TextView) view.findViewById(R.id.htv_rank_super);


        // For gift, tab 0 is this week and tab 3 is last week, while tabs 1 and 2 are GONE.
        if (mCurRankType == RankListFragment.TYPE_GIFT) {
            mHtvRankPeriod[0].setText(R.string.rank_this_week);
            mHtvRankPeriod[1].setVisibility(View.GONE);
            mHtvRankPeriod[2].setVisibility(View.GONE);
            mHtvRankPeriod[3].setText(R.string.rank_last_week);
        } else {
            mHtvRankPeriod[0].setText(R.string.rank_level2_today);
            mHtvRankPeriod[1].setText(R.string.rank_level2_week);
            mHtvRankPeriod[2].setText(R.string.rank_level2_month);
            mHtvRankPeriod[3].setText(R.string.rank_level2_super);
        }

        for (TextView tv : mHtvRankPeriod) {
            tv.setOnClickListener(onClickListener);
        }

        vpRank = (ViewPager) view.findViewById(R.id.vp_rank);

        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than the activity.
        pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager());

        // Pages are added in tab order: two for gift, four otherwise.
        if (mCurRankType == RankListFragment.TYPE_GIFT) {
            pagerAdapter.add(createGiftFragment(0));
            pagerAdapter.add(createGiftFragment(1));
        } else {
            pagerAdapter.add(createFragment(0));
            pagerAdapter.add(createFragment(1));
            pagerAdapter.add(createFragment(2));
            pagerAdapter.add(createFragment(3));
        }

        // The adapter must be set before setCurrentItem can move to a page.
        vpRank.setAdapter(pagerAdapter);
        vpRank.setOnPageChangeListener(onPageChangeListener);

        // Restores the highlight and page from mPeriodIndex. For gift last week the index is 3,
        // and ViewPager clamps page 3 to the last page, 1.
        selectPeriod(mPeriodIndex);
        vpRank.setCurrentItem(mPeriodIndex);


        return view;
    }


    /**
     * Maps page index 0–3 to the daily, weekly, monthly and super periods for the current type;
     * any other index gives null.
     */
    private Fragment createFragment(int index) {
        RankListFragment fragment = null;
        switch (index) {
            case 0:
                fragment = RankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_DAILY);
                break;
            case 1:
                fragment = RankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_WEEKLY);
                break;
            case 2:
                fragment = RankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_MONTHLY);
                break;
            case 3:
                fragment = RankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_SUPER);
                break;
        }
        return fragment;
    }

    /**
     * Page 0 is this week and page 1 is last week; any other index gives null.
     */
    private Fragment createGiftFragment(int index) {
        GiftRankListFragment fragment = null;
        switch (index) {
            case 0:
                fragment = GiftRankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_THIS_WEEK);
                break;
            case 1:
                fragment = GiftRankListFragment
                    .createInstance(mCurRankType, RankListFragment.PERIOD_LAST_WEEK);
                break;
        }
        return fragment;
    }



    /**
     * Stores the tab index and marks only that tab selected. Hidden tabs are still visited, and an
     * index outside 0–3 leaves every tab unselected.
     */
    final void selectPeriod(int index) {
        mPeriodIndex = index;
        for ( int i = 0; i< RANK_PERIOD_COUNT; i++) {
            if (i == index) {
                mHtvRankPeriod[i].setSelected(true);
            } else {
                mHtvRankPeriod[i].setSelected(false);
            }
        }
    }


    @Override
    public void onDetach() {
      super.onDetach();

      // Same reflective clearing of the child fragment manager as in RankMainFragment; a missing
      // or inaccessible field turns into a RuntimeException.
      try {
        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
        childFragmentManager.setAccessible(true);
        childFragmentManager.set(this, null);

      } catch (NoSuchFieldException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
    }

}
