/*
 * Screen for a user signed in through an open site named by the "site" intent extra. onCreate
 * reads the extras, binds seven views and calls loadUserInfo. loadUserInfo shows a blocking
 * spinner and calls share on the site object from OpenSites, with OpenUserInfoCallback receiving
 * the outcome. logout follows the same pattern with signOut and LogoutCallback. At most one
 * progress dialog is held at a time, in mDialog.
 */
package com.bridavia.android.ui.login2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.open.OpenSites;
import com.bridavia.android.open.result.OpenTokenResult;
import com.bridavia.android.ui.ShowActivity;

public class OpenUserActivity extends ShowActivity {

	TextView mExpire;
	TextView mUID;
	TextView mToken;
	TextView mNick;
	TextView mGender;
	TextView mArea;
	ImageView mPhoto;

	OpenTokenResult mLoginResult;
	private String mSite;

	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate. A missing "login" extra leaves this null, and a
		// value of another type makes the cast throw.
		mLoginResult = (OpenTokenResult) getIntent().getSerializableExtra(
				"login");
		mSite = getIntent().getStringExtra("site");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_open_user);

		mPhoto = (ImageView) findViewById(R.id.photo);
		mUID = (TextView) findViewById(R.id.uid);
		mToken = (TextView) findViewById(R.id.token);
		mExpire = (TextView) findViewById(R.id.expire_at);
		mNick = (TextView) findViewById(R.id.nick);
		mGender = (TextView) findViewById(R.id.gender);
		mArea = (TextView) findViewById(R.id.area);

		loadUserInfo();
	}

	private void logout() {
		showDialog("正在注销", null);
		OpenSites.getSite(mSite).signOut(this, new LogoutCallback(this));
	}

	private void loadUserInfo() {
		showDialog("正在获取用户数据", null);
		OpenSites.getSite(mSite).share(this, new OpenUserInfoCallback(this));
	}

	/**
	 * Dismisses any earlier dialog before mDialog is replaced. setCancelable(false) stops back and
	 * outside touches from closing it, so onCancelListener fires only on an explicit cancel().
	 */
	private void showDialog(String message,
			DialogInterface.OnCancelListener onCancelListener) {
		dismissProgressDialog();
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setMessage(message);
		if (onCancelListener != null) {
			mDialog.setOnCancelListener(onCancelListener);
		}
		mDialog.show();
	}

	/**
	 * Does nothing if no dialog was ever created or it is already hidden; mDialog keeps its
	 * reference afterwards.
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
