/*
 * A view click listener whose onClick does nothing, whichever view is tapped.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final ICenterActivity activity;

    EmptyClickListener(ICenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are intentionally ignored.
    }
}
