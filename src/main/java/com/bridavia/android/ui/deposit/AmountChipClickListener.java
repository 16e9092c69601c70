/*
 * Copies the clicked view's String tag into the activity's amount field. A view without a tag
 * leaves the field unchanged.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;

class AmountChipClickListener implements View.OnClickListener {

    final DepositAmountActivity mActivity;

    AmountChipClickListener(DepositAmountActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            mActivity.mEtMoney.setText((String) v.getTag());
        }
    }

}
