/*
 * Screen that shows the recommend layout and sets its header to a back button titled "推荐".
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class RecommendActivity extends ShowActivity {

	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack("推荐");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recommand);
	}

}
