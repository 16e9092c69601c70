/*
 * Hosts the mall's three pages, VIP, cars and pretty numbers, in a ViewPager with a
 * PagerSlidingTabStrip above it. onCreateView inflates the layout and finds both views.
 * onActivityCreated then builds the pager adapter on the child fragment manager, adds the pages in
 * tab order, selects the start tab and binds the tab strip. MallPagerAdapter keeps a title list in
 * step with the fragments it adds, so each title matches its page position.
 */
package com.bridavia.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.bridavia.android.R;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

import java.util.ArrayList;

public class MallFragment extends Fragment{
	private static final String TAG = "MallFragment";
	private PagerSlidingTabStrip tabs;
	private ViewPager vpMall;
	private MallPagerAdapter pagerAdapter;
	private static final int TAB_COUNT = 3;
	private Fragment[] tabFragments = new Fragment[TAB_COUNT];
	private int previousTabIdx = 0;
	/**
	 * -1 means no start tab was requested, in which case onActivityCreated opens tab 0.
	 */
	private int curTabIdx = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_mall, null);
		findViews(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RLog.info(TAG, "onActivityCreated");
		// The child fragment manager is used because the pages are nested inside this fragment.
		pagerAdapter = new MallPagerAdapter(getChildFragmentManager());
		pagerAdapter.addPage("VIP", new MallVipFragment());
		pagerAdapter.addPage("座驾", new MallCarFragment());
		pagerAdapter.addPage("靓号", new MallNumberFragment());
		vpMall.setAdapter(pagerAdapter);
		vpMall.setCurrentItem(curTabIdx == -1 ? 0 : curTabIdx);
		tabs.setShouldExpand(true);
		// The tab strip reads its titles from the pager's adapter, so it is bound only after
		// setAdapter.
		tabs.setViewPager(vpMall);
	}

	/**
	 * 打开时显示的页：0 VIP，1 座驾，2 靓号；须在onActivityCreated之前调用
	 */
	public void setStartTab(int tabIdx) {
		curTabIdx = tabIdx;
	}

	private void findViews(View contentView){
		tabs = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
		vpMall = (ViewPager) contentView.findViewById(R.id.vp_mall);
	}

	private class MallPagerAdapter extends CommonFragmentPagerAdapter {
		private ArrayList<String> titles = new ArrayList<String>();
		
		public MallPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void addPageFromResource(int id, Fragment fragment){
			addPage(MallFragment.this.getResources().getString(id), fragment);
		}
		
		public void addPage(String title, Fragment fragment){
			titles.add(title);
			add(fragment);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}
}
