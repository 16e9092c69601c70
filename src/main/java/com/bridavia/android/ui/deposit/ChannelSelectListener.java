/*
 * Spinner listener that switches the amount list: positions 0, 1 and 2 choose mYd, mLt and mDx,
 * and any other position keeps the current list. In every case changeAdapter then adds tiles for
 * the list now in mDisp.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;
import android.widget.AdapterView;

class ChannelSelectListener implements AdapterView.OnItemSelectedListener
{
	final DepositAmountActivity activity;

	ChannelSelectListener(DepositAmountActivity a)
	{
		activity = a;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		switch(position)
		{
			case 0: //移动
			{
				activity.mDisp = DepositAmountActivity.mYd;
				break;
			}
			case 1:
			{
				activity.mDisp = DepositAmountActivity.mLt;
				break;
			}
			case 2:
			{
				activity.mDisp = DepositAmountActivity.mDx;
				break;
			}
			default:
				break;
		}
		activity.changeAdapter();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
