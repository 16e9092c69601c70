/*
 * Runs the completion callback whenever the update dialog is dismissed, whichever button closed
 * it; a null callback is skipped.
 */
package com.bridavia.android.update;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (UmengUpdateManager.getOnUpdateCompleteListener() != null) {
			UmengUpdateManager.getOnUpdateCompleteListener().onUpdateComplete();
		}
	}

}
