/*
 * Informational screen whose single button returns to WithdrawalCenterActivity. With
 * FLAG_ACTIVITY_CLEAR_TOP, if the center is already in the task, the activities above it, this one
 * included, are cleared instead of a second center being stacked.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class WithdrawAddWeixinActivity extends ShowActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdraw_addweixin);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_known).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_known:
			Intent intent = new Intent(getActivity(), WithdrawalCenterActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
