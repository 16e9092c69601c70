/*
 * Negative-button listener for the dialog that LoginAwareTask shows after a LoginExpired error,
 * keeping a reference to the task that created it.
 */
package com.bridavia.android.app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(final LoginAwareTask<?> owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final LoginAwareTask<?> owner;
}
