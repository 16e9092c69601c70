/*
 * Click listener for the amount tiles. It copies the tile's tag, the bare amount string set in
 * changeAdapter, into the money field.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;

class AmountClickListener implements View.OnClickListener
{
	final DepositAmountActivity activity;

	AmountClickListener(DepositAmountActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(View v)
	{
		if(v.getTag() != null)
		{
			activity.mEtMoney.setText((String) v.getTag());
		}
	}
}
