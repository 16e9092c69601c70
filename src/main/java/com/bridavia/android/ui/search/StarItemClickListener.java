/*
 * Opens the profile page of the star in a tapped search result row.
 */
package com.bridavia.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;

class StarItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListFragment fragment;

    StarItemClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Star star = (Star) parent.getItemAtPosition(position);
        // Rows with no star or no userid are ignored. The userid is unboxed to an int before it
        // goes into the intent, which is why it needs the null check.
        if (star != null && star.userid != null) {
            Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
            intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
            intent.putExtra("user_id", star.userid.intValue());
            fragment.getActivity().startActivity(intent);
        }
    }

}
