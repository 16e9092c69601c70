/*
 * Titled screen that only sets its title and shows the room loading layout, so that layout can be
 * viewed on its own.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowTitledActivity;

public class RoomLoadingActivity extends ShowTitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("RoomLoading");
        setContentView(R.layout.view_room_loading);
    }
}
