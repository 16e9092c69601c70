/*
 * Shows a paged list of recommended stars in StarListAdapter2 without a list selector or dividers.
 * Star clicks go to RecommendStarClickListener and actions go to StarActionHandler. loadData
 * requests the page given by pageIndex and marks the list ended when there is no response or the
 * last record has been reached.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.star.list.Response;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class RecommendFragment extends ShowListFragment<Star> {
	private String TAG = RecommendFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setNoListSelector();
		pullToRefreshListView.getRefreshableView().setDivider(null);
		return view;
	}

	@Override
	protected ArrayListAdapter<Star> getAdapter() {
		StarListAdapter2 adapter = new StarListAdapter2(getActivity());
		adapter.setClickListener(onStarClickListener);
		adapter.setActionListener(new StarActionHandler(this));
		return adapter;
	}

	@Override
	protected ArrayList<Star> loadData(boolean refresh)
			throws ResponseCodeException, NetworkException {
		Response result = ShowApplication.getSdkClient().getStarList(1, pageIndex);
		// A null response ends paging, and null is returned as the page data.
		if (result == null) {
			setListEnded(true);
		} else {
			// 设置listended的逻辑
			boolean listEnded2 = result.pageIndex * result.pageSize >= result
					.recordCount;
			setListEnded(listEnded2);
		}
		return result == null ? null : result.data;
	}

	private OnStarClickListener onStarClickListener = new RecommendStarClickListener(
			this);

}
