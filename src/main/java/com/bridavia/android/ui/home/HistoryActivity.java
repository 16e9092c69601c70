/*
 * Shows the viewing-history screen: sets the history layout and, on each header update, a
 * back-arrow header with a fixed title.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class HistoryActivity extends ShowActivity {
    @Override
    public void onHeadUpdate() {
        super.onHeadUpdate();
        setLeftBack("我看过的");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history);
    }
}
