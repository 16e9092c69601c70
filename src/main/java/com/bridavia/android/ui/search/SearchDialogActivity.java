/*
 * Search screen with the same flow as SearchActivity, but built from the ac_search_dialog layout.
 * The input gets focus and the soft keyboard, and SearchDialogEditorListener turns the keyboard's
 * search action into search. search either shows a toast for an empty keyword, or hides the
 * keyboard and replaces the container with a SearchListFragment for that keyword. The class also
 * holds SearchDialog, a full-width, bottom-anchored dialog with a transparent window background.
 */
package com.bridavia.android.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

@NoActionBar
public class SearchDialogActivity extends ShowActivity implements View.OnClickListener {
	EditText etContent;


	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_dialog);
		
		findViewById(R.id.header_back).setOnClickListener(this);
		etContent = (EditText) findViewById(R.id.search_input);
		etContent.requestFocus();
		etContent.setOnEditorActionListener(new SearchDialogEditorListener(this));
		// SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the window gains focus, so
		// typing can start at once.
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
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_container, sf).commitAllowingStateLoss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}

	/**
	 * The window is set up in the constructor; FEATURE_NO_TITLE has to be requested before
	 * setContentView, because Android rejects requestFeature once content has been added.
	 */
	private static class SearchDialog extends Dialog {
		public SearchDialog(Context context, View view) {
			super(context);

			Window dialogWindow = getWindow();
			dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
			setContentView(view);

			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;
			lp.windowAnimations = R.style.ShowStyleV2_SearchDialogAnimation;

			dialogWindow.setAttributes(lp);
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// Touches outside the dialog do not dismiss it.
			setCanceledOnTouchOutside(false);
		}
	}
}
