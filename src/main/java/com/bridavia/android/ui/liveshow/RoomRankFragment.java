/*
 * Shows a three-tab ranking panel whose tab labels are set in code. Choosing a tab marks it as
 * selected and replaces the child list container with the matching entry of fragments.
 * onActivityCreated shows curTab, which starts at the current-show tab, and clickTab records each
 * tab chosen afterwards.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;

/**
 * 排行
 */
public class RoomRankFragment extends Fragment {

	private static final int TABS_SIZE = 3;
	private static final int TAB_CURRENT = 0;
	private static final int TAB_SUPER = 1;
	private static final int TAB_GIFT = 2;
	View[] tabs = new View[TABS_SIZE];
	Fragment[] fragments= new Fragment[TABS_SIZE];
	private int curTab = TAB_CURRENT;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_rank, null);
		// Tabs are stored at the indices given by the TAB_ constants, 0 to 2, which also index
		// fragments.
		tabs[TAB_CURRENT] = view.findViewById(R.id.tab_0);
		((TextView) tabs[TAB_CURRENT]).setText("本场粉丝榜");
		tabs[TAB_SUPER] = view.findViewById(R.id.tab_1);
		((TextView) tabs[TAB_SUPER]).setText("超级粉丝榜");
		tabs[TAB_GIFT] = view.findViewById(R.id.tab_2);
		((TextView) tabs[TAB_GIFT]).setText("抢星榜");
		for (View tab : tabs) {
			tab.setOnClickListener(onClickListener);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		clickTab(curTab);
	}
	
	private View.OnClickListener onClickListener = new RankTabClickListener(this);
	/**
	 * Only the tab whose index equals tab is marked selected; choosing tab 1, for example, leaves
	 * tabs 0 and 2 unselected. curTab is set to tab after the replacement is committed.
	 */
	final void clickTab(int tab){
		if(curTab<0)curTab =0;
		curTab %= TABS_SIZE;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == tab);
		}
		replaceFragment(tab);
		curTab = tab;
	}
	
	private void replaceFragment(int index) {
		// The array is filled lazily through initFragment whenever slot 0 is empty.
		if(fragments == null || fragments[0] == null)initFragment();
		FragmentTransaction fragAnim = getChildFragmentManager().beginTransaction();
		fragAnim.replace(R.id.fl_room_rank_list_container, fragments[index]); 
		fragAnim.commit();
	}
	
	private void initFragment() {
	}
	
}
