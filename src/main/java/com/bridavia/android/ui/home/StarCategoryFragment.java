/*
 * Shows a paged list of stars for one category in a padded layout without dividers. The category
 * id comes from the host StarCategoryActivity. Clicks and actions go to
 * StarCategoryStarClickListener and StarActionHandler. The response is itself the page list:
 * loadData returns it directly and ends paging only on a null or empty page.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.star.category.Response;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class StarCategoryFragment extends ShowListFragment<Star> {

    @Override
    protected View onCreateCustomView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base layout with the padded variant; the base class builds the rest of the
        // view on top of it.
        return View.inflate(getActivity(),
                R.layout.frag_showlist_with_padding, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pullToRefreshListView.getRefreshableView().setDivider(null);
        return view;
    }

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        StarListAdapter2 adapter = new StarListAdapter2(getActivity());
        adapter.setClickListener(onStarClickListener);
        adapter.setActionListener(new StarActionHandler(this));
        return adapter;
    }

    @Override
    protected ArrayList<Star> loadData(boolean refresh)
            throws ResponseCodeException, NetworkException {
        // The cast requires the host to be a StarCategoryActivity.
        Response result = ShowApplication.getSdkClient().getStarCategory(
                ((StarCategoryActivity) getActivity()).getCategoryId(),
                pageIndex);
        // Paging ends only on an empty or null page, so after a full last page one more request
        // returns nothing and stops the list.
        if (result == null || result.size() == 0) {
            setListEnded(true);
        }
        return result;
    }

    private OnStarClickListener onStarClickListener = new StarCategoryStarClickListener(
            this);

}
