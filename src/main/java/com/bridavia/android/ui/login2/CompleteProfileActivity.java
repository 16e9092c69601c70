/*
 * Screen shown after registration. It fills a nickname field and a three-way sex choice from the
 * session user, then lets the user skip or submit. onClickFinish checks the nickname, and it
 * starts UpdateProfileTask only when the nick or sex differs from the session values. Unchanged
 * input closes at once with RESULT_OK.
 */
package com.bridavia.android.ui.login2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;

public class CompleteProfileActivity extends ShowActivity {

	private TextView mUserId;

	private EditText mNickName;

	private RadioButton mMale;

	private RadioButton mFemale;

	private RadioButton mUnknown;

	/**
	 * Session user from ShowApplication. It is the source of the shown values and the baseline for
	 * detecting a change.
	 */
	LocalUser mUser;

	@Override
	public void onHeadUpdate() {
		setLeftBack(R.string.register_succeed);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.ac_register_ok);

		mUserId = (TextView) findViewById(R.id.tv_ro_id);
		mNickName = (EditText) findViewById(R.id.et_ro_nick);
		mMale = (RadioButton) findViewById(R.id.cb_ro_male);
		mFemale = (RadioButton) findViewById(R.id.cb_ro_female);
		mUnknown = (RadioButton) findViewById(R.id.cb_ro_unknown);

		mUser = ShowApplication.getSessionManager();
		// A null id shows as empty text rather than the word "null".
		mUserId.setText(mUser.getId() == null ? "" : mUser.getId() + "");
		mNickName.setText(mUser.getNick());
		// If the stored sex matches none of the three constants, no button starts checked, and
		// onClickFinish then falls through to UNKNOWN.
		mMale.setChecked(mUser.getSex() == UserProfile.MALE.intValue());
		mFemale.setChecked(mUser.getSex() == UserProfile.FEMALE.intValue());
		mUnknown.setChecked(mUser.getSex() == UserProfile.UNKNOWN.intValue());
	}

	/**
	 * Skipping sets no result, so the caller receives the default RESULT_CANCELED.
	 */
	public void onClickSkip(View view) {
		hideKeyBoard();
		finish();
	}

	public void onClickFinish(View view) {
		// Trimmed first, so a whitespace-only nickname counts as blank and surrounding spaces
		// never reach the task or the comparison.
		String nick = mNickName.getText().toString().trim();
		Integer sex = null;
		if (mMale.isChecked()) {
			sex = UserProfile.MALE;
		} else if (mFemale.isChecked()) {
			sex = UserProfile.FEMALE;
		} else {
			sex = UserProfile.UNKNOWN;
		}
		if (StringUtils.isBlank(nick)) {
			Toast.makeText(this, R.string.register_empty_nick,
					Toast.LENGTH_SHORT).show();
		} else if (!UserProfile.isNickValid(nick)) {
			Toast.makeText(
					this,
					String.format(getString(R.string.register_invalid_nick), 3,
							6), Toast.LENGTH_SHORT).show();
		} else {
			hideKeyBoard();
			// When nothing changed, no update task is started, and the caller still gets
			// RESULT_OK.
			if (nick.equals(mUser.getNick()) && sex.equals(mUser.getSex())) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				new UpdateProfileTask(this, nick, sex).execute();
			}
		}
	}

}
