/*
 * Background task that sends nickname, city code and sex to the profile update API while a
 * progress dialog is shown. On success it copies only the non-null values into the session's local
 * user, so a null field leaves that local value unchanged. On failure it hides the dialog, shows a
 * failure toast and asks the activity to display its data again.
 */
package com.bridavia.android.ui.icenter;

import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.api.user.update.UpdateProfileResponse;
import com.selvoza.easyapp.task.BackgroundTask;

class SaveProfileTask extends BackgroundTask {
	final ICenterModifyActivity  activity;
	final String nickname;
	final String cityCode;
	final Integer sex;
	final String provinceCode;
	final String provinceName;
	final String cityName;
	SaveProfileTask(ICenterModifyActivity activity,String nickname,String cityCode,Integer sex,String provinceCode,String provinceName,String cityName){
		this.activity=activity;
		this.nickname=nickname;
		this.cityCode=cityCode;
		this.sex=sex;
		this.provinceCode=provinceCode;
		this.provinceName=provinceName;
		this.cityName=cityName;
	}
	@Override
	public void onSuccess(Object result) {
		onSaveSuccess((UpdateProfileResponse) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.getActivity().showProgressDialog(this.activity.getString(R.string.save_ing));
	}



	public UpdateProfileResponse runTask() throws Exception {
		// Province code and the province and city names are not sent here; they are used only in
		// the local update after success.
		return ShowApplication.getSdkClient().updateProfile(nickname, cityCode, sex);
	}

	public void onSaveSuccess(UpdateProfileResponse result) {
		activity.getActivity().dismissProgressDialog();

		LocalUser user = ShowApplication.getSessionManager();

		if (nickname != null) {
			user.setNickName(nickname);
		}

		if (sex != null) {
			user.setSexValue(sex);
		}

		// The city code alone decides whether the whole stored location, province included, is
		// replaced.
		if (cityCode != null) {
			user.setLocation(provinceCode, provinceName, cityCode, cityName);
		}
	}

	@Override
	public void onError( Exception e) {
		activity.getActivity().dismissProgressDialog();
		super.onError(e);
		Toast.makeText(activity.getActivity(), R.string.updateprofile_fail, Toast.LENGTH_LONG).show();
		ShowApplication.getSessionManager();
		activity.displayData();
	}
}
