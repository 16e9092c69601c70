/*
 * Chooses how a user's name is shown relative to a local user, then builds the label. getRelation
 * compares the local user's id with another id and, by type and super-manager status, picks one of
 * the FORMAT_ constants. formatLabel turns that constant plus a nick and a remark name into text,
 * and isRestricted tests for FORMAT_PLAIN. getProfileRelation makes a similar choice from a
 * UserProfile but returns bare numbers.
 */
package com.bridavia.android.sdk.util;

import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.UserProfile;

public class UserRelation {
	public static final int FORMAT_SELF_ONLY = 0;
	public static final int FORMAT_SELF_OTHER = 1;
	public static final int FORMAT_NICK_ONLY = 2;
	public static final int FORMAT_SUFFIX = 3;
	public static final int FORMAT_PLAIN = 4;

	/**
	 * 
	 * @param user
	 * @param userId
	 * @param ignoreManager
	 * @return
	 */
	public static int getProfileRelation(UserProfile user, int userId,
			boolean ignoreManager) {
		// Returns 3 when the user's id equals userId, otherwise 2 for a super manager unless
		// ignoreManager is set, otherwise 1; a null user gives 1.
		int relation = 1;
		if (user != null && user.id.intValue() == userId) {
			// 自己
			relation = 3;
		} else if (user != null && user.issupermanager && !ignoreManager) {
			relation = 2;
		}
		return relation;
	}

	/**
	 * 
	 * @param user
	 * @param userId
	 * @param type
	 *            1=自己和他人，2=他人
	 * @param ignoreManager
	 * @return
	 */
	public static int getRelation(LocalUser user, int userId, int type,
			boolean ignoreManager) {
		// With type 1 the result is FORMAT_SELF_ONLY for a matching id and FORMAT_NICK_ONLY
		// otherwise, so FORMAT_PLAIN and FORMAT_SUFFIX arise only for other types.
		int relation = FORMAT_SELF_OTHER;
		if (type == 1) {
			// 自己，他人
			if (user != null && user.getId() != null
					&& user.getId().equals(userId) == true) {
				relation = FORMAT_SELF_ONLY;
			} else {
				relation = FORMAT_NICK_ONLY;
			}
		} else {
			// For other types, no user, no profile or no id gives FORMAT_PLAIN, while a matching
			// id keeps the initial FORMAT_SELF_OTHER.
			if (user == null || user.hasProfile() == false || null == user.getId()) {
				relation = FORMAT_PLAIN;
			} else if (user.getId().equals(userId) == false) {
				// A different id gives FORMAT_SUFFIX only for a super manager when ignoreManager
				// is false.
				if (user.isSuperManager() && !ignoreManager) {
					relation = FORMAT_SUFFIX;
				} else {
					relation = FORMAT_PLAIN;
				}
			}
		}
		return relation;
	}

	/**
	 * 
	 * @param user
	 * @param userId
	 * @param type
	 * @param ignoreManager
	 * @return true=只显示自定义名字
	 */
	public static boolean isRestricted(LocalUser user, int userId, int type,
			boolean ignoreManager) {
		// With type 1 this is always false, because getRelation never returns FORMAT_PLAIN for
		// that type.
		return getRelation(user, userId, type, ignoreManager) == FORMAT_PLAIN;
	}

	/**
	 * 
	 * @param user
	 * @param remoteId
	 *            远程用户id
	 * @param remoteRealName
	 *            远程用户真实名字
	 * @param type
	 *            1=自己和他人，2=他人
	 * @param customLabel
	 *            远程用户自定义名字
	 * @param ignoreManager
	 * @return
	 */
	public static String formatLabel(LocalUser user, Integer remoteId,
			final String remoteRealName, Integer type,
			final String customLabel, Boolean ignoreManager) {
		String finalLabel = "";
		// remoteId, type and ignoreManager are unboxed here, so passing null for any of them
		// throws NullPointerException.
		int relationship = getRelation(user, remoteId,type, ignoreManager);
		finalLabel = formatLabel(remoteRealName, customLabel, relationship);
		return finalLabel;
	}
	
	public static String formatLabel(String nick,
			String remarkname, int relation) {
		String result = "";
		// Example: FORMAT_SUFFIX with nick A and remarkname B gives A followed by B in corner
		// brackets. FORMAT_NICK_ONLY and any unknown value fall to default and give nick alone,
		// and FORMAT_PLAIN returns remarkname unchanged, even if it is null.
		switch (relation) {
		case FORMAT_SELF_ONLY:
			result = "我「" + nick + "」";
			break;
		case FORMAT_SELF_OTHER:
			result = "我「" + remarkname + "」";
			break;
		case FORMAT_SUFFIX:
			result = nick + "「" + remarkname + "」";
			break;
		case FORMAT_PLAIN:
			result = remarkname;
			break;
		default:
			result = nick;
			break;
		}
		return result;
	}
}
