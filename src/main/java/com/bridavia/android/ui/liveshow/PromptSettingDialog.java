/*
 * Builds a report confirmation dialog for the user profile when one is given, otherwise for the
 * star. Confirming posts a NoticeEvent with the target's id and nick on the default EventBus;
 * cancel only closes the dialog.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.liveshow.event.NoticeEvent;
import com.bridavia.android.utils.DialogFactory;

import de.greenrobot.event.EventBus;

/**
 * 资料卡上的设置：举报该用户（有用户资料时）或主播
 */
class PromptSettingDialog {
	final Activity activity;
	final User target;

	PromptSettingDialog(Activity activity, Star star, UserProfile userProfile) {
		this.activity = activity;
		// The profile takes priority, so the star is reported only when no profile is passed.
		this.target = userProfile != null ? userProfile : star;
	}

	public void show() {
		// With neither a profile nor a star, show returns without building a dialog.
		if (target == null) {
			return;
		}
		DialogFactory.createDialog(activity)
				.setTitle("举报")
				.setMessage("举报 " + target.nick + " ？")
				.setPositiveButton("举报", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventBus.getDefault().post(new NoticeEvent(target.userid, target.nick));
					}
				})
				.setNegativeButton("取消", null)
				.build().show();
	}
}
