/*
 * Confirms the purchase of one mall item, a car or a pretty number, chosen by the goods_type
 * extra. onCreate reads the item, and initViews fills in the name and price and sets the duration
 * to 1. onResume shows the cached coin balance and then starts CoinRefreshTask. The plus and minus
 * handlers adjust the duration, buy starts PurchaseCarTask and goDeposit opens the deposit screen.
 */
package com.bridavia.android.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.selvoza.easyapp.utils.log.RLog;

public class MallOrderConfirmActivity extends ShowActivity{
	public static final int GOODS_CAR = 0;
	public static final int GOODS_NUMBER = 1;
	
	private TextView tvMyCoin,tvGoodName,tvGoodPrice;
	EditText etMonth;
	int type;
	Car car;
	PrettyNumber prettyNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mall_order_confirm);
		Intent intent = getIntent();
		type = intent.getIntExtra("goods_type", GOODS_CAR);
		// The Car comes from the goods_id extra and the PrettyNumber from goods_name; initViews
		// dereferences only the one matching the type, so the caller must send that one.
		car = (Car) intent.getSerializableExtra("goods_id");
		prettyNumber = (PrettyNumber) intent.getSerializableExtra("goods_name");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCoin(ShowApplication.getSessionManager().getProfile());
		getUserInfo();
	}

	private void initViews(){
		tvMyCoin = (TextView) findViewById(R.id.tv_my_coin);
		tvGoodName = (TextView) findViewById(R.id.tv_goods_name);
		tvGoodPrice = (TextView) findViewById(R.id.tv_goods_price);
		etMonth = (EditText) findViewById(R.id.et_month);
		if(type==GOODS_CAR){//座驾
			setLeftBack("座驾详情");
			tvGoodName.setText("座驾-"+car.carname);
			setPrice(car.coin, car.timenum, car.timeunit);
		}else{//靓号
			setLeftBack("靓号详情");
			tvGoodName.setText("靚号-"+prettyNumber.idxcode);
			setPrice(prettyNumber.coin, prettyNumber.timenum, prettyNumber.timeunit);
		}
		etMonth.setText("1");
	}

	/**
	 * Formats the price per period: price 500 with timeNum 1 and timeUnit 1 gives "500 热币/月",
	 * while timeNum 3 with any unit other than 1 gives "500 热币/3年"; a count of 1 is left out.
	 */
	private void setPrice(int price, int timeNum, int timeUnit){
		SpannableStringBuilder sb = new SpannableStringBuilder(price+"");
		sb.append(" 热币/");
		if(timeNum>1){
			sb.append(timeNum+"");
		}
		if(timeUnit==1){
			sb.append("月");
		}else{//年
			sb.append("年");
		}
		tvGoodPrice.setText(sb);
	}

	public void monthAdd(View v){
		changeMonth(1);
	}
	
	public void monthMinus(View v){
		changeMonth(-1);
	}
	
	/**
	 * Text that does not parse leaves the field unchanged, and the result never drops below 1:
	 * minus on "1" gives 0, which is raised back to 1.
	 */
	private void changeMonth(int value){
		try {
			int month = Integer.parseInt(etMonth.getText().toString());
			month+=value;
			if(month<1){
				month = 1;
			}
			etMonth.setText(month+"");
		} catch (Exception e) {
			
		}
	}
	
	private void getUserInfo(){
		CoinRefreshTask task = new CoinRefreshTask(this);
		task.execute();
	}
	
	final void updateCoin(UserProfile profile){
		// A null profile or coin leaves the shown balance as it is; otherwise the new value is
		// also written to the session manager.
		if(profile!=null){
			if(profile.coin!=null){
				tvMyCoin.setText(String.format("%s热币", profile.coin));
				ShowApplication.getSessionManager().setCoin(profile.coin);
			}
		}
	}
	
	public void buy(View view){
		PurchaseCarTask task = new PurchaseCarTask(this);
		// attachContext keeps the activity for the relogin dialog and starts the task.
		task.attachContext(getActivity());
	}
	
	public void goDeposit(View view){
		RLog.info(TAG, "去充值");
		Intent intent = new Intent(getActivity(),DepositAmountActivity.class);
		startActivity(intent);
	}
}
