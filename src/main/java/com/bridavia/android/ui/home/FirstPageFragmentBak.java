/*
 * Shows two fixed pages, a hall page and a rank list, in a ViewPager with a hand-managed row of
 * tab TextViews. selectTab records curPos and marks one tab as selected, and clickTab moves the
 * pager to match. A click listener and a page-change listener are built with this fragment as
 * their target. Activity results are passed on to the current page.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ranklist.RankListFragment;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

import java.lang.reflect.Field;

public class FirstPageFragmentBak extends Fragment {
	private static final String TAG = "FirstPageFragment";
	/**
	 * Sets the size of the tab array and the bound of selectTab's loop; it matches the two pages
	 * added in onActivityCreated.
	 */
	private static final int TAB_COUNT = 2;
	
	//inflate view
	private ViewPager vpFirstPage;
	private TextView[] htvFirstPage = new TextView[TAB_COUNT];

	//attr
	private int curPos = 0;
	private CommonFragmentPagerAdapter pagerAdapter;
	
	/**
	 * Both listeners are created along with the fragment, so they exist before onCreateView
	 * attaches the page listener.
	 */
	private View.OnClickListener onClickListener = new FirstPageClickListener(this);
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new TabPageChangeListener(this);

	/**
	 * The tab highlight and curPos are updated first, and then the pager moves.
	 */
	public void clickTab(int index) {
		selectTab(index);
		vpFirstPage.setCurrentItem(index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    RLog.info(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.frag_first_page, null);
		if (v != null) {
			vpFirstPage = (ViewPager) v.findViewById(R.id.vp_firstPage);
			vpFirstPage.setOnPageChangeListener(onPageChangeListener);
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		RLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
		pagerAdapter.add(new HallFragmentNew());
		pagerAdapter.add(RankListFragment.createInstance(1, 1));
		
		vpFirstPage.setAdapter(pagerAdapter);
		vpFirstPage.setCurrentItem(curPos);
		// Brings the tab highlight in line with curPos, which starts at 0.
		selectTab(curPos);
	}

	/**
	 * Only the tab at tabIndex ends up selected. An index outside 0 to TAB_COUNT-1 leaves every
	 * tab unselected but is still stored in curPos.
	 */
	final void selectTab(int tabIndex) {
		curPos = tabIndex;
		for (int i = 0; i < TAB_COUNT; i++) {
			if (i == tabIndex) {
				htvFirstPage[i].setSelected(true);
			} else {
				htvFirstPage[i].setSelected(false);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clear the support library's private child fragment manager via reflection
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page at the pager's current index receives the result if the adapter returns one.
        Fragment fragment = pagerAdapter.getItem(vpFirstPage.getCurrentItem());
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
