/*
 * Hosts four top-level rank tabs (star, treasure, hot, gift) and shows one RankSubFragment below
 * them. A tab click goes through RankTabClickListener, which calls selectLevel1Tab to update the
 * indices and highlighting, then replaceContentFragment to swap the child. Sub-fragments are
 * created lazily per index and kept in an array, so returning to a tab reuses the same instance.
 * On first show, onCreateView selects tab 0 and onActivityCreated commits the child.
 */
package com.bridavia.android.ui.ranklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;

import java.lang.reflect.Field;

public class RankMainFragment extends Fragment {

    private static final String TAG = "RankListFragment";

    /**
     * Must match the four tab views in onCreateView and the four cases in createFragment.
     */
    private static final int RANK_TYPE_COUNT = 4;

    private TextView[] mTvRankType = new TextView[RANK_TYPE_COUNT];
    /**
     * Lazily filled cache indexed like the tabs. A reused RankSubFragment keeps its own fields,
     * such as the selected period.
     */
    private Fragment[] mRankFragments = new Fragment[RANK_TYPE_COUNT];
    /**
     * -1 means no tab selected yet; both indices start there.
     */
    private int mCurRankIndex = -1;
    private int mPrevRankIndex = -1;

    private View.OnClickListener onClickListener = new RankTabClickListener(this);

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public RankMainFragment() {
        super();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.frag_rank_main, null);

        mTvRankType[0] = (TextView) view.findViewById(R.id.rank_stars);
        mTvRankType[1] = (TextView) view.findViewById(R.id.rank_fuhao);
        mTvRankType[2] = (TextView) view.findViewById(R.id.rank_renqi);
        mTvRankType[3] = (TextView) view.findViewById(R.id.rank_liwu);

        for (TextView tv : mTvRankType) {
            tv.setOnClickListener(onClickListener);
        }

        // Only marks the tab; the child fragment is committed later in onActivityCreated.
        selectLevel1Tab(0);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        replaceContentFragment();
    }



    /**
     * Does nothing when the index is already current; otherwise it records the old index and
     * highlights only the new tab. The index is expected to be 0–3, or the array access throws.
     */
    final void selectLevel1Tab(int index) {
        if (mCurRankIndex != index) {
            mPrevRankIndex = mCurRankIndex;
            mCurRankIndex = index;
            for ( int i = 0; i< RANK_TYPE_COUNT; i++) {
                if (i == index) {
                    mTvRankType[i].setSelected(true);
                } else {
                    mTvRankType[i].setSelected(false);
                }
            }
        }
    }


    /**
     * Replaces the child only when the current index differs from the recorded previous one and
     * lies within 0–3. For example, after the first selection current is 0 and previous is -1, so
     * the first call commits tab 0's fragment.
     */
    final void replaceContentFragment() {
        if (mCurRankIndex != mPrevRankIndex) {
            if ((mCurRankIndex < 0) || (mCurRankIndex >= RANK_TYPE_COUNT)) {
                return;
            }
            if (mRankFragments[mCurRankIndex] == null) {
                mRankFragments[mCurRankIndex] = createFragment(mCurRankIndex);
            }
            // commitAllowingStateLoss lets a tab switch commit even after state has been saved, at
            // the cost of that transaction possibly not being restored.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_rank_sub_container,
                mRankFragments[mCurRankIndex]).commitAllowingStateLoss();
        }
    }


    /**
     * Returns null for an index outside 0–3; replaceContentFragment range-checks before calling.
     */
    private Fragment createFragment(int index) {
        RankSubFragment fragment = null;
        switch (index) {
            case 0:
                fragment = RankSubFragment.createInstance(RankListFragment.TYPE_STAR);
                break;
            case 1:
                fragment = RankSubFragment.createInstance(RankListFragment.TYPE_TREASURE);
                break;
            case 2:
                fragment = RankSubFragment.createInstance(RankListFragment.TYPE_HOT);
                break;
            case 3:
                fragment = RankSubFragment.createInstance(RankListFragment.TYPE_GIFT);
                break;
        }
        return fragment;
    }

    @Override
    public void onDetach() {
      super.onDetach();

      // Clears the support Fragment's private child-manager field by reflection. If the field is
      // missing or not accessible, the checked exception is rethrown unchecked, so detaching fails
      // loudly.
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
