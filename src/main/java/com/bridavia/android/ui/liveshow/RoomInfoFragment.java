/*
 * Room info panel with two tabs, star info and sofa auction, each backed by a child fragment that
 * is created once and afterwards only shown or hidden. The tab views and the close button share
 * one click listener. clickTab marks the chosen tab selected and shows its child in the container,
 * using the tab index as a string tag. The hosting activity is kept as support if it implements
 * RoomInfoFragmentSupport.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.ui.BlankFragment;

public class RoomInfoFragment extends Fragment {

	private static final int TAB_NUM = 2;
	private TextView[] tabs = new TextView[TAB_NUM];
	private ImageButton ibtnClose;
	private View.OnClickListener onClickListener = new RoomInfoTabClickListener(
			this);
	RoomInfoFragmentSupport support;

	/**
	 * -1 means no tab is active yet, so the first clickTab(0) from onCreateView always runs.
	 */
	private int curIdx = -1;

	public static RoomInfoFragment createInstance() {
		return new RoomInfoFragment();
	}

	public RoomInfoFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_room_extra, null);
		v.setOnClickListener(new HideRoomInfoClickListener(this));

		ibtnClose = (ImageButton) v.findViewById(R.id.ibtn_close);
		ibtnClose.setOnClickListener(onClickListener);

		tabs[0] = (TextView) v.findViewById(R.id.tabStarInfo);
		tabs[0].setOnClickListener(onClickListener);
		tabs[1] = (TextView) v.findViewById(R.id.tabSofa);
		tabs[1].setOnClickListener(onClickListener);

		clickTab(0);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getActivity() != null
				&& getActivity() instanceof RoomInfoFragmentSupport) {
			support = (RoomInfoFragmentSupport) getActivity();
		}

		render();
	}

	private void render() {

	}

	final void clickTab(int idx) {
		if (idx != curIdx) {
			selectTab(idx);
			replaceFragment(idx);
		}
	}

	private void selectTab(int idx) {
		int lenght = tabs.length;
		for (int i = 0; i < lenght; i++) {
			TextView tab = tabs[i];
			if (i == idx) {
				tab.setSelected(true);
			} else {
				tab.setSelected(false);
			}
		}
	}

	private void replaceFragment(int idx) {
		curIdx = idx;
		// Children are tagged "0" and "1"; refreshSofa looks up "1" with the same scheme, so tags
		// and indices must stay in step.
		Fragment frag = getChildFragmentManager().findFragmentByTag(idx + "");
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Every other tab's existing child is hidden rather than removed, so its state survives
		// the next switch back.
		for (int i = 0; i < TAB_NUM; i++) {
			Fragment lastfrag = getChildFragmentManager().findFragmentByTag(
					i + "");
			if (i != idx && lastfrag != null) {
				ft.hide(lastfrag);
			}
		}
		if (frag == null) {
			frag = createFragmentForTab(idx);
			ft.add(R.id.fl_star_info_container, frag, idx + "").show(frag);
		} else {
			ft.show(frag);
		}
		// Allowing state loss lets the switch go through even after the fragment's state has been
		// saved, though such a change may not be restored.
		ft.commitAllowingStateLoss();
	}

	private Fragment createFragmentForTab(int idx) {
		Fragment frag;

		switch (idx) {
		case 0:
			frag = new StarInfoFragment();
			break;
		case 1:
			frag = SofaAuctionFragment.createInstance();
			break;
		// Any index beyond the two tabs gets an empty placeholder fragment.
		default:
			frag = new BlankFragment();
		}

		return frag;
	}

	/**
	 * Only a sofa child that exists and is currently visible gets the update; otherwise the
	 * message is dropped. The cast holds because tag "1" is only ever created as a
	 * SofaAuctionFragment.
	 */
	public void refreshSofa(SofaAuctionServerMessage serverMessage) {
		SofaAuctionFragment frag = (SofaAuctionFragment) this
				.getChildFragmentManager().findFragmentByTag(1 + "");
		if (frag != null && frag.isVisible()) {
			frag.refreshSofa(serverMessage);
		}
	}

	public interface RoomInfoFragmentSupport {
		public void hideRoomInfo();

		public RoomInfo getRoomInfo();

		public Star getStar();
	}
}
