/*
 * Runnable that raises the like count shown in the room activity by one, through the given
 * RoomLoadTask.
 */
package com.bridavia.android.ui.liveshow;

class LikeIncrementTask implements Runnable {
    final RoomLoadTask host;

    LikeIncrementTask(RoomLoadTask paramRoomLoadTask)
    {
        this.host = paramRoomLoadTask;
    }

    @Override
    public void run()
    {
        host.activity.updateLikeCount(1);
    }
}
