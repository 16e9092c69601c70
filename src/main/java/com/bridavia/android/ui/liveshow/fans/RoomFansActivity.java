/*
 * Screen that shows the ac_room_fans layout and passes the room_fans string to setLeftBack when
 * the header is updated.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class RoomFansActivity extends ShowActivity {

    @Override
    public void onHeadUpdate() {
        this.setLeftBack(R.string.room_fans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_room_fans);
    }

}
