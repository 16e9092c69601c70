/*
 * Caps the amount typed into the activity's money field at 100000. After each edit it parses the
 * whole text as an int. A value above the cap triggers a toast and a log entry, removes the
 * character just before the cursor, and restores the cursor.
 */
package com.bridavia.android.ui.deposit;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class AmountTextWatcher implements TextWatcher {

    final DepositAmountActivity mActivity;

    private int mSelectionStart;
    private int mSelectionEnd;
    CharSequence mPreviousText;

    AmountTextWatcher(DepositAmountActivity context) {
        this.mActivity = context;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPreviousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        mSelectionStart = mActivity.mEtMoney.getSelectionStart();
        mSelectionEnd = mActivity.mEtMoney.getSelectionEnd();
        int length = s.length();
        if (length > 0) {
            int money = 0;
            // Text that Integer.parseInt rejects, such as "12.5", leaves money at 0, so it passes
            // the cap check.
            try {
                money = Integer.parseInt(s.toString());
            } catch (Exception e) {
            }
            if (money > 100000) {
                ToastUtils.show(mActivity.getActivity(), "充值金额不能大于100000");
                RLog.debug(mActivity.TAG, "充值金额不能大于100000");
                // Typing "1" after "100000" gives "1000001" with the cursor at 7. Deleting the
                // range 6 to 7 gives back "100000".
                s.delete(mSelectionStart - 1, mSelectionEnd);
                // setText below runs this watcher again, which overwrites mSelectionStart, so the
                // position is kept in a local first.
                int tempSelection = mSelectionStart;
                mActivity.mEtMoney.setText(s);
                mActivity.mEtMoney.setSelection(tempSelection);
            }
        }
    }

}
