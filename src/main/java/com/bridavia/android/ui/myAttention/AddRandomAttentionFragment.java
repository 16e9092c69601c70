/*
 * Shows one page of recommended stars that the user can follow one at a time or all at once. Row
 * taps reach addAttention through StarClickListener. The close, change and all buttons share one
 * ButtonClickListener. Both listeners hold this fragment. loadData stores totalPage, which the
 * change button reads to wrap its page counter. The follow tasks also hold this fragment and
 * update its adapter when they succeed.
 */
package com.bridavia.android.ui.myAttention;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.star.list.Response;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.AddAttentionListAdapter;
import com.bridavia.android.ui.home.OnStarClickListener;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class AddRandomAttentionFragment extends ShowListFragment<Star> {
	int						totalPage;
	private View.OnClickListener	onClickListener		= new ButtonClickListener(this);
	private OnStarClickListener onStarClickListener = new StarClickListener(this);

	@Override
	protected View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_add_random_attention, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = super.onCreateView(inflater, container, savedInstanceState);
		// Pull gestures are switched off; new pages come from the change button's call to load
		// instead.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listView = pullToRefreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.divider));
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
		listView.setFooterDividersEnabled(true);

		// The close control is looked up as an ImageView and the other two as Buttons; all three
		// share one listener that tells them apart by view id.
		View card = (ImageView) ret.findViewById(R.id.btn_close_attention);
		card.setOnClickListener(onClickListener);
		card = (Button) ret.findViewById(R.id.btn_change);
		card.setOnClickListener(onClickListener);
		card = (Button) ret.findViewById(R.id.btn_all);
		card.setOnClickListener(onClickListener);

		return ret;
	}

	@Override
	protected boolean isLoadMore() {
		return false;
	}

	@Override
	protected boolean isPullDown2Refresh() {
		return false;
	}

	@Override
	protected ArrayListAdapter<Star> getAdapter() {
		// The adapter is kept in the inherited field so the follow tasks can later remove or clear
		// rows through fragment.adapter.
		adapter = new AddAttentionListAdapter(getActivity());
		((AddAttentionListAdapter) adapter).setStarClickListener(onStarClickListener);
		return adapter;
	}

	@Override
	protected ArrayList<Star> loadData(boolean isLoad2Bottom) throws ResponseCodeException, NetworkException {
		// Fetches one page of stars for the current pageIndex; network and response-code failures
		// propagate out of loadData.
		Response response = ShowApplication.getSdkClient().getStarList(2, pageIndex);
		// number of pages, rounded up
		int totalPage = 0;
		// Worked example: 25 records at 10 per page gives 2 full pages plus a remainder of 5, so 3
		// pages. A zero page size or record count leaves the count at 0, which the change button
		// treats as nothing to page through.
		if (response.pageSize > 0 && response.recordCount > 0) {
			totalPage = response.recordCount / response.pageSize;
			if (response.recordCount % response.pageSize != 0) {
				totalPage += 1;
			}
		}
		// The local variable shadows the field, so this explicit assignment is what publishes the
		// count to the button listener.
		this.totalPage = totalPage;
		// Marked ended after each load, in line with isLoadMore returning false.
		setListEnded(true);
		return response.data;
	}

	/**
	 * Each tap creates a fresh task bound to this fragment and attached to the host activity.
	 */
	final void addAttention(Star star) {
		new AddAttentionTask(this, star).attachContext(getActivity());
	}

	final void addManyAttention(ArrayList<Star> stars) {
		new AddAllAttentionTask(this, stars).attachContext(getActivity());
	}
}
