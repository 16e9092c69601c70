/*
 * Gift rank screen with two pages: the room's gift rank and a GiftRankListFragment created with
 * arguments 4 and 5. A radio group above the ViewPager selects the page. TabCheckedChangeListener
 * and TabPageChangeListener, both built with this activity, keep the radio group and the pager in
 * step. Closing the activity plays a slide-out animation.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.ranklist.GiftRankListFragment;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

public class RoomGiftRankActivity extends ShowActivity {

	/**************************************
	 * view define
	 **************************************/
	RadioGroup radioGroup = null;
	TextView[] tabs = new TextView[2];
	ViewPager viewPager = null;

	/**************************************
	 * data define
	 **************************************/
	private CommonFragmentPagerAdapter pagerAdapter;
	int curIdx;

	@Override
	public void onHeadUpdate() {
		setLeftBack(R.string.rank_liwu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_room_gift_rank);

		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_rank);
		radioGroup = (RadioGroup) findViewById(R.id.rg_room_rank);
		// The check listener is attached before the initial check below, so that check goes
		// through it.
		radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

		pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
		pagerAdapter.add(new RoomGiftRankFragment());
		pagerAdapter.add(GiftRankListFragment.createInstance(4, 5));

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		tabs[0] = (TextView) findViewById(R.id.tab_room_gift_rank);
		tabs[1] = (TextView) findViewById(R.id.tab_week_gift_rank);

		// Runs after the pager has its adapter, so whatever the listener does with the pager
		// already has both pages.
		radioGroup.check(tabs[0].getId());
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition has to follow finish() to replace the default exit animation.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
