/*
 * Event holding a reference to the User passed to its constructor.
 */
package com.bridavia.android.sdk.event;

import com.bridavia.android.sdk.model.User;

public class UserSelectEvent {
	public User user;

	public UserSelectEvent(User user) {
		this.user = user;
	}
}
