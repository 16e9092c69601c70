/*
 * Binds the user id as a push alias of type "userid" when the push agent is registered, and
 * records that id on the owner only if the bind reports success.
 */
package com.bridavia.android.ui.login2;

import com.umeng.message.PushAgent;

class AliasBindRunnable implements Runnable {
	final PushAgent pushAgent;
	final int userId;
	final AliasHolder owner;

	AliasBindRunnable(AliasHolder owner, PushAgent pushAgent, int userId) {
		this.owner = owner;
		this.pushAgent = pushAgent;
		this.userId = userId;
	}

	@Override
	public void run() {
		// 进行alias绑定
		try {
			if (!pushAgent.isRegistered()) {
				return;
			}
			boolean success = pushAgent.addAlias(Integer.toString(userId), "userid");
			if (success) {
				owner.aliasUserId = userId;
			}
		} catch (Exception e) {
			// do nothing
		}
	}
}
