/*
 * Hosts the first page's tabbed ViewPager. onActivityCreated adds two fixed pages, the hall and
 * the followed stars, and then starts TopCategoryLoader. The loader's result comes back through
 * addTabs, which appends one TopCategoryFragment per category. The pager and tab views are found
 * in onCreateView, so the later methods need it to have run first. Activity results are passed on
 * to the fragment on the current page.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.bridavia.android.R;
import com.bridavia.android.sdk.model.TopCategory;
import com.bridavia.android.ui.main.TopCategoryFragment;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FirstPageFragment extends Fragment {
	private static final String TAG = "FirstPageFragment";

	/**
	 * Titles are stored in the order pages are added through addPage. This keeps
	 * titles.get(position) paired with the fragment at the same position.
	 */
	private class FirstPageAdapter extends CommonFragmentPagerAdapter {
        private ArrayList<String> titles = new ArrayList<String>();

		public FirstPageAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void addPageByTitleRes(int titleRes, Fragment fragment) {
		    addPage(FirstPageFragment.this.getResources().getString(titleRes), fragment);
		}
		
		public void addPage(String title, Fragment fragment) {
		    titles.add(title);
		    add(fragment);
		}
		
		@Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
	}

	private ViewPager pager;
	private int curPos = 0;
	private FirstPageAdapter pagerAdapter;
	private PagerSlidingTabStrip tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_first_page, null);
		if (v != null) {
			pager = (ViewPager) v.findViewById(R.id.vp_firstPage);
			tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		RLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
        pagerAdapter = new FirstPageAdapter(getChildFragmentManager());
        // These two fixed pages take positions 0 and 1; category pages are appended after them.
        pagerAdapter.addPageByTitleRes(R.string.hall, new HallFragmentNew());
        pagerAdapter.addPageByTitleRes(R.string.hall_follow, new MyAttentionFragment());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(curPos);
        tabs.setViewPager(pager);
        // Category tabs are added later, when the loader calls back into addTabs.
        getDynamicCategories();
	}
	
	public void reloadDynamicCategories() {
	    // A count below 3 means only the two fixed pages exist, so a new load is tried. Once any
	    // category page has been added, this reload is skipped.
	    if (pagerAdapter.getCount() < 3)
	        getDynamicCategories();
	}
	
	private void getDynamicCategories() {
        new TopCategoryLoader(this).execute();
	}

    /**
     * A null or empty list adds nothing. Both the pager adapter and the tab strip are notified so
     * that the pages and their tabs appear together.
     */
    final void addTabs(ArrayList<TopCategory> topCategories) {
        if (topCategories != null && topCategories.size() > 0) {
            for (TopCategory topCategory : topCategories) {
                // Each category becomes its own page keyed by its id as a long, and its name
                // becomes the tab title.
                TopCategoryFragment fragment = TopCategoryFragment.create(topCategory.id.longValue());
                pagerAdapter.addPage(topCategory.name, fragment);
            }
            pagerAdapter.notifyDataSetChanged();
            tabs.notifyDataSetChanged();
        }
    }
	
	public void selectTab(int index) {
	    int count = pagerAdapter.getCount();
	    // Out-of-range indices are ignored; for example, index 5 with 4 pages does nothing.
	    if (index >=0 && index < count)
	        pager.setCurrentItem(index);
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
            // If the field cannot be found or set, the error is rethrown unchecked, so detaching
            // fails loudly.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter returns the fragment at the pager's current index. Only a non-null fragment
        // receives the result.
        Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
