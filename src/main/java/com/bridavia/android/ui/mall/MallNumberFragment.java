/*
 * Search page for pretty numbers that reuses SearchFragment's input with a numeric keypad and
 * shows results as a MallNumberListFragment in fl_search_container. On start it shows the full
 * number list; each search replaces that child with a list for the typed code.
 */
package com.bridavia.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.search.SearchFragment;

public class MallNumberFragment extends SearchFragment{
	
	@Override
	protected void initViews(View contentView) {
		super.initViews(contentView);
		etContent.setHint("请输入你想要的靓号");
		etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ShowActivity)getActivity()).hideKeyBoard();
		Fragment fragment = MallNumberListFragment.createAllNumberInstance();
		// commitAllowingStateLoss lets the swap go through even after the host's state has been
		// saved, at the cost of the change being lost on restore.
		getChildFragmentManager().beginTransaction().replace(R.id.fl_search_container, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void search(String content) {
		((ShowActivity)getActivity()).hideKeyBoard();
		Fragment fragment = MallNumberListFragment.createInstance(content);
		getChildFragmentManager().beginTransaction().replace(R.id.fl_search_container, fragment).commitAllowingStateLoss();
	}

}
