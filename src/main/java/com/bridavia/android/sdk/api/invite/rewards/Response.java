/*
 * Invite reward reply: a success count plus a list of Reward groups.
 */
package com.bridavia.android.sdk.api.invite.rewards;

import java.util.List;

public class Response {

	public int successCount;

	public List<Reward> inviterRewards;

}
