/*
 * Username and password login screen that also offers registration, password retrieval and
 * third-party login inherited from ThirdLoginActivity. onCreate wires the buttons to onClick and
 * fills in the last username saved under "godname" in the "setting" preferences. Third-party
 * success through onThirdLoginSuccess, and a successful registration returning with request code
 * 506, both end in setResult(RESULT_OK) and finish.
 */
package com.bridavia.android.ui.login2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.ui.cellphone.RetrievePwdActivity;
import com.selvoza.easyapp.utils.StringUtils;

public class LoginActivity extends ThirdLoginActivity implements
		View.OnClickListener {

	private EditText mUserName;

	private EditText mPassword;

	@Override
	public void onHeadUpdate() {
		setLeftBack("登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_login);

		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		findViewById(R.id.tv_retrieve_pwd).setOnClickListener(this);
		findViewById(R.id.tv_login_from_qq).setOnClickListener(this);
		findViewById(R.id.tv_login_from_sina).setOnClickListener(this);
		mUserName = (EditText) findViewById(R.id.et_login_name);
		mPassword = (EditText) findViewById(R.id.et_login_pwd);
		// The keyboard action on the password field is handled by LoginKeyListener.
		mPassword.setOnEditorActionListener(new LoginKeyListener(this));

		// 恢复上次登录的用户名，密码不恢复
		SharedPreferences settings = getActivity().getSharedPreferences(
				"setting", 0);
		// Only the username is restored; an empty or missing value leaves the field untouched.
		String lastGodname = settings.getString("godname", "");
		if (!StringUtils.isEmpty(lastGodname)) {
			mUserName.setText(lastGodname);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_login:
			login();
			break;
		case R.id.bt_register:
			// Request code 506 ties this launch to the check in onActivityResult.
			startActivityForResult(new Intent(this, RegisterActivity.class), 506);
			break;
		case R.id.tv_retrieve_pwd:
			startActivity(new Intent(getActivity(), RetrievePwdActivity.class));
			break;
		case R.id.tv_login_from_qq:
			authAndLogin("qq");
			break;
		case R.id.tv_login_from_sina:
			authAndLogin("sina");
			break;
		}
	}

	final void login() {
		String username = mUserName.getText().toString().trim();
		String password = mPassword.getText().toString().trim();

		// Both fields are trimmed first, so whitespace-only input counts as empty and shows
		// login_empty instead of starting LoginTask.
		if (!TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(password)) {
			hideKeyBoard();
			new LoginTask(this, username, password).execute();
		} else {
			Toast.makeText(getActivity(), R.string.login_empty, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onThirdLoginSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After registration returns, this screen closes whatever the outcome. Only RESULT_OK is
		// passed on to the caller; any other outcome leaves the default RESULT_CANCELED.
		if (506 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, including those from onActivityResult and onThirdLoginSuccess, goes through
		// here and plays the slide-out-to-right transition, which must be set right after
		// super.finish to take effect.
		this.overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}

}
