/*
 * Paged list of coin purchase records for the range set through setStart and setEnd. load refuses
 * to run when start is after end and shows a toast instead; otherwise it defers to the parent.
 * loadData queries the SDK client for the current pageIndex and marks the list ended once
 * pageIndex times pageSize reaches recordCount. Pull-down refresh is turned off.
 */
package com.bridavia.android.ui.deposit;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.usercenter.queryBuyCoin.Response;
import com.bridavia.android.sdk.model.BuyCoinRecord;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Date;

public class DepositRecordFragment extends
		ShowListFragment<BuyCoinRecord> {

	
	public void setStart(Date start) {
		this.start = start;
	}
	public void setEnd(Date end) {
		this.end = end;
	}
	/**
	 * Both must be set before load runs, since load dereferences both.
	 */
	private Date start,end;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  super.onCreateView(inflater, container, savedInstanceState);
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getActivity().getResources().getDisplayMetrics());
		pullToRefreshListView.getRefreshableView().setDividerHeight(h);
		pullToRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_deposit_record));
		return view;
	}
	@Override
	protected  ArrayListAdapter<BuyCoinRecord> getAdapter() {
		return new DepositRecordAdapter(getActivity());
	}
	@Override
	public void load(boolean immediately) {
		// Equal dates pass this check; only a start strictly later than the end is rejected.
		if (start.after(end)) {
			ToastUtils.show(getActivity(), "起始时间不能晚于结束时间");
		}else {
			super.load(immediately);
		}
	}
	
	@Override
	protected ArrayList<BuyCoinRecord> loadData(boolean immediately)
			throws ResponseCodeException, NetworkException {
		Response response = ShowApplication.getSdkClient().queryBuyCoin(
				start, end, pageIndex);
		// For example, page 2 with pageSize 20 and 35 records gives 40 ≥ 35, so the list ends;
		// page 1 gives 20, so more remains.
		setListEnded(response.pageIndex
				* response.pageSize >= response.recordCount);
		
		return response.data;
	}

	@Override
	protected boolean isPullDown2Refresh() {
		return false;
	}

}
