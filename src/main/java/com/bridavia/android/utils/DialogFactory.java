/*
 * Creates EasyDialog builders preset to the app's plain dialog layout or its scrolling variant,
 * and leaves each returned builder to the caller to configure further.
 */
package com.bridavia.android.utils;

import android.content.Context;

import com.bridavia.android.R;
import com.selvoza.easyapp.app.EasyDialog.Builder;

public class DialogFactory {
	public static Builder createDialog(Context cxt) {
        Builder dlgBld = new Builder(cxt);
        dlgBld.setLayout2(R.layout.dialog);

        return dlgBld;
    }
	
	public static Builder createScrollDialog(Context cxt)
	{
		Builder dlgBld = new Builder(cxt);
        dlgBld.setLayout2(R.layout.dialog_scroll);

        return dlgBld;
	} 
}
