/*
 * Serializable login-reward reply with two flags, a boxed day count and the LoginReward list;
 * serialVersionUID is fixed at 0.
 */
package com.bridavia.android.sdk.api.login.reward;

import com.bridavia.android.sdk.model.LoginReward;

import java.io.Serializable;
import java.util.ArrayList;

public class Response implements Serializable{

	private static final long serialVersionUID = 0L;
	
	public boolean hasReward;

	public boolean isFirstRequest;
	
	public Integer days;

	public ArrayList<LoginReward> rewards;
}
