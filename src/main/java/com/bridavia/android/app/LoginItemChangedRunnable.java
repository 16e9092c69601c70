/*
 * Runnable that calls onLoginUserItemChanged on each live listener in the application's
 * weak-reference list. In the same pass it removes entries whose listener has been garbage
 * collected.
 */
package com.bridavia.android.app;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class LoginItemChangedRunnable implements Runnable {
	LoginItemChangedRunnable(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		final Iterator<WeakReference<ShowApplication.LoginUserChangeListener>> iterator = this.app.loginUserListeners
				.iterator();
		while (iterator.hasNext()) {
			final WeakReference<ShowApplication.LoginUserChangeListener> listener = iterator
					.next();
			final ShowApplication.LoginUserChangeListener t = listener.get();
			if (t != null) {
				t.onLoginUserItemChanged();
			} else {
				iterator.remove();
			}
		}
	}

	final ShowApplication app;
}
