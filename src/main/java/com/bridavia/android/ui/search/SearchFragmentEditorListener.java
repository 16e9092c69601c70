/*
 * Passes the keyboard search action from SearchFragment's etContent field to that fragment's
 * search method, using the current text. It returns true only for IME_ACTION_SEARCH, so any other
 * editor action falls through to default handling.
 */
package com.bridavia.android.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchFragmentEditorListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchFragmentEditorListener(SearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = fragment.etContent.getText().toString();
            fragment.search(key);
            return true;
        }
        return false;
    }
}
