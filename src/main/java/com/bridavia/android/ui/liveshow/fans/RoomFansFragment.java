/*
 * Hosts the two fan lists of a live room in a ViewPager, with two tab labels above it. The star's
 * user id, the room id and the show id are read from the host activity's intent. They are passed
 * to both RoomFansListFragment pages, which sit in the child fragment manager. TabClickListener
 * and TabPageListener keep the selected tab label and the visible page in step, from either
 * direction.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

public class RoomFansFragment extends Fragment {

	private static final String TAG = "RoomFansFragment";

	private static final int TAB_COUNT = 2;
	private static final int TAB_CURRENT = 0;
	private static final int TAB_SUPER = 1;
	private TextView[] tabs = new TextView[TAB_COUNT];
	private ViewPager vpFans;

	private Integer starUserId;// 主播的用户id
	private Integer roomId;// 直播间id
	private Integer showId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an activity or intent, the three ids stay null and the list pages are still
		// created with null ids.
		if (getActivity() == null || getActivity().getIntent() == null) {
			return;
		}
		Intent intent = getActivity().getIntent();
		// Read as Serializable and cast, so an extra that is missing gives null, not 0.
		this.starUserId = (Integer) intent.getSerializableExtra("user_id");
		this.roomId = (Integer) intent.getSerializableExtra("room_id");
		this.showId = (Integer) intent.getSerializableExtra("show_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_fans, null);

		this.tabs[TAB_CURRENT] = (TextView) view.findViewById(R.id.tv_room_fans_current);
		this.tabs[TAB_CURRENT].setOnClickListener(onClickListener);
		this.tabs[TAB_SUPER] = (TextView) view.findViewById(R.id.tv_room_fans_super);
		this.tabs[TAB_SUPER].setOnClickListener(onClickListener);

		this.vpFans = (ViewPager) view.findViewById(R.id.vp_room_fans);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		RLog.error(TAG, "starUserId " + starUserId);
		RLog.error(TAG, "roomId " + roomId);
		CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
		// Page order must match the tab indices: page 0 is TYPE_CURRENT for TAB_CURRENT and page 1
		// is TYPE_SUPER for TAB_SUPER.
		adapter.add(RoomFansListFragment.createInstance(RoomFansListFragment.TYPE_CURRENT, starUserId, roomId, showId));
		adapter.add(RoomFansListFragment.createInstance(RoomFansListFragment.TYPE_SUPER, starUserId, roomId, showId));
		vpFans.setAdapter(adapter);
		vpFans.setOnPageChangeListener(onPageChangeListener);

		// Starts on the first tab, so that the selected label state matches page 0.
		clickTab(0);
	}

	private View.OnClickListener onClickListener = new TabClickListener(this);

	private ViewPager.OnPageChangeListener onPageChangeListener = new TabPageListener(this);

	/**
	 * Used for taps: it updates the labels and then moves the pager. The pager's own page callback
	 * then calls selectTab again with the same index, which does no harm.
	 */
	public void clickTab(int pos) {
		selectTab(pos);
		vpFans.setCurrentItem(pos);
	}

	private int curPos;

	/**
	 * Marks exactly one label as selected and records its index in curPos. Swipes call this
	 * directly, because the pager is already on that page.
	 */
	final void selectTab(int pos) {
		this.curPos = pos;
		for (int i = 0; i < TAB_COUNT; i++) {
			if (i == pos) {
				this.tabs[i].setSelected(true);
			} else {
				this.tabs[i].setSelected(false);
			}
		}
	}

}
