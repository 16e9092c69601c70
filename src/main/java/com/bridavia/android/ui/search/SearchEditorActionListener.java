/*
 * Starts a search from the keyboard's search action, using the same keyword box and the same
 * search method as the search icon.
 */
package com.bridavia.android.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = this.fragment.etContent.getText().toString();
            this.fragment.search(keyword);
            // Returning true consumes only the search action; any other action id returns false
            // and is left to the default handling.
            result = true;
        }
        return result;
    }
}
