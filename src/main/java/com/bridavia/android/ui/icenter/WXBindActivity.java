/*
 * Binds a WeChat account to the signed-in user as a step toward withdrawing. The subscribe flag,
 * withdrawable money, rate and an optional account name are read once from the intent in onCreate.
 * Tapping bind checks that the WeChat app is installed and then starts authorization with an
 * AuthorizationCallback. getUserInfo shows a cancelable progress dialog and runs the site's share
 * operation with a UserInfoCallback. isGoTo sends the stored profile to the server and then moves
 * on to either the subscribe prompt or the withdraw confirmation. mOpenTask and mCallback hold
 * only the most recent request.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenSiteActivity;
import com.bridavia.android.open.OpenSites;
import com.bridavia.android.open.OpenTask;
import com.bridavia.android.open.result.UserInfoResult;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.tencent.mm.sdk.openapi.IWXAPI;

@NoActionBar
public class WXBindActivity extends OpenSiteActivity implements View.OnClickListener {

	private EditText etWeixin;
	OpenTask mOpenTask;
	OpenOperations.Callback mCallback;
	UserInfoResult userInfoResult;
	private int subscribe;
	private double money;
	private String weixin;
	private double rate;

	public static final String WEIXIN_AUTH_STATE = "state.weixin.auth";
	private IWXAPI mWXAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to -1 when the extra is missing. Only exactly 0 leads to the subscribe prompt
		// in isGoTo; anything else leads to the withdraw confirmation. WithdrawalCenterActivity
		// passes no weixin, so the confirmation takes the nickname of the account just bound.
		subscribe = getIntent().getIntExtra("subscribe", -1);
		// A missing money or rate extra becomes 0.0, and that value is forwarded unchanged to the
		// confirmation screen.
		money = getIntent().getDoubleExtra("money can withdraw", 0.00);
		rate = getIntent().getDoubleExtra("withdraw rate", 0.00);
		weixin = getIntent().getStringExtra("withdraw weixin");
		setContentView(R.layout.ac_binding_wx);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		mWXAPI = ShowApplication.getWXAPI();
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.btn_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.btn_bind:
			authorization("weixin");
			break;

		default:
			break;
		}
	}


	/**
	 * userInfoResult must already be set before this runs. Bind errors are printed, and
	 * navigation does not go ahead after one.
	 */
	final void isGoTo() {
		
		try {
			// The session id and the gender are sent as strings, together with the profile's
			// openId, unionId, large avatar and nickname.
			ShowApplication.getSdkClient().bindWeixin(ShowApplication.getSessionManager().getId() + "", userInfoResult.gender + "", userInfoResult.openId, userInfoResult.unionId, userInfoResult.avatarLarge, userInfoResult.nickname);
		} catch (NetworkException e) {
			e.printStackTrace();
			return;
		} catch (ResponseCodeException e) {
			e.printStackTrace();
			return;
		}
		
		// Both branches finish this screen, so pressing back from the next screen does not return
		// to binding.
		if (subscribe == 0) {
			startActivity(new Intent(getActivity(), PromptSubscribeActivity.class));
			finish();
		} else {
			Intent intent = new Intent(getActivity(), WithdrawEnsureActivity.class);
			intent.putExtra("money can withdraw", money);
			// An account name passed in the intent takes precedence over the nickname returned by
			// the site.
			intent.putExtra("withdraw weixin", weixin != null ? weixin : userInfoResult.nickname);
			intent.putExtra("withdraw rate", rate);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * When WeChat is not installed, only a toast is shown and no task starts. Otherwise the
	 * previous mCallback and mOpenTask are replaced by the new authorization.
	 */
	private void authorization(String platform) {
		
		if (platform == "weixin" && !ShowApplication.getWXAPI().isWXAppInstalled()) {
			Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			
			mCallback = new AuthorizationCallback(this, platform);
			mOpenTask = OpenSites.getSite(platform).authorize(this, mCallback);
			
		}
		
	}

	final void getUserInfo(String platform) {
		
		// mDialog is used only after showProgressDialog has run, so the cancel listener goes on
		// the dialog that was just shown.
		showProgressDialog("正在获取用户信息", true);
		mDialog.setOnCancelListener(new ProgressCancelListener(this));
		mCallback = new UserInfoCallback(this, platform);
		// The new callback replaces mCallback before the task starts, so the task is always handed
		// the callback built for this request.
		mOpenTask = OpenSites.getSite(platform).share(this, mCallback);
		
	}

}
