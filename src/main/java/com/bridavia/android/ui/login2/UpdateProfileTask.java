/*
 * Saves the nickname and gender chosen on the complete-profile screen through the SDK, without a
 * progress dialog. The local user object is updated and the screen closed with RESULT_OK only
 * after the server call succeeds. On error a toast explains the failure, and the screen closes
 * without setting a result here.
 */
package com.bridavia.android.ui.login2;

import android.app.Activity;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.user.update.UpdateProfileResponse;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;

class UpdateProfileTask extends BackgroundTask {
	
	final CompleteProfileActivity activity;
	final String nickname;
	final Integer gender;

	UpdateProfileTask(CompleteProfileActivity activity, String nickname,
			Integer gender) {
		super();
		this.activity = activity;
		this.nickname = nickname;
		this.gender = gender;
	}

	@Override
	public void onSuccess(Object result) {
		onUpdateSuccess((UpdateProfileResponse) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	public UpdateProfileResponse runTask() throws Exception {
		return ShowApplication.getSdkClient().updateProfile(nickname, null, gender);
	}

	public void onUpdateSuccess(UpdateProfileResponse result) {
		// The response is not read; the values stored locally are the ones this task was built
		// with.
		activity.mUser.setNickName(nickname);
		activity.mUser.setSexValue(gender);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// Status 128 gets the network toast; otherwise a non-empty message is shown, and failing
		// that the generic update error.
		if(e instanceof NetworkException && ((NetworkException)e).statusCode==128) {
			Toast.makeText(activity.getActivity(), R.string.toast_network_fail, Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isEmpty(e.getMessage())) {
			Toast.makeText(activity.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), activity.getString(R.string.register_update_error), Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}

}
