/*
 * Handles the later/exit button the same way as cancel: dismiss, then restart the app if a forced
 * update applies.
 */
package com.bridavia.android.update;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	final Dialog dialog;

	DialogDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateManager.dismissUpdateDialog(dialog);
	}

}
