/*
 * Paged, pull-to-refresh list of ActivityMO items built on ShowListFragment. loadData fetches one
 * page from the SDK client for the current pageIndex and marks the list ended once the pages
 * loaded cover recordCount. ActivitiesAdapter renders the rows. Tapping a row goes through
 * ActivityItemClickListener, which either opens a web page or calls back into showActivityDialog.
 */
package com.bridavia.android.ui.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.activity.pageQuery.Response;
import com.bridavia.android.sdk.model.ActivityMO;
import com.bridavia.android.utils.DialogFactory;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class ActivitiesFragment extends ShowListFragment<ActivityMO> {

    /**
     * Created when the field is initialized, so the same listener instance is attached each time
     * the view is created.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new ActivityItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called first; the styling below uses pullToRefreshListView after the base view is built.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        pullToRefreshListView.setOnItemClickListener(onItemClickListener);
        // Rows are separated by transparent 18 dp gaps instead of drawn lines, and the list's
        // parent gets the common background colour.
        pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        pullToRefreshListView.getRefreshableView()
                .setDividerHeight(ScreenUtil.getInstance().dp2px(18));
        ((ViewGroup) pullToRefreshListView.getParent()).setBackgroundResource(R.color.common_bg);

        return rootView;
    }

    @Override
    protected ArrayListAdapter<ActivityMO> getAdapter() {
        return new ActivitiesAdapter(getActivity());
    }

    @Override
    protected ArrayList<ActivityMO> loadData(boolean forceFlush)
            throws ResponseCodeException, NetworkException {
        // pageIndex comes from the base fragment; forceFlush is not consulted here.
        Response response = ShowApplication.getSdkClient().getActivities(pageIndex);


        // Paging ends once pageIndex × pageSize reaches recordCount. With pageSize 10 and 25
        // records, page 2 gives 20 < 25 and loading continues, while page 3 gives 30 ≥ 25 and
        // stops; the check treats pageIndex as the number of pages loaded so far.
        setListEnded((response.pageIndex * response.pageSize) >= response.recordCount);

        return response.data;
    }

    /**
     * Used for activities without a mobile page URL: a scrollable dialog from DialogFactory shows
     * the title and content, with one positive button and no click listener.
     */
    final void showActivityDialog(ActivityMO activity) {
        EasyDialog.Builder builder = DialogFactory.createScrollDialog(getActivity());
        builder.setTitle(activity.title);
        builder.setMessage(activity.content);
        builder.setPositiveButton("知道了", null);

        builder.build().show();
    }

}
