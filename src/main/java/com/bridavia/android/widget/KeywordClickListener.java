/*
 * Passes a tapped keyword view's text to the SearchKeywordView's keywordClickListener; with no
 * listener set, the tap does nothing.
 */
package com.bridavia.android.widget;

import android.view.View;
import android.widget.TextView;

class KeywordClickListener implements View.OnClickListener {
    final SearchKeywordView keywordView;

    KeywordClickListener(SearchKeywordView keywordView) {
        this.keywordView = keywordView;
    }

    @Override
    public void onClick(View v) {
        if (keywordView.keywordClickListener != null) {
            // The tapped view is cast to TextView, so this listener only fits TextViews.
            keywordView.keywordClickListener.onKeywordClick(((TextView) v).getText().toString());
        }
    }
}
