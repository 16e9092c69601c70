/*
 * Withdrawal hub that shows the user's beans, total money and withdrawable money, and routes to
 * exchange, records, the FAQ and the withdraw flow. info is package-visible and is not assigned
 * inside this class. onResume renders from whatever info holds, showing zeros while it is null,
 * and then starts LoadWithdrawalCenterTask when the session has a profile. render caches the
 * withdrawable amount in moneyCanWithdraw, and the withdraw button checks and forwards that value.
 * The withdraw button applies its limit checks in order and then picks the bind, subscribe or
 * confirm screen from info.bind and info.subscribe.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.UserWithdrawInfo;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.DialogFactory;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.utils.Spanny;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

@NoActionBar
public class WithdrawalCenterActivity extends ShowActivity implements
		View.OnClickListener {

	TextView tvMyBean;
	TextView tvMoneyTotal;
	TextView tvMoneyCanWithdraw;
	UserWithdrawInfo info;
	private double moneyCanWithdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TAG is assigned before the first RLog call, so that log line already carries this name.
		TAG = "WithdrawalCenterActivity";
		RLog.debug(TAG, "onCreate");
		setContentView(R.layout.ac_withdrawal);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rendering before the load shows the cached values at once, and render must run again
		// once info changes.
		render();
		loadWidthdrawInfo();
	}

	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.header_record).setOnClickListener(this);
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
		findViewById(R.id.btn_exchange).setOnClickListener(this);
		findViewById(R.id.tv_questions).setOnClickListener(this);
		 
		tvMyBean = (TextView) findViewById(R.id.tv_my_bean);
		tvMoneyTotal = (TextView) findViewById(R.id.tv_money_total);
		tvMoneyCanWithdraw = (TextView) findViewById(R.id.tv_money_can_withdraw);
	}

	final void render() {
		tvMyBean.setText(String.format("%d", info == null ? 0L : info.userbean));
		tvMoneyTotal.setText(formatMoney(getString(R.string.money_total),
				info == null ? 0d : info.maxmoney));
		tvMoneyCanWithdraw.setText(formatMoney(
				getString(R.string.money_can_withdraw),
				caculateMoneyCanWithdraw(info)));
	}

	/**
	 * Updates the cached field only when info exists. A null info returns 0 but leaves any earlier
	 * moneyCanWithdraw in place.
	 */
	private double caculateMoneyCanWithdraw(UserWithdrawInfo info) {
		double moneyCanWithdraw = 0;
		if (info != null) {
			moneyCanWithdraw = withdrawableMoney(info);
			this.moneyCanWithdraw = moneyCanWithdraw;
		}
		return moneyCanWithdraw;
	}

	/**
	 * Works in cents: it takes the smaller of maxmoney and the remaining allowance moneylimit
	 * minus txzje, with a floor of 0, then truncates. With maxmoney 58.379, moneylimit 200 and
	 * txzje 150: min(5837.9, 5000) is 5000, which gives 50.0. With maxmoney 12.349 it gives
	 * 1234.9, then 1234, then 12.34.
	 */
	static double withdrawableMoney(UserWithdrawInfo info) {
		double moneyCanWithdraw = Math.max(
				0,
				Math.min(info.maxmoney * 100, info.moneylimit * 100
						- info.txzje * 100));
		// truncate to whole cents
		return (int) moneyCanWithdraw / 100.0;
	}

	/**
	 * Two-line text: the label at 15 dip in showColor7, then the amount with two decimals at 21
	 * dip in showColor4.
	 */
	private CharSequence formatMoney(String label, double amount) {
		Spanny sp = new Spanny(label,
				new ForegroundColorSpan(getResources().getColor(R.color.showColor7)),
				 new AbsoluteSizeSpan(15, true));
		sp.append("\n");
		sp.appendWithSpans(String.format("%.2f", amount),
				new Object[] {new ForegroundColorSpan(getResources().getColor(R.color.showColor4)),
				 new AbsoluteSizeSpan(21, true)});
		return sp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_record:
			startActivity(new Intent(getActivity(), WithdrawRecordActivity.class));
			break;
		case R.id.btn_exchange:
			startActivity(new Intent(getActivity(), ExchangeActivity.class));
			break;
		case R.id.btn_withdraw: {
			// The checks run in this order, so a user past the count limit sees only that tip even
			// if other limits also fail. The amount checked is the one render last cached.
			if (info != null) {
				if(info.txcs >= info.countlimit){
					ToastUtils.show(getActivity(), getString(R.string.tip_count_reach_limit));
				}else if(info.txzje >= info.moneylimit){
					ToastUtils.show(getActivity(), getString(R.string.tip_money_reach_limit));
				}else if(moneyCanWithdraw < info.minMoney){
					ToastUtils.show(getActivity(), getString(R.string.tip_money_not_enough_2_withdraw, info.minMoney));
				}else if (info.bind == 0) {
					Intent intent = new Intent(getActivity(),
							WXBindActivity.class);
					intent.putExtra("subscribe", info.subscribe);
					intent.putExtra("money can withdraw", moneyCanWithdraw);
					intent.putExtra("withdraw rate", info.rate);
					startActivity(intent);
				} else if ((info.bind == 1 && info.subscribe == 0)) {
					startActivity(new Intent(getActivity(),
							PromptSubscribeActivity.class));
				} else if ((info.bind == 1 && info.subscribe == 1)
						|| info.bind == 2) {
					Intent intent = new Intent(getActivity(),
							WithdrawEnsureActivity.class);
					intent.putExtra("money can withdraw", moneyCanWithdraw);
					intent.putExtra("withdraw weixin", info.nickname);
					intent.putExtra("withdraw rate", info.rate);
					startActivity(intent);
				}
			} else if (!ShowApplication.getSessionManager().hasProfile()) {
				// With no info and no profile, the login dialog is shown. With a profile but info
				// still null, the tap is ignored.
				showLoginDialog2();
			}
		}
			break;
		case R.id.tv_questions:
			IntentNavigator.openWebView(getActivity(), ImageUrls.getFaqUrl(), "常见问题");
			break;
		}
	}

	private void loadWidthdrawInfo() {
		// Only sessions with a profile trigger a load, and the task is attached to this activity.
		if (ShowApplication.getSessionManager().hasProfile()) {
			new LoadWithdrawalCenterTask(this).attachContext(getActivity());
		}
	}

	@Override
	protected void showNoticeDialog(Activity activity) {
		EasyDialog.Builder builder = DialogFactory.createDialog(activity);
		builder.setPositiveButton(R.string.ensure, new NoticeConfirmListener(this, activity));
		builder.setNegativeButton(R.string.cancel, new NoticeCancelListener(this));
		builder.build().show();
	}

}
