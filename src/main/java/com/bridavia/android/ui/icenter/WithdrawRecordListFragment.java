/*
 * Paged list of the user's withdrawal records, with a header that shows the total returned with
 * each page. loadData fetches one page per call for the base fragment's current pageIndex. It
 * posts view changes through runOnUiThread: the total on every load, and the empty state on
 * pull-down refreshes only. The list is marked ended once pageIndex times pageSize reaches the
 * server's recordCount.
 */
package com.bridavia.android.ui.icenter;

import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.chat.beantomoney.pageQuery.Response;
import com.bridavia.android.sdk.model.WithdrawRecord;
import com.bridavia.android.utils.Spanny;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class WithdrawRecordListFragment extends ShowListFragment<WithdrawRecord> {

	View header;
	TextView tvTotal;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		header = inflater.inflate(R.layout.view_withdraw_record_header, null);
		tvTotal = (TextView) header.findViewById(R.id.tv_withdraw_total);
		
		// The header is added to the list itself, so it scrolls together with the records.
		pullToRefreshListView.getRefreshableView().addHeaderView(
				header);
		// A color resource used as a drawable draws solid black dividers.
		pullToRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.black));
		
		((ImageView)pageStateSupportView.findViewById(R.id.iv_hint)).setImageResource(R.drawable.ic_no_withdraw_record);
		((TextView)pageStateSupportView.findViewById(R.id.tv_no_data_hint)).setText( "暂无记录");
		((TextView)pageStateSupportView.findViewById(R.id.tv_no_data_hint2)).setText( "马上开播收获礼物吧");
		// The empty-state pull arrow is hidden, while the other hint views get a withdraw-specific
		// image and text.
		pageStateSupportView.findViewById(R.id.iv_pull).setVisibility(View.INVISIBLE);
		
		return view;
	}

	@Override
	protected ArrayListAdapter<WithdrawRecord> getAdapter() {
		return new WithdrawRecordAdapter(getActivity());
	}

	@Override
	protected ArrayList<WithdrawRecord> loadData(boolean isUpdateFromPullDownRefresh)
			throws NetworkException, ResponseCodeException {
		Response response = ShowApplication.getSdkClient().getWithdrawRecords(pageIndex);
		// The total is pushed on every page load, not only the first, so it tracks the latest
		// server value.
		updateMoneyTotal(response.allMoney);
		// Null data and an empty page both count as no records. The empty state is re-evaluated
		// only on pull-down refreshes and only while an activity is attached.
		boolean hasData = response.page.data != null && response.page.data.size() > 0;
		if (isUpdateFromPullDownRefresh && getActivity() != null) {
			getActivity().runOnUiThread(new UpdateEmptyStateRunnable(this, hasData));
		}
		
		// For example, pageIndex 2, pageSize 20 and recordCount 45 give 40 < 45, so more pages
		// remain; at pageIndex 3, 60 >= 45 ends the list.
		setListEnded(response.page.pageIndex
				* response.page.pageSize < response.page.recordCount ?
				false	: true);
		return response.page.data;
	}
	
	private void updateMoneyTotal(double allMoney) {
		// Skipped when the fragment is detached, because runOnUiThread needs an activity.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new UpdateMoneyTotalRunnable(this, allMoney));
		}
	}
	
	/**
	 * For example, 1234.5 becomes "¥ 1234.50", with the sign at 20 dip and the digits at 27 dip.
	 */
	final CharSequence formatTotal(double total) {
		Spanny spanny = new Spanny("¥",
				new AbsoluteSizeSpan(20, true));
		spanny.append(" ");
		spanny.appendWithSpan(String.format("%.2f", total),
				new AbsoluteSizeSpan(27, true));
		
		return spanny;
	}

}
