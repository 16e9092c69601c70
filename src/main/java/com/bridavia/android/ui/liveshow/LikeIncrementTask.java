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
        host.roomView.updateLikeCount(1);
    }
}
