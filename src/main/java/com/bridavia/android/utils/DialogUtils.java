package com.bridavia.android.utils;

import android.content.Context;

import com.bridavia.android.R;
import com.selvoza.easyapp.app.dialog.CustomDialog;

public class DialogUtils {
	
	/**
	 * The two factories differ only in the content layout they install.
	 */
	public static CustomDialog createDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setContentLayout(R.layout.dialog);
		return dialog;
	}
	
	public static CustomDialog createScrollDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setContentLayout(R.layout.dialog_scroll);
		return dialog;
	}
}
