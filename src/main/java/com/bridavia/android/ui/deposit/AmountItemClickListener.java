/*
 * Puts the amount at the clicked position of the activity's current mDisp into the money field;
 * position must be a valid index into mDisp.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener
{
	final DepositAmountActivity activity;

	AmountItemClickListener(DepositAmountActivity a)
	{
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.mEtMoney.setText(activity.mDisp[position]);
	}
}
