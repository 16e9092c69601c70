/*
 * Routes a click on the attention page: logged-out users go to the login screen, and logged-in
 * users make the fragment reload with true.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.login2.LoginActivity;

class AttentionLoginClickListener implements View.OnClickListener {

	final MyAttentionFragment fragment;

	AttentionLoginClickListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!ShowApplication.getSessionManager().hasProfile()) {
			// getActivity is used twice, so the fragment must be attached when clicked.
			Intent intent = new Intent(fragment.getActivity(),
					LoginActivity.class);
			fragment.getActivity().startActivity(intent);
		} else {
			this.fragment.load(true);
		}
	}

}
