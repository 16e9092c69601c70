/*
 * Applies a login-user change in a fixed order. It sets the current user on LoginManager, syncs
 * notifications, tells each live LoginUserChangeListener and lastly notifies the unread listeners.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.login2.LoginManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class UserLoginRunnable implements Runnable {
	UserLoginRunnable(final ShowApplication app, final UserProfile user) {
		this.app = app;
		this.user = user;
	}

	@Override
	public void run() {
		// A null user is treated as logged out. LoginManager gets -1 and syncNotifications gets 0,
		// while listeners still receive null.
		if (this.user != null) {
			LoginManager.getInstance().setCurrentUser(this.user.id.intValue(),
					ShowApplication.getInstance());
			this.app.syncNotifications(this.user.id);
		} else {
			LoginManager.getInstance().setCurrentUser(-1,
					ShowApplication.getInstance());
			this.app.syncNotifications(0);
		}
		// notify listeners and drop the ones that were garbage collected
		final Iterator<WeakReference<ShowApplication.LoginUserChangeListener>> iterator = this.app.loginUserListeners
				.iterator();
		while (iterator.hasNext()) {
			final WeakReference<ShowApplication.LoginUserChangeListener> listener = iterator
					.next();
			final ShowApplication.LoginUserChangeListener t = listener.get();
			if (t != null) {
				t.onLoginUserChanged(this.user);
			} else {
				iterator.remove();
			}
		}
		// Unread listeners run only after LoginManager and the login listeners have the new user.
		this.app.notifyUnreadListeners();
	}

	final ShowApplication app;
	final UserProfile user;
}
