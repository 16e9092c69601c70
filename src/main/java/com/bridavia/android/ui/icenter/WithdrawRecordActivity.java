/*
 * Withdraw record screen: it only inflates ac_withdraw_record and sets a back title, so whatever
 * that layout holds does the rest.
 */
package com.bridavia.android.ui.icenter;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

/**
 * 提现记录，列表在 WithdrawRecordListFragment
 */
public class WithdrawRecordActivity extends ShowActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdraw_record);
		setLeftBack("提现记录");
	}
}
