/*
 * Positive-button listener for the LoginExpired dialog. A click opens the login screen from the
 * activity that showed the dialog.
 */
package com.bridavia.android.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridavia.android.utils.IntentNavigator;

class LogoutClickListener implements DialogInterface.OnClickListener {

	LogoutClickListener(final LoginAwareTask<?> owner,
			final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentNavigator.openLogin(activity);
	}

	final Activity activity;

	final LoginAwareTask<?> owner;
}
