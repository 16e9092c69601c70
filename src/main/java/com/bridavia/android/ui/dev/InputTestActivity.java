/*
 * Opens a test screen whose content comes entirely from the ac_inputtest layout, with no logic of
 * its own.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class InputTestActivity extends ShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inputtest);
    }
}
