/*
 * Dispatches clicks on the deposit activity's buttons by view id. Carrier buttons go to the
 * server-choice handler, amount buttons go to the amount handler, and the recharge button starts a
 * recharge.
 */
package com.bridavia.android.ui.deposit;

import android.view.View;

import com.bridavia.android.R;

class DepositMobileCardClickListener implements View.OnClickListener {
    final DepositMobileCardActivity activity;

    DepositMobileCardClickListener(DepositMobileCardActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Any id not listed here falls through the switch and the click is ignored.
        switch (v.getId()) {
            case R.id.btn_server_mobile:
            case R.id.btn_server_telecom:
            case R.id.btn_server_unicom:
                // The clicked id is passed on so the activity can tell which of the three carriers
                // was picked.
                activity.handleMobileServerChoosen(v.getId());
                break;
            case R.id.btn_money_10:
            case R.id.btn_money_20:
            case R.id.btn_money_30:
            case R.id.btn_money_50:
            case R.id.btn_money_100:
            case R.id.btn_money_300:
            case R.id.btn_money_500:
            	activity.handleAmountChoosen(v.getId());
                break;
            case R.id.btn_recharge:
                activity.recharge();
                break;
        }
    }
}
