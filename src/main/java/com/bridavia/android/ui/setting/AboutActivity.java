/*
 * Displays the about screen from a layout resource, with a back-button header titled from a string
 * resource.
 */
package com.bridavia.android.ui.setting;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class AboutActivity extends ShowActivity {

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.about_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about);
    }

}
