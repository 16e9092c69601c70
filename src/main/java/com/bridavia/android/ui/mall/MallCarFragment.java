/*
 * Shows purchasable cars in a two-column grid built on ShowGridFragment, with CarGridAdapter
 * drawing the cells and CarItemClickListener handling taps. Each page comes from getCarGoods at
 * the inherited pageIndex, and the response's record count decides when paging stops.
 */
package com.bridavia.android.ui.mall;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Car;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class MallCarFragment extends ShowGridFragment<Car>{

	private AdapterView.OnItemClickListener onItemClickListener = new CarItemClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		// The base onCreateView creates pullToRefresh, so the grid can only be styled after super
		// returns; the spacing and padding values are in pixels.
		GridView gridView = pullToRefresh.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(20);
		gridView.setHorizontalSpacing(20);
		gridView.setPadding(20, 20, 20, 20);
		// A transparent selector hides the grid's pressed-item highlight.
		gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		pullToRefresh.setOnItemClickListener(onItemClickListener);
		return contentView;
	}
	
	@Override
	protected ArrayListAdapter<Car> getAdapter() {
		return new CarGridAdapter(getActivity());
	}

	@Override
	protected ArrayList<Car> loadData(boolean arg1) throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.usercenter.buyprops.carGoodsQuery.Response response = ShowApplication.getSdkClient().getCarGoods(pageIndex);
		// Paging ends once the pages served cover every record: with recordCount 25 and pageSize
		// 10, pageIndex 2 covers 20 and continues, while pageIndex 3 covers 30 and ends.
		setListEnded(response.recordCount<=response.pageIndex*response.pageSize);
		return response.data;
	}

	private void showBuyCarDialog(Car car){
		
	}
}
