/*
 * Background task that saves the edited profile from the activity. If the photo changed, it writes
 * the photo to local storage, uploads that file and stores the returned value as the session
 * photo. It then sends nickname, city code and sex to the profile update API. On success it copies
 * the activity's current values into the session user, shows a success toast and finishes the
 * activity with RESULT_OK. On error it hides the progress dialog, displays the activity's data
 * again and toasts the exception message or a default failure text.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.api.user.update.UpdateProfileResponse;
import com.bridavia.android.utils.FileUploader;
import com.bridavia.android.utils.PhotoStorage;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class UpdateProfileTask extends SingleDeviceLoginTask {
	final ICenterModifyActivity activity;
	final String nickname;
	UpdateProfileTask(ICenterModifyActivity activity,String nickname){
		this.activity=activity;
		this.nickname=nickname;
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
		activity.showProgressDialog(activity.getString(R.string.save_ing));
	}



	public UpdateProfileResponse runTask() throws Exception {
		// save photo
		if (activity.photoChanged) {
			boolean savedPhoto = PhotoStorage.savePhoto(activity.getPhoto());
			Log.v(activity.TAG, ">>>savePhotoBitmap:" + savedPhoto);
			if (savedPhoto) {
				// The upload happens only after a successful local save and reads the fixed path
				// built from the storage constants. An empty upload result leaves the session
				// photo unchanged.
				String uploadResult = FileUploader.uploadFile(PhotoStorage.PHOTO_DIR + PhotoStorage.PHOTO_FILE_NAME);
				Log.v(activity.TAG, ">>>uploadResult:" + uploadResult);
				if (!TextUtils.isEmpty(uploadResult)) {
					// 更新headImg
					ShowApplication.getSessionManager().setPhoto(uploadResult);
				}
			}
		}
		// The photo step runs before this call and is not undone if the call throws, so the
		// session can keep a new photo even when the profile update fails.
		return ShowApplication.getSdkClient().updateProfile(nickname, activity.getCityCode(), activity.getSex());
	}

	public void onSaveSuccess(UpdateProfileResponse result) {
		activity.dismissProgressDialog();
		LocalUser user = ShowApplication.getSessionManager();
		// 保存更新到本地对象
		user.setNickName(activity.getNickname());
		user.setSexValue(activity.getSex());
		user.setLocation(activity.getProvinceCode(), activity.getProvinceName(), activity.getCityCode(),
				activity.getCityName());
		ToastUtils.show(activity.getActivity(), "修改个人信息成功");
		// RESULT_OK lets the calling screen know the profile was saved before this screen closes.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError( Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		activity.displayData();
		// A message that StringUtils judges empty falls back to the fixed failure text.
		if (!StringUtils.isEmpty(e.getMessage())) {
			Toast.makeText(activity.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "修改个人信息失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
