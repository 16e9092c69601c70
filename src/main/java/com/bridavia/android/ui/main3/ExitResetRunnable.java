/*
 * Clears the activity's isSureExit flag when run, putting the activity's exit state back to
 * unconfirmed.
 */
package com.bridavia.android.ui.main3;

/**
 * 两次返回键间隔超时后，恢复为需要再按一次
 */
class ExitResetRunnable implements Runnable {
    final BaseMainActivity activity;

    ExitResetRunnable(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isSureExit = false;
    }
}
