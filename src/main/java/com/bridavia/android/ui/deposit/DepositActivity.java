/*
 * Payment-method chooser. The alipay, unipay and wxpay items each open DepositAmountActivity with
 * a byte "type" of 1, 2 or 3, and the card item opens DepositMobileCardActivity. All of them
 * forward the fromRoom flag read from the launching intent. Every payment screen is started with
 * request code 507. When one returns RESULT_OK and this screen was opened with fromRoom set, this
 * screen finishes as well. The card item is hidden unless the online config parameter is exactly
 * "1".
 */
package com.bridavia.android.ui.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.onlineconfig.OnlineConfigAgent;

@NoActionBar
public class DepositActivity extends ShowActivity implements View.OnClickListener{

	/**
	 * Boolean intent extra key. DepositMobileCardActivity declares the same string, so either
	 * constant reads the same flag.
	 */
	public static final String KEY_IS_FROM_ROOM="deposit from room";
	
	private static final String UMENG_PARAM_CARD_PAY="show_mobile_card_pay";
	
	
	private boolean fromRoom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_deposit);
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.header_record).setOnClickListener(this);
		
		findViewById(R.id.item_alipay).setOnClickListener(this);
		findViewById(R.id.item_unipay).setOnClickListener(this);
		findViewById(R.id.item_wxpay).setOnClickListener(this);
		findViewById(R.id.item_cardpay).setOnClickListener(this);
		
		
		// Defaults to false when the launcher supplies no extra.
		fromRoom = getIntent().getBooleanExtra(KEY_IS_FROM_ROOM, false);
		
		String cardPayEnable = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), UMENG_PARAM_CARD_PAY);
		RLog.error(TAG, UMENG_PARAM_CARD_PAY+" value "+cardPayEnable);
		
		// A null or any other value hides the card item; only the exact string "1" keeps it
		// visible.
		if (!"1".equals(cardPayEnable)) {
			findViewById(R.id.item_cardpay).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_record:
			// Started without a request code, so returning from the record screen never reaches
			// the finish logic in onActivityResult.
			Intent intent = new Intent(this, DepositRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.item_alipay:
			intent = new Intent(this, DepositAmountActivity.class);
			intent.putExtra("type", (byte)1);
			intent.putExtra(KEY_IS_FROM_ROOM, fromRoom);
			startActivityForResult(intent, 507);
			break;
		case R.id.item_unipay:
			intent = new Intent(this, DepositAmountActivity.class);
			intent.putExtra("type", (byte)2);
			intent.putExtra(KEY_IS_FROM_ROOM, fromRoom);
			startActivityForResult(intent, 507);
			break;
		case R.id.item_wxpay:
			intent = new Intent(this, DepositAmountActivity.class);
			intent.putExtra("type", (byte)3);
			intent.putExtra(KEY_IS_FROM_ROOM, fromRoom);
			startActivityForResult(intent, 507);
			break;
		case R.id.item_cardpay:
			intent = new Intent(getActivity(),DepositMobileCardActivity.class);
			intent.putExtra(KEY_IS_FROM_ROOM, fromRoom);
			startActivityForResult(intent, 507);
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed payment, or the record screen, leaves this screen open. Without
		// fromRoom, even a success keeps it open.
		if (requestCode==507 && resultCode==RESULT_OK) {
			if (fromRoom) {
				finish();
			}
		}
	}
	
}
