package com.bridavia.android.ui.notification;

import android.content.Intent;
import android.os.Bundle;

import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;

/**
 * Passes on the "forward" intent and then always finishes. When it is the task root, it starts
 * MainActivityV3 first and hands the intent over as an extra.
 */
public class BridgeActivity extends ShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent forward = getIntent().getParcelableExtra("forward");
        // As task root there is nothing behind this activity, so the main screen starts in a new
        // task and carries the forward intent.
        if (isTaskRoot()) {
            Intent launcher = new Intent(getApplicationContext(), MainActivityV3.class);
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.putExtra("forward", forward);
            startActivity(launcher);
        } else if (forward != null) {
            startActivity(forward);
        }
        finish();
    }
}
