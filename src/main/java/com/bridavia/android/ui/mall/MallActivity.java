/*
 * Shows the mall screen, whose layout holds a MallFragment. An optional start tab from the intent
 * is passed to that fragment, and the back button in the header closes the screen.
 */
package com.bridavia.android.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.ui.ShowActivity;

/**
 *
 * 商城
 *
 */
@NoActionBar
public class MallActivity extends ShowActivity implements View.OnClickListener {

	public static final String EXTRA_TAB = "tab";

	public static final int TAB_VIP = 0;
	public static final int TAB_CAR = 1;
	public static final int TAB_IDX = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mall_v2);
		findViewById(R.id.header_back).setOnClickListener(this);

		// The fragment is declared in the layout, so it exists once setContentView returns.
		MallFragment frag = (MallFragment) getSupportFragmentManager().findFragmentById(R.id.frag);

		Intent intent = getIntent();
		// The tab is passed on only when the extra is present; otherwise the fragment keeps its
		// own start tab, and TAB_VIP is just the getIntExtra fallback.
		if (intent.hasExtra(EXTRA_TAB)) {
			frag.setStartTab(intent.getIntExtra(EXTRA_TAB, TAB_VIP));
		}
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
}
