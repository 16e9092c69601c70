/*
 * Opens ICenterActivity in view-profile mode for the tapped search result. The Star's user id is
 * passed as an int extra under "user_id".
 */
package com.bridavia.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListFragment fragment;

    SearchResultItemClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Star m = (Star) adapterView.getItemAtPosition(i);
        // Rows whose item is null or has no userid are ignored, since intValue on a null userid
        // would throw.
        if (m != null && m.userid != null) {
            Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
            intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
            intent.putExtra("user_id", m.userid.intValue());
            fragment.getActivity().startActivity(intent);
        }
    }
}
