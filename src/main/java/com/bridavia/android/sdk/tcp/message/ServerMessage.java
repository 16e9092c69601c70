/*
 * Base for messages received from the server. Each subclass names a broadcast action string, and
 * some return null. The class carries nickname-hiding flags for the sender and for a target user.
 * hideNickIfNeeded uses those flags and the viewer's relation to decide whether to show a real
 * nickname or its hidden replacement.
 */
package com.bridavia.android.sdk.tcp.message;

import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.util.UserRelation;

public abstract class ServerMessage extends Message {


	public int hidden = 1;                    //昵称隐藏
	public String hiddenindex;
	public boolean issupermanager = false;    //超级管理员


	//-----------------------for target user-----------------------
	public int thidden = 1;            //昵称隐藏
	public String thiddenindex;
	public boolean tissupermanager = false;    //超级管理员


	public Long time;

	public abstract String getBrocastAction();

	/**
	 * Uses the sender's fields (hidden, hiddenindex, issupermanager), not the t-prefixed target
	 * ones.
	 */
	public String hideNickIfNeeded(UserProfile user, int index, String nick) {
		return hideNickIfNeeded(user, index, nick, false);
	}

	public String hideNickIfNeeded(final UserProfile user, final int index, final String nick, final boolean targetUser) {

		// targetUser picks the t-prefixed set of fields; otherwise the sender's set is used.
		int hide = targetUser ? thidden : hidden;
		String hiddenIndex = targetUser ? thiddenindex : hiddenindex;
		boolean superManager = targetUser ? tissupermanager : issupermanager;

		boolean show = true;
		// Only value 2 turns hiding on, so with the default 1 the nick comes back unchanged. For
		// example, hide=2 with relation 1 returns hiddenIndex, while hide=2 with any other
		// relation returns nick.
		if (hide == 2) {
			int relation = UserRelation.getProfileRelation(user, index, superManager);
			switch (relation) {
				case 1:
					show = false;
					break;
				default:
					break;
			}
		}
		// When hiding applies and the index field was never set, this returns null.
		return show ? nick : hiddenIndex;
	}

}
