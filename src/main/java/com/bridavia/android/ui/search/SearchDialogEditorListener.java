/*
 * Turns the keyboard search action in SearchDialogActivity's input into a call to search with the
 * field's text. It returns true to consume that action and false for other actions, which leaves
 * them to default handling.
 */
package com.bridavia.android.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchDialogEditorListener implements TextView.OnEditorActionListener {
    final SearchDialogActivity activity;

    SearchDialogEditorListener(SearchDialogActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = activity.etContent.getText().toString();
            activity.search(key);
            return true;
        }
        return false;
    }
}
