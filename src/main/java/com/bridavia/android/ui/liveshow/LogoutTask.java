/*
 * Runnable that shows a toast asking the user to log in again, then closes the room activity.
 */
package com.bridavia.android.ui.liveshow;

import com.selvoza.easyapp.utils.ToastUtils;

class LogoutTask implements Runnable {
    final RoomLoadTask host;

    LogoutTask(RoomLoadTask paramRoomLoadTask)
    {
        this.host = paramRoomLoadTask;
    }

    @Override
    public void run()
    {
        ToastUtils.show(host.activity.getActivity(), "登陆状态异常，请重新登陆");
        host.activity.finish();
    }
}
