/*
 * Dialog fragment that shows a ProgressDialog with a message passed through the arguments, so the
 * message is still there when the fragment is recreated.
 */
package com.bridavia.android.ui.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SimpleDiaLogFragment extends DialogFragment {

	public static SimpleDiaLogFragment createInstance(String msg) {
		SimpleDiaLogFragment fg = new SimpleDiaLogFragment();
		Bundle args = new Bundle();
		args.putString("msg", msg);
		fg.setArguments(args);
		return fg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments is null unless the fragment was built with createInstance or given
		// arguments.
		String msg = getArguments().getString("msg");
		final ProgressDialog d = new ProgressDialog(getActivity());
		d.setMessage(msg);
		return d;
	}

}
