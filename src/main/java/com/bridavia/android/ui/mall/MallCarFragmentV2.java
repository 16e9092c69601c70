/*
 * Lists cars for sale page by page. Each page is loaded from the SDK client, and the list is
 * marked ended once the server's counts show there are no further records. Tapping a car asks for
 * login when there is no profile, and otherwise opens a purchase dialog for it.
 */
package com.bridavia.android.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Response;
import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ServerException;
import com.selvoza.easyapp.widget.ListAdapterBase;

import java.util.ArrayList;

/**
 *
 * 座驾
 *
 */
public class MallCarFragmentV2 extends ShowListFragment<Car> implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);
        // Removes the list dividers and adds 20 pixels of top padding to the inner list view.
        pullToRefreshListView.getRefreshableView().setDividerHeight(0);
        pullToRefreshListView.getRefreshableView().setPadding(0, 20, 0, 0);
        pullToRefreshListView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ShowApplication.getSessionManager().hasProfile())
		{
			((ShowActivity) getActivity()).showLoginDialog2();
		}
		else
		{
			Car car = (Car) parent.getItemAtPosition(position);
			// Items with no id or no coin are skipped, and the tap does nothing.
			if (car != null && car.id != null && car.coin != null)
			{
				((ShowActivity) getActivity()).showBuyCarDialog(car);
			}
		}
	}

	@Override
	protected ListAdapterBase<Car> getAdapter() {
		return new CarListAdapter(getActivity());
	}

	@Override
	protected ArrayList<Car> loadData(boolean isPullDown) throws NetworkException, ServerException {

		Response resp = ShowApplication.getSdkClient().queryCarGoods(pageIndex);
        // Ends the list once the pages served cover every record. For example, with 45 records and
        // a page size of 20, page 2 gives 45 <= 40, which is false, so more is loaded; page 3
        // gives 45 <= 60, so the list is ended.
        setListEnded(resp.recordCount.intValue() <= resp.pageIndex.intValue() * resp.pageSize.intValue());

		return resp.data;
	}

}
