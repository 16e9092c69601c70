/*
 * Adds no fields to ShowRequest; only the INVETE_REWARDS message name identifies it.
 */
package com.bridavia.android.sdk.api.invite.rewards;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{

	@Override
    public String getMsgName() {
	    return Api.INVETE_REWARDS.getMsgName();
	}
}
