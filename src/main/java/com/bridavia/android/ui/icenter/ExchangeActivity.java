/*
 * Lets the signed-in user trade beans for coins in fixed amounts of 100, 300, 500, 1000, 2000 or
 * 5000. onCreate looks up the views once and labels the six amount buttons. onResume rereads the
 * session each time, so the name, bean count and portrait match the current session. Tapping an
 * amount compares it with the session's bean count. If the count is too low, a toast is shown.
 * Otherwise a confirm dialog appears, and its positive button gets an ExchangeConfirmListener that
 * carries the amount. exchangeBean2Coin starts ExchangeBeanToCoinTask attached to this activity.
 */
package com.bridavia.android.ui.icenter;

import android.net.Uri;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.Spanny;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 热豆兑换热币
 */
@NoActionBar
public class ExchangeActivity extends ShowActivity implements View.OnClickListener {

	private TextView btnExchange100;
	private TextView btnExchange300;
	private TextView btnExchange500;
	private TextView btnExchange1000;
	private TextView btnExchange2000;
	private TextView btnExchange5000;
	private SimpleDraweeView ivPortrait;
	private TextView tvName;
	/**
	 * Shows the session's bean count as plain digits and is rewritten on every resume.
	 */
	TextView tvBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_exchange);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate picks up session changes made while this screen
		// was hidden.
		refreshProfile();
	}

	private void refreshProfile() {
		LocalUser session = ShowApplication.getSessionManager();
		// With a null session the views keep their layout text.
		if (session != null) {
			tvName.setText(session.getNick());
			tvBean.setText(session.getBeanCount() + "");

			// With no photo, the portrait keeps whatever it showed before.
			if (session.getPhoto() != null)
				ivPortrait.setImageURI(Uri.parse(ImageUrls.getImageUrl(session
						.getPhoto())));
		}
	}

	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);

		ivPortrait = (SimpleDraweeView) findViewById(R.id.iv_portrait);
		tvName = (TextView) findViewById(R.id.tv_am_account);
		tvBean = (TextView) findViewById(R.id.tv_am_balance);

		((TextView) findViewById(R.id.tv_coin_name))
				.setText(getString(R.string.reshow_bean));
		// INVISIBLE rather than GONE keeps the unit view's space, so the header layout does not
		// shift.
		findViewById(R.id.tv_unit).setVisibility(View.INVISIBLE);
		
		btnExchange100 = (TextView) findViewById(R.id.exchange_100);
		btnExchange100.setOnClickListener(this);
		btnExchange300 = (TextView) findViewById(R.id.exchange_300);
		btnExchange300.setOnClickListener(this);
		btnExchange500 = (TextView) findViewById(R.id.exchange_500);
		btnExchange500.setOnClickListener(this);
		btnExchange1000 = (TextView) findViewById(R.id.exchange_1000);
		btnExchange1000.setOnClickListener(this);
		btnExchange2000 = (TextView) findViewById(R.id.exchange_2000);
		btnExchange2000.setOnClickListener(this);
		btnExchange5000 = (TextView) findViewById(R.id.exchange_5000);
		btnExchange5000.setOnClickListener(this);

		// Labels are set only after all six buttons have been found, because updateBtnText writes
		// to each of them.
		updateBtnText();
	}

	private void updateBtnText() {
		btnExchange100.setText(formateBtnText(100));
		btnExchange300.setText(formateBtnText(300));
		btnExchange500.setText(formateBtnText(500));
		btnExchange1000.setText(formateBtnText(1000));
		btnExchange2000.setText(formateBtnText(2000));
		btnExchange5000.setText(formateBtnText(5000));
	}

	/**
	 * Builds a two-size label: the amount at 15, a space, then the bean name at 12, in dip because
	 * of the true flag. For 300 the label is "300 " followed by the bean string.
	 */
	private CharSequence formateBtnText(int count) {

		Spanny sp = new Spanny(count + "",
				new AbsoluteSizeSpan(15, true));
		sp.append(" ");
		sp.appendWithSpan(getString(R.string.reshow_bean),
				new AbsoluteSizeSpan(12, true));

		return sp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.exchange_100:
			showExchangeDialog(100);
			break;
		case R.id.exchange_300:
			showExchangeDialog(300);
			break;
		case R.id.exchange_500:
			showExchangeDialog(500);
			break;
		case R.id.exchange_1000:
			showExchangeDialog(1000);
			break;
		case R.id.exchange_2000:
			showExchangeDialog(2000);
			break;
		case R.id.exchange_5000:
			showExchangeDialog(5000);
			break;
		}
	}

	/**
	 * The amount is a long so it compares directly with getBeanCount. The same value fills both %d
	 * placeholders, so 500 asks to spend 500 beans for 500 coins. The balance check uses the
	 * cached session count, and an amount equal to the count is allowed.
	 */
	private void showExchangeDialog(long bean) {
		LocalUser session = ShowApplication.getSessionManager();
		if (session.getBeanCount() < bean) {// 热豆数量不足
			ToastUtils.show(getActivity(), "热豆数量不足，不能兑换");
		} else {
			EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog);
			builder.setTitle("兑换提示");
			builder.setMessage(String.format(
					"兑换%d热币将会消耗%d热豆，是否确认兑换？",
					bean, bean));
			builder.setPositiveButton("确认", new ExchangeConfirmListener(this, bean));
			builder.setNegativeButton("取消", null);
			builder.build().show();
		}
	}

	/**
	 * Package-private and final so other code in this package can start the exchange; the task is
	 * attached to this activity's context.
	 */
	final void exchangeBean2Coin(long bean) {
		new ExchangeBeanToCoinTask(this, bean).attachContext(getActivity());
	}

}
