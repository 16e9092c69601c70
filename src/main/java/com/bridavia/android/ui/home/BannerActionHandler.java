/*
 * Carries out a banner's action, chosen by its numeric actiontype.
 */
package com.bridavia.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bridavia.android.sdk.model.Banner;
import com.bridavia.android.utils.DialogFactory;
import com.bridavia.android.utils.IntentUtil;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.app.EasyDialog.Builder;

public class BannerActionHandler {
	/**
	 * A null activity, banner or action type does nothing. Type 1 opens data as a URI with
	 * ACTION_VIEW. Type 2 parses data as an integer room id and opens that live show. Type 3 shows
	 * data in a dialog. Any other value is ignored.
	 */
	public static void handleBannerAction(Activity activity,Banner banner){
		if(activity == null || banner == null || banner.actiontype == null){
			return;
		}
		switch (banner.actiontype) {
		case 1:
			Uri uri = Uri.parse(banner.data);
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(webIntent);
			break;
		case 2:
			// A non-numeric id throws NumberFormatException, which is caught and printed, so the
			// tap simply has no effect.
			try {
				IntentUtil.openLiveShow(activity, Integer.parseInt(banner.data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			showBannerDialog(activity,banner);
			break;
		}
	}
	
	/**
	 * Builds a message dialog showing the banner text, with one button that only dismisses it.
	 */
	private static void showBannerDialog(Activity activity,Banner banner){
		Builder builder = DialogFactory.createDialog(activity);
		builder.setMessage(banner.data);
		builder.setPositiveButton("知道了", null);
		EasyDialog dialog = builder.build();
		dialog.show();
	}
}
