/*
 * Serializable login reward entry with an id, a day count, an image, a name and a list of
 * RewardItem rewards.
 */
package com.bridavia.android.sdk.model;

import com.bridavia.android.sdk.api.invite.rewards.RewardItem;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginReward implements Serializable{

	public Integer id;
	public Integer days;
	public String img;
	public String name;
	public ArrayList<RewardItem> rewards;
}
