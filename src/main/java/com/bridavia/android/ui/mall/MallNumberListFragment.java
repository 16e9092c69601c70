/*
 * Grid of pretty numbers for the mall, driven by arguments from one of two factory methods: a code
 * to look up, or a show-all flag. onCreate turns the code into idxcode, and loadData pages through
 * queryIdxCode with that value and the inherited pageIndex. In show-all mode, onPostSucceed2
 * switches the page to its content view after each successful load.
 */
package com.bridavia.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 展示靓号列表
 */
public class MallNumberListFragment extends ShowGridFragment<PrettyNumber>{
	private static final String ARGS_IDXCODE = "key_idxcode";
	private static final String ARGS_SHOW_ALL = "show_all";
	/**
	 * This stays null in show-all mode and for codes that fail to parse; loadData tells these
	 * cases apart using showAll and the raw argument.
	 */
	private Integer idxcode;
	private boolean showAll;
	private AdapterView.OnItemClickListener onItemClickListener = new NumberItemClickListener(this);
	/**
	 * The code is stored as text and parsed only in onCreate, so text that is not a number still
	 * reaches the fragment.
	 */
	public static Fragment createInstance(String idxcode){
		Fragment fragment = new MallNumberListFragment();
		Bundle args = new Bundle();
		args.putString(ARGS_IDXCODE, idxcode);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * 创建获取所有靓号的实例
	 */
	public static Fragment createAllNumberInstance(){
		Fragment fragment = new MallNumberListFragment();
		Bundle args = new Bundle();
		// A null code together with the show-all flag makes loadData pass a null idxcode to
		// queryIdxCode.
		args.putString(ARGS_IDXCODE, null);
		args.putBoolean(ARGS_SHOW_ALL, true);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null){
			this.showAll = getArguments().getBoolean(ARGS_SHOW_ALL, false);
			try {
				// A null or non-numeric code makes Integer.valueOf throw. The catch leaves idxcode
				// null; outside show-all mode a code that does not parse runs no query, while an empty
				// code still queries every number.
				this.idxcode = Integer.valueOf(getArguments().getString(ARGS_IDXCODE));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		GridView gridView  = pullToRefresh.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(30);
		gridView.setHorizontalSpacing(30);
		gridView.setPadding(30, 10, 30, 15);
		gridView.setOnItemClickListener(onItemClickListener);
		gridView.setSelector(R.color.transparent);
		// pageStateSupportView comes from the base class; here its no-data text is replaced for
		// empty search results.
		TextView tvNoDataHint = (TextView) pageStateSupportView.findViewById(R.id.tv_no_data_hint);
		tvNoDataHint.setText("无相关结果");
		return contentView;
	}

	@Override
	protected ArrayListAdapter<PrettyNumber> getAdapter() {
		return new PrettyNumberAdapter(getActivity());
	}

	@Override
	protected ArrayList<PrettyNumber> loadData(boolean arg1) throws ResponseCodeException, NetworkException {
		// Both factory methods set arguments, and this check reads the raw code from them again.
		if(idxcode==null && !showAll && !StringUtils.isEmpty(getArguments().getString(ARGS_IDXCODE))){
			setListEnded(true);
			return new ArrayList<PrettyNumber>();
		}
		com.bridavia.android.sdk.api.usercenter.idxcode.idxcodeQuery.Response response = ShowApplication.getSdkClient().queryIdxCode(idxcode, pageIndex);
		// Paging ends once pageIndex times pageSize reaches recordCount: 8 records at 10 per page
		// end after page 1.
		setListEnded(response.recordCount<=response.pageIndex*response.pageSize);
		return response.data;
	}
	
	@Override
	protected void onPostSucceed2(ArrayList<PrettyNumber> result) {
		super.onPostSucceed2(result);
		// Only show-all mode forces the content view; search results keep whatever state the base
		// class chose, such as the no-data hint.
		if(showAll){
			pageStateSupportView.showContent();
		}
	}
}
