/*
 * Creates EasyDialog builders preset with the app's dialog layout or its scrolling variant, which
 * callers then configure further.
 */
package com.bridavia.android.utils;

import android.content.Context;

import com.bridavia.android.R;
import com.selvoza.easyapp.app.EasyDialog.Builder;

public class DialogUtils {
	
	public static Builder createDialog(Context context) {
		Builder dialog = new Builder(context);
		dialog.setLayout2(R.layout.dialog);
		return dialog;
	}
	
	public static Builder createScrollDialog(Context context) {
		Builder dialog = new Builder(context);
		dialog.setLayout2(R.layout.dialog_scroll);
		return dialog;
	}
}
