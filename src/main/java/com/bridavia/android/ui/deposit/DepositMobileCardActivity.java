/*
 * Prepaid phone card top-up form. The user picks one of three provider buttons and one of seven
 * amount buttons, enters the card serial and password, and presses recharge. mobileServer holds
 * the chosen provider as an index and amount holds the chosen value, parsed from the button's tag.
 * The provider starts at index 0, while amount stays 0 until an amount button is picked. recharge
 * validates in order and then runs DepositMobileCardTask. handlePaySucceed refreshes the current
 * user and, when the screen was opened from a room, returns RESULT_OK and finishes. The profile
 * header is reloaded from the session on every resume.
 */
package com.bridavia.android.ui.deposit;

import android.animation.LayoutTransition;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

@NoActionBar
public class DepositMobileCardActivity extends ShowActivity {

	/**
	 * Same extra key string as DepositActivity's constant, read in onCreate.
	 */
	public static final String KEY_IS_FROM_ROOM = "deposit from room";

	/**
	 * Must equal the number of provider buttons assigned in initViews; the selection loop walks
	 * exactly this many entries.
	 */
	private static final int MOBILE_SERVER_NUM = 3;
	private Button btnMobileServers[];
	/**
	 * Must equal the number of amount buttons assigned in initViews, for the same reason.
	 */
	private static final int AMOUNT_NUM = 7;
	private Button btnAmounts[];
	private EditText etSerialNum, etPwd;
	private View vEtContainer;
	private TextView btnRecharge;

	/**
	 * -1 means no provider is chosen. initViews sets it to 0 before the user can act, so
	 * recharge's negative check covers only that initial state.
	 */
	private int mobileServer = -1;
	/**
	 * 0 means no amount is chosen yet; recharge rejects any value that is not positive.
	 */
	private int amount = 0;

	private SimpleDraweeView ivPortrait;// 用户头像
	private TextView tvName, tvCoin;// 账户名, 余额

	private boolean fromRoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_deposit_mobile_card);

		initViews();
		fromRoom = getIntent().getBooleanExtra(KEY_IS_FROM_ROOM, false);
	}

	// 初始化view
	private void initViews() {
		ivPortrait = (SimpleDraweeView) findViewById(R.id.iv_portrait);
		tvName = (TextView) findViewById(R.id.tv_am_account);
		tvName.requestFocus();
		tvCoin = (TextView) findViewById(R.id.tv_am_balance);

		// 供应商列表
		btnMobileServers = new Button[MOBILE_SERVER_NUM];
		btnMobileServers[0] = (Button) findViewById(R.id.btn_server_mobile);
		btnMobileServers[1] = (Button) findViewById(R.id.btn_server_unicom);
		btnMobileServers[2] = (Button) findViewById(R.id.btn_server_telecom);
		for (Button btn : btnMobileServers) {
			btn.setOnClickListener(onClickListener);
		}
		// 面额列表
		btnAmounts = new Button[AMOUNT_NUM];
		btnAmounts[0] = (Button) findViewById(R.id.btn_money_10);
		btnAmounts[1] = (Button) findViewById(R.id.btn_money_20);
		btnAmounts[2] = (Button) findViewById(R.id.btn_money_30);
		btnAmounts[3] = (Button) findViewById(R.id.btn_money_50);
		btnAmounts[4] = (Button) findViewById(R.id.btn_money_100);
		btnAmounts[5] = (Button) findViewById(R.id.btn_money_300);
		btnAmounts[6] = (Button) findViewById(R.id.btn_money_500);
		for (Button btn : btnAmounts) {
			btn.setOnClickListener(onClickListener);
		}
		// 充值卡密码栏
		vEtContainer = findViewById(R.id.ll_card_serial_pwd_container);
		vEtContainer.setVisibility(View.GONE);
		// LayoutTransition exists only from API 11, so older platforms reveal the card fields
		// without animation.
		if (Build.VERSION.SDK_INT > 10) {
			ViewGroup container = (ViewGroup) vEtContainer.getParent();
			LayoutTransition mTransitioner = new LayoutTransition();
			// Set on the parent so that switching the card fields from GONE to VISIBLE is
			// animated.
			container.setLayoutTransition(mTransitioner);
		}
		etSerialNum = (EditText) findViewById(R.id.et_card_serial);
		etPwd = (EditText) findViewById(R.id.et_card_pwd);
		btnRecharge = (TextView) findViewById(R.id.btn_recharge);
		btnRecharge.setOnClickListener(onClickListener);

		findViewById(R.id.header_back).setOnClickListener(onClickListener);

		// Preselects the first provider, which sets mobileServer to 0.
		handleMobileServerChoosen(R.id.btn_server_mobile);// 默认选中第0家运营商
	}

	/**
	 * Selects only the button whose id matches and stores its index. An id that matches no button
	 * deselects all of them and leaves mobileServer unchanged.
	 */
	final void handleMobileServerChoosen(int viewId) {
		for (int k = 0; k < MOBILE_SERVER_NUM; k++) {
			if (btnMobileServers[k].getId() == viewId) {
				btnMobileServers[k].setSelected(true);
				mobileServer = k;
			} else {
				btnMobileServers[k].setSelected(false);
			}
		}
	}

	/**
	 * The amount comes from the chosen button's tag, which must be a String integer: a tag of "50"
	 * sets amount to 50, while a missing or non-numeric tag throws NumberFormatException.
	 */
	final void handleAmountChoosen(int viewId) {
		for (int k = 0; k < AMOUNT_NUM; k++) {
			if (btnAmounts[k].getId() == viewId) {
				btnAmounts[k].setSelected(true);
				amount = Integer.parseInt((String) btnAmounts[k].getTag());
			} else {
				btnAmounts[k].setSelected(false);
			}
		}
		// The serial and password fields stay hidden until the first amount is picked, and remain
		// visible afterwards.
		if (vEtContainer.getVisibility() != View.VISIBLE) {// 如果密码框没有出现
			vEtContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here keeps the nick, coin and portrait in line with the session each time the
		// screen returns to the foreground.
		refreshProfile();
	}

	private void refreshProfile() {
		LocalUser session = ShowApplication.getSessionManager();
		if (session != null) {
			tvName.setText(session.getNick());
			tvCoin.setText("" + session.getCoin());
			// The portrait is updated only when a photo exists; otherwise whatever image was
			// already shown stays.
			if (session.getPhoto()!=null) {
				ivPortrait.setImageURI(Uri.parse(ImageUrls.getImageUrl(session.getPhoto())));
			}
		}
	}

	/**
	 * One listener serves the back, provider, amount and recharge buttons, dispatching by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
			case R.id.btn_server_mobile:
			case R.id.btn_server_unicom:
			case R.id.btn_server_telecom:
				handleMobileServerChoosen(v.getId());
				break;
			case R.id.btn_money_10:
			case R.id.btn_money_20:
			case R.id.btn_money_30:
			case R.id.btn_money_50:
			case R.id.btn_money_100:
			case R.id.btn_money_300:
			case R.id.btn_money_500:
				handleAmountChoosen(v.getId());
				break;
			case R.id.btn_recharge:
				recharge();
				break;
			}
		}
	};

	/**
	 * Checks run in order and stop at the first failure with a toast: provider, then amount, then
	 * a non-empty serial and password.
	 */
	final void recharge() {
		if (mobileServer < 0) {
			ToastUtils.show(getActivity(),
					getString(R.string.deposit_tip_please_select_mobile_server));
		} else if (amount <= 0) {
			ToastUtils.show(getActivity(),
					getString(R.string.deposit_tip_please_select_amount));
		} else {
			String serialNum = etSerialNum.getText().toString();
			String pwd = etPwd.getText().toString();
			if (StringUtils.isEmpty(serialNum) || StringUtils.isEmpty(pwd)) {
				ToastUtils.show(getActivity(),
						getString(R.string.deposit_tip_please_enter_card_pwd));
			} else {
				doRecharge(amount, serialNum, pwd);
			}
		}
	}

	private void doRecharge(int amount, String serialNum, String pwd) {
		// Starts a new DepositMobileCardTask with this activity and the validated values.
		new DepositMobileCardTask(this, amount, serialNum, pwd).execute();
	}

	/**
	 * Asks the application to refresh the current user. Without fromRoom the screen stays open
	 * after a success.
	 */
	final void handlePaySucceed() {
		ShowApplication.getInstance().refreshCurrentUser();

		if (fromRoom) {
			// DepositActivity starts this screen with request code 507 and finishes itself on
			// RESULT_OK, so both screens close.
			setResult(RESULT_OK);
			finish();
		}
	}
}
