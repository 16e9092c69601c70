/*
 * Shows a bottom-popup ranking of up to five special gifts for the current star, each row with a
 * gift image, a "×count" label and a nickname. createView binds the five rows into parallel arrays
 * indexed by rank. The star comes from the sticky ShowStarChangeEvent, and onActivityCreated
 * starts a SpecialGiftRankTask for it. After that, each SendGiftServerMessage carrying a gift list
 * redraws the rows; the bus registration is made in onCreateView and removed in onDestroyView.
 */
package com.bridavia.android.ui.liveshow;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.DialogGravity;
import com.bridavia.android.app.GravityDialogFragment;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.SpecialGiftRank;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 排行榜
 */
@DialogGravity(windowAnimations = R.style.ShowStyle_BottomPopup)
public class SpecialGiftRankFragment extends GravityDialogFragment {
	/**
	 * Number of rank rows in the layout; every view array is sized by it, and only this many list
	 * entries are drawn.
	 */
	private final static int MAX_SIZE = 5;

	@Override
	protected View createView(Bundle savedInstanceState) {
		// Index i of each array holds the views for rank i+1, so the ids must stay in matching
		// order across the four arrays.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.frag_special_gift_rank, null);
		progressBar = layout.findViewById(R.id.progress_bar);
		ranks[0] = layout.findViewById(R.id.rank_1);
		ranks[1] = layout.findViewById(R.id.rank_2);
		ranks[2] = layout.findViewById(R.id.rank_3);
		ranks[3] = layout.findViewById(R.id.rank_4);
		ranks[4] = layout.findViewById(R.id.rank_5);
		
		gifts[0] = (SimpleDraweeView) layout.findViewById(R.id.gift_1);
		gifts[1] = (SimpleDraweeView) layout.findViewById(R.id.gift_2);
		gifts[2] = (SimpleDraweeView) layout.findViewById(R.id.gift_3);
		gifts[3] = (SimpleDraweeView) layout.findViewById(R.id.gift_4);
		gifts[4] = (SimpleDraweeView) layout.findViewById(R.id.gift_5);

		prices[0] = (TextView) layout.findViewById(R.id.price_1);
		prices[1] = (TextView) layout.findViewById(R.id.price_2);
		prices[2] = (TextView) layout.findViewById(R.id.price_3);
		prices[3] = (TextView) layout.findViewById(R.id.price_4);
		prices[4] = (TextView) layout.findViewById(R.id.price_5);

		nicks[0] = (TextView) layout.findViewById(R.id.nick_1);
		nicks[1] = (TextView) layout.findViewById(R.id.nick_2);
		nicks[2] = (TextView) layout.findViewById(R.id.nick_3);
		nicks[3] = (TextView) layout.findViewById(R.id.nick_4);
		nicks[4] = (TextView) layout.findViewById(R.id.nick_5);
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = super.onCreateView(inflater, container, savedInstanceState);

		EventBus.getDefault().register(this);
		// Plain register() does not replay sticky events, so the current star is read directly; it
		// stays null when none was posted.
		ShowStarChangeEvent starEvent = EventBus.getDefault().getStickyEvent(ShowStarChangeEvent.class);
		star = starEvent != null ? starEvent.star : null;
		return ret;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With a null star nothing is loaded, and the rows keep their layout state until a gift
		// message arrives.
		initSpecialGiftRank(star);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * 收到特别礼物推送消息
	 */
	public void onEventMainThread(SendGiftServerMessage message) {
		// Messages without a gift list are ignored, so the current ranking stays on screen.
		if (message.bigstargiftlist != null)
			showSpacialGiftRank(message.bigstargiftlist);
	}

	/**
	 * Filled in createView; these initializers only create empty slots.
	 */
	private View[] ranks = new View[MAX_SIZE];
	private SimpleDraweeView[] gifts = new SimpleDraweeView[MAX_SIZE];
	private TextView[] prices = new TextView[MAX_SIZE];
	private TextView[] nicks = new TextView[MAX_SIZE];

	private View progressBar;

	private Star star;

	private void initSpecialGiftRank(final Star star) {
		if (star == null) {
			return;
		}

		new SpecialGiftRankTask(this, star).execute();
	}

	
	/**
	 * Hides every row and shows the spinner in their place.
	 */
	final void showProgress() {
		for (View v: ranks) 
			v.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the spinner, then fills the first min(size, MAX_SIZE) rows in list order. A null list
	 * hides every row; a list of 3 fills rows 0 to 2 and hides rows 3 and 4.
	 */
	final void showSpacialGiftRank(ArrayList<SpecialGiftRank> presents) {
		progressBar.setVisibility(View.GONE);
		if (presents == null) {
			for (View v: ranks) 
				v.setVisibility(View.INVISIBLE);
			return;
		} 
		
		
		int size = presents.size();
		for (int i = 0; i < size && i < MAX_SIZE; i++) {
			SpecialGiftRank present = presents.get(i);
			
			ranks[i].setVisibility(View.VISIBLE);
			// ImageUrls turns giftimg into a full image address before the view loads it.
			gifts[i].setImageURI(Uri.parse(ImageUrls.getImageUrl(present.giftimg)));
			prices[i].setText("×" + present.count);
			nicks[i].setText(present.nick);
		}
		
		// Starts at size, so with five or more entries nothing is hidden, and an empty list hides
		// all rows.
		for (int i = size; i < MAX_SIZE; i++) {
			ranks[i].setVisibility(View.INVISIBLE);
		}
	}
}
