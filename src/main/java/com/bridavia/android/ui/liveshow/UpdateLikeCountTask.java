/*
 * Runnable that sets the room activity's like count from the leavecount in a like Response.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.sdk.api.like.Response;

class UpdateLikeCountTask implements Runnable {
    final RoomLoadTask host;
    final Response response;

    UpdateLikeCountTask(RoomLoadTask paramRoomLoadTask, Response paramResponse)
    {
        this.host = paramRoomLoadTask;
        this.response = paramResponse;
    }

    @Override
    public void run()
    {
        // A null leavecount shows as 0, which also avoids a NullPointerException when unboxing it.
        host.activity.updateLikeCount(this.response.leavecount == null ? 0:this.response.leavecount);
    }
}
