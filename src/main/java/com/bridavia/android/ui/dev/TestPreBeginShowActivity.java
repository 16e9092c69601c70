/*
 * Displays the ac_test_pre_starting_show layout as a standalone test screen and adds no behaviour
 * beyond setting that content.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class TestPreBeginShowActivity extends ShowActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_pre_starting_show);
    }
}
