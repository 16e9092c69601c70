/*
 * Handles the positive button of the do-not-disturb time dialog. It stores the picked time as the
 * start or end bound of DndSettingActivity's dndSettings, chosen by readStartTime, and toasts
 * whether the time was accepted.
 */
package com.bridavia.android.ui.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bridavia.android.R;

class DndTimeConfirmListener implements DialogInterface.OnClickListener {
	final DndSettingActivity activity;

	DndTimeConfirmListener(DndSettingActivity dndSettingactivity) {
		activity = dndSettingactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		// Times are kept as minutes after midnight, so 22:30 gives 22*60+30 = 1350.
		int simpleTime = activity.mDatePicker.getCurrentHour().intValue() * 60 + activity.mDatePicker.getCurrentMinute().intValue();
		boolean infoChanged = false;
		if (activity.readStartTime) {
			// A start equal to the stored one counts as success without a write. A start after the
			// end is rejected, for example 1400 when the end is 1380.
			if (simpleTime == activity.dndSettings.getStart()) {
				infoChanged = true;
			} else if (simpleTime <= activity.dndSettings.getEnd()) {
				infoChanged = true;
				activity.dndSettings.setStart(simpleTime);
				activity.updateStartTime();
			}
		} else if (simpleTime == activity.dndSettings.getEnd()) {
			infoChanged = true;
		} else if (activity.dndSettings.getStart() <= simpleTime) {
			infoChanged = true;
			activity.dndSettings.setEnd(simpleTime);
			activity.updateEndTime();
		} else {
			infoChanged = false;
		}

		if (infoChanged) {
			Toast.makeText(activity.getApplicationContext(), R.string.dnd_succeed, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.dnd_invalid_time, Toast.LENGTH_LONG).show();
		}
	}
}
