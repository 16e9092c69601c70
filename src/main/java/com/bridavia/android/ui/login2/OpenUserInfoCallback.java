/*
 * Fills the user screen with the result of a user-info request to an external site. Success
 * combines login fields already held in the activity's mLoginResult with the returned nickname,
 * gender, area and avatar, then dismisses the dialog. Error and cancel dismiss it and show a
 * toast.
 */
package com.bridavia.android.ui.login2;

import android.text.format.DateFormat;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;
import com.bridavia.android.open.result.UserInfoResult;
import com.bridavia.android.sdk.model.UserProfile;

class OpenUserInfoCallback implements OpenOperations.Callback {
	
	final OpenUserActivity activity;

	OpenUserInfoCallback(OpenUserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(int message, Exception e) {
        activity.dismissDialog();
        // The toast carries the numeric code and, when an exception is given, its message; code 3
        // with message "x" gives "Error(3): x".
        Toast.makeText(activity.getActivity(), "Error("+message+")"+(e!=null ? (": "+e.getMessage()) : ""), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(OpenResult o) {
        UserInfoResult data = (UserInfoResult) o;
        
        activity.mUID.setText(activity.mLoginResult.openId);
        activity.mToken.setText(activity.mLoginResult.accessToken);
        activity.mExpire.setText(DateFormat.format("yy-MM-dd kk:mm:ss", activity.mLoginResult.expiresAt));
		activity.mNick.setText(data.nickname);
		// A gender other than the two known constants shows the undisclosed label.
		activity.mGender.setText(data.gender==UserProfile.MALE ? "男" : (data.gender==UserProfile.FEMALE ? "女" : "保密"));
		activity.mArea.setText(data.province +" "+data.city);
        
        ImageLoader.getInstance().displayImage(data.avatarSmall, activity.mPhoto);
        activity.dismissDialog();
	}

	@Override
	public void onCancel() {
		activity.dismissDialog();
		Toast.makeText(activity.getActivity(), "Canceled !", Toast.LENGTH_LONG).show();
	}

}
