/*
 * Search screen whose input takes focus and shows the soft keyboard on creation.
 * SearchActivityEditorListener turns the keyboard's search action into a call to search. For an
 * empty keyword search shows a toast; otherwise it hides the keyboard and puts a new
 * SearchListFragment for that keyword into the container. Finishing, including through the header
 * back button, plays a slide-out-to-right exit.
 */
package com.bridavia.android.ui.search;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

@NoActionBar
public class SearchActivity extends ShowActivity implements View.OnClickListener {
	EditText etContent;


	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search);
		
		findViewById(R.id.header_back).setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.search_input);
		etContent.requestFocus();
		etContent.setOnEditorActionListener(new SearchActivityEditorListener(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void search(String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			ToastUtils.show(getActivity(), "关键字不能为空");
		} else {
			getActivity().hideKeyBoard();
			SearchListFragment sf = SearchListFragment.createInstance(keyword);
			// replace drops any earlier result list, so only the latest keyword's results are
			// shown; commitAllowingStateLoss lets the swap go through even after state has been
			// saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_container, sf).commitAllowingStateLoss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}
}
