/*
 * Subscribe prompt, opened from the withdrawal center and the WeChat bind screen when the
 * subscribe flag is 0. Its only wired control is the header back button, which closes it. On every
 * resume, if the session has a profile, it starts LoadWithdrawInfoTask attached to this activity.
 */
package com.bridavia.android.ui.icenter;

import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.UserWithdrawInfo;
import com.bridavia.android.ui.ShowActivity;

@NoActionBar
public class PromptSubscribeActivity extends ShowActivity implements
		View.OnClickListener {

	UserWithdrawInfo info;
	double moneyCanWithdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_prompt_subscribe);
		findViewById(R.id.header_back).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume rather than once in onCreate refreshes the withdraw data every
		// time the user comes back. Without a profile, nothing is loaded.
		loadWidthdrawInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void loadWidthdrawInfo() {
		if (ShowApplication.getSessionManager().hasProfile()) {
			new LoadWithdrawInfoTask(this).attachContext(getActivity());
		}
	}

}
