/*
 * Login reply: every UserProfile field plus a rewards list of RewardItem entries.
 */
package com.bridavia.android.sdk.api.login;

import com.bridavia.android.sdk.api.invite.rewards.RewardItem;
import com.bridavia.android.sdk.model.UserProfile;

import java.util.List;

public class LoginResponse extends UserProfile{
	public List<RewardItem> rewards;
}
