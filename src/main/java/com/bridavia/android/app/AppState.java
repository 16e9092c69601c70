/*
 * Holds the shared room-entered flag and posts a BalanceEvent each time updateCoin is called.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.event.BalanceEvent;

import de.greenrobot.event.EventBus;

/**
 * 应用运行时状态：是否已进入直播间；余额变化时通知界面
 */
public class AppState {
	public boolean entered;

	public void updateCoin() {
		EventBus.getDefault().post(new BalanceEvent());
	}
}
