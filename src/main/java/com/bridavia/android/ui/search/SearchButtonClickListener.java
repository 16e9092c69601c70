/*
 * Starts a search with the current text of the fragment's keyword box when the search icon is
 * tapped.
 */
package com.bridavia.android.ui.search;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchButtonClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.fragment.etContent.getText().toString();
        this.fragment.search(keyword);
    }

}
