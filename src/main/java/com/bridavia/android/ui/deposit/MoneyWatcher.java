/*
 * Watches the amount field: it caps typed values at 100000, highlights the amount tile whose tag
 * equals the text, and refreshes the rebi preview. It works entirely through the activity's
 * mEtMoney, the gv_am_money grid and refreshRebi.
 */
package com.bridavia.android.ui.deposit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.widget.SimpleGridView;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class MoneyWatcher implements TextWatcher
{
	final DepositAmountActivity activity;

	CharSequence lastText;

	private int selStart;

	private int selEnd;

	MoneyWatcher(DepositAmountActivity a)
	{
		activity = a;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable edt)
	{
		// Cursor positions are read before any change, so the character just typed can be removed.
		selStart = activity.mEtMoney.getSelectionStart();
		selEnd = activity.mEtMoney.getSelectionEnd();
		if(edt.length() > 0)
		{
			int money = 0;
			try
			{
				// Text that is not an integer leaves money at 0, so it skips the cap check.
				money = Integer.parseInt(edt.toString());
			} catch(Exception e)
			{
			}
			// Over the cap, the character before the cursor is removed. Typing a 7th digit at the
			// end of "100000" gives "1000000", and delete(6, 7) restores "100000". setText then
			// fires this watcher again with that text, which passes and does the highlighting.
			if(money > 100000)
			{
				ToastUtils.show(activity.getActivity(), "充值金额不能大于100000");
				RLog.warn(activity.TAG, "充值金额不能大于100000");
				edt.delete(selStart - 1, selEnd);
				int tempSelection = selStart;
				activity.mEtMoney.setText(edt);
				activity.mEtMoney.setSelection(tempSelection);
				return;
			}
		}

		String money = edt.toString();

		SimpleGridView gv = (SimpleGridView) activity.findViewById(R.id.gv_am_money);
		int cCount = gv.getChildCount();
		// A tile is selected only when its tag equals the whole text: "50" highlights the 50 tile,
		// while "050" highlights none.
		for(int i = 0; i < cCount; i++)
		{
			View v = gv.getChildAt(i);
			v.setSelected(v.getTag().equals(money));
		}

		activity.refreshRebi(money);
	}
}
