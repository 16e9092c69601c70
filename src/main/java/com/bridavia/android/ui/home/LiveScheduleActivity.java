/*
 * Opens the live schedule screen: reads a schedule list from the launching intent, places a
 * LiveScheduleFragment built from it in the layout's container and sets a fixed back-arrow title.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.ui.ShowActivity;

import java.util.ArrayList;

public class LiveScheduleActivity extends ShowActivity {
    private ArrayList<ScheduleLive> lives;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_liveschedule);
        // The caller must store the list under "live_schedule" as a serializable ArrayList; when
        // the extra is absent the fragment receives null.
        lives = (ArrayList<ScheduleLive>) getIntent().getSerializableExtra("live_schedule");
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fl_schedule_lives_activity, LiveScheduleFragment.createInstance(lives))
                .commitAllowingStateLoss();
        setLeftBack("节目预告");
    }
}
