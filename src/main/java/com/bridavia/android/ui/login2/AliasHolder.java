package com.bridavia.android.ui.login2;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Keeps the push alias on the logged-in user's id (-1 for nobody). A bind for the id already
 * bound does nothing; the others run on a thread of their own, since the push service is slow.
 */
public class AliasHolder {
	private static AliasHolder instance;

	volatile int aliasUserId = -1;

	public static synchronized AliasHolder getInstance() {
		if (instance == null) {
			instance = new AliasHolder();
		}
		return instance;
	}

	public void bind(int userId, Context context) {
		if (userId == aliasUserId) {
			return;
		}
		new Thread(new AliasBindRunnable(this, PushAgent.getInstance(context), userId)).start();
	}
}
