/*
 * Final confirmation before a withdrawal. From the intent it shows the amount with two decimals
 * and the target account name; from the session it shows the user's nickname and portrait. Tapping
 * next hands the account name, amount and rate to EnsureWithdrawTask attached to this activity,
 * and back just closes. The intent values are fixed in onCreate, while the profile is reread on
 * every resume.
 */
package com.bridavia.android.ui.icenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.ui.ShowActivity;

@NoActionBar
public class WithdrawEnsureActivity extends ShowActivity implements
		View.OnClickListener {

	private SimpleDraweeView ivPortrait;
	private TextView tvNick;
	private double money;
	private String weixin;
	private double rate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdraw_ensure);
		// A missing money or rate extra becomes 0.0. WithdrawalCenterActivity passes an amount
		// already truncated to whole cents.
		money = getIntent().getDoubleExtra("money can withdraw", 0.00);
		rate = getIntent().getDoubleExtra("withdraw rate", 0.00);
		// May be null when no account name was supplied; TextView.setText(null) then shows empty
		// text.
		weixin = getIntent().getStringExtra("withdraw weixin");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_money)).setText(String.format("%.2f",
				money));
		((TextView) findViewById(R.id.tv_weixin)).setText(weixin);

		ivPortrait = (SimpleDraweeView) findViewById(R.id.iv_portrait);
		tvNick = (TextView) findViewById(R.id.tv_nick);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nickname and portrait come from the live session, so they can change between resumes
		// while the amount and account name cannot.
		refreshProfile();
	}

	private void refreshProfile() {
		LocalUser session = ShowApplication.getSessionManager();
		if (session != null) {
			tvNick.setText(session.getNick());

			// With no photo, the portrait keeps whatever it showed before.
			if (session.getPhoto() != null)
				ivPortrait.setImageURI(Uri.parse(ImageUrls.getImageUrl(session
						.getPhoto())));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.btn_next:
			ensureWithdraw(weixin, money, rate);
			break;

		default:
			break;
		}
	}

	private void ensureWithdraw(String weixin, double money, double rate) {
		new EnsureWithdrawTask(this, weixin, money, rate).attachContext(getActivity());
	}
}
