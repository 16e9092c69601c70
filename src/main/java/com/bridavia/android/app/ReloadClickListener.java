/*
 * Click handler that reloads the fragment's list by calling load(true), just as a pull-down
 * refresh does.
 */
package com.bridavia.android.app;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ShowListFragment fragment;
    ReloadClickListener(ShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.load(true);
    }
}
