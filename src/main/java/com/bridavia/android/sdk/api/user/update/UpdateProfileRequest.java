/*
 * Request named by Api.UPDATEPROFILE whose public fields nick, loginname, city and sex hold the
 * values to send and start null.
 */
package com.bridavia.android.sdk.api.user.update;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class UpdateProfileRequest extends ShowRequest {

	@Override
	public String getMsgName() {
		return Api.UPDATEPROFILE.getMsgName();
	}
	
	public String nick;
	
	public String loginname;
	
	public String city;
	
	public Integer sex;
}
