/*
 * Shows the room's ranking panel: a header with a tab label and a back button, and a
 * child-fragment container that starts with the fans list for the current show. Tapping the label
 * turns its arrow up and opens a full-width dropdown of the ranking names, whose item clicks go to
 * RankItemClickListener. replaceFragment takes the fragment stored under a key in fragments, or
 * builds one with createFragment, then swaps it into the container. The keys are 1, 2 and the
 * resource id R.id.benchangfensi. Back asks the parent ChatFragment to hide the panel.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.ui.liveshow.adapter.RankPopupAdapter;
import com.bridavia.android.ui.liveshow.fans.RoomFansListFragment;
import com.bridavia.android.ui.liveshow.gift.RoomGiftRankFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间排行榜
 * 
 */
public class RoomRankFragment2 extends Fragment implements View.OnClickListener{
	PopupWindow pw;
	TextView tabCurrent;
	/**
	 * Names of the three rankings; Arrays.asList gives a fixed-size list, and this is the list the
	 * popup adapter shows.
	 */
	static List<String> listFactory = Arrays.asList("本场粉丝榜","周抢星榜","月度贡献榜");
	/**
	 * A separate ArrayList built from listFactory's elements, so adding to or removing from it
	 * leaves listFactory unchanged.
	 */
	public static List<String> arrayListFactory = new ArrayList<>(listFactory);
	
	//弹框打开状态
	private boolean isOpenPop = false;
	private ImageView arrow;
	/**
	 * Screen width in pixels, read in onCreateView and used as the popup width so the dropdown
	 * spans the display.
	 */
	private int width = 0;
	
	//点击哪一项的标记位
	int clickPsition = -1;

	private FrameLayout fl;
	private View tabSuper;
	private View tabGift;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		View view = inflater.inflate(R.layout.frag_room_rank3, container, false);
		tabCurrent = (TextView) view.findViewById(R.id.benchangfensi);
		arrow = (ImageView) view.findViewById(R.id.arrow);
		fl = (FrameLayout) view.findViewById(R.id.rank3_fl);
		tabCurrent.setOnClickListener(this);
		view.findViewById(R.id.back).setOnClickListener(this);
		// A clickable root consumes touches, so taps on empty parts of the panel do not reach the
		// views beneath it.
		view.setClickable(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first list is loaded here rather than in onCreateView because createFragment casts
		// getActivity() to RoomSupport and reads room data from it.
		onTabClick(R.id.benchangfensi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Assumes the parent fragment is a ChatFragment; any other parent makes this cast
			// throw.
			ChatFragment chat = (ChatFragment) getParentFragment();
			chat.hideRank();
			break;
		case R.id.benchangfensi:
			changPopState(v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变pop弹框的状态
	 */
	public void changPopState(View v){
			Drawable nav_up=getResources().getDrawable(R.drawable.icon_arrow_up );    
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			tabCurrent.setCompoundDrawables(null, null, nav_up, null);
			popAwindow(v);
	}
	

	
	private void popAwindow(View parent) {
		// Dismisses any earlier popup so repeated taps do not stack windows.
		if (null != pw) {
			pw.dismiss();
		}
		LayoutInflater lay = getActivity().getLayoutInflater();
		View view = lay.inflate(R.layout.pop, null);
		pw = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		// Overrides the focusable flag passed to the constructor, so the popup is shown
		// non-focusable.
		pw.setFocusable(false);

		pw.showAsDropDown(fl, 0, 0);
		ListView lv = (ListView) view.findViewById(R.id.lv_pop);
		
		// The adapter gets listFactory, so changes made to arrayListFactory do not appear in this
		// list.
		lv.setAdapter(new RankPopupAdapter(getActivity(), listFactory));
		//添加点击事件
		lv.setOnItemClickListener(new RankItemClickListener(RoomRankFragment2.this));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Closes the popup so its window does not outlive the visible fragment.
		if(null != pw){
			pw.dismiss();
		}
	}

	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	private void onTabClick(int position) {
		switch (position) {
		case 1:
			replaceFragment(1);
			break;
		case 2:
			replaceFragment(2);
			break;
		case R.id.benchangfensi:
			replaceFragment(R.id.benchangfensi);
			break;
		default:
			break;
		}
	}

	/**
	 * When createFragment returns null for an unknown key, no transaction is made and the
	 * container keeps its content.
	 */
	final void replaceFragment(int position) {

		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			fragment = createFragment(position);
		}
		if (fragment != null) {
			FragmentTransaction t = getChildFragmentManager()
					.beginTransaction();
			t.replace(R.id.rank_list_container, fragment);
			t.commit();
		}
	}
	private Fragment createFragment(int position) {
		ShowListFragment fragment = null;
		// The host activity must implement RoomSupport; the room and show ids below come from it.
		RoomSupport roomSupport = (RoomSupport) getActivity();
		switch (position) {
		case 1:
			fragment = new RoomGiftRankFragment();
			break;
		case 2:
			// Key 2 passes 1 as the first argument and the default key passes 0, with the same
			// star, room and show ids.
			fragment = RoomFansListFragment.createInstance(1, roomSupport.getStarUserId(), roomSupport.getShowStar().roomid,
					roomSupport.getRoomInfo().showid);
			break;
		case R.id.benchangfensi:
			fragment = RoomFansListFragment.createInstance(0, roomSupport.getStarUserId(), roomSupport.getShowStar().roomid,
					roomSupport.getRoomInfo().showid);
			break;
		default:
			break;
		}
		return fragment;
	}

}
