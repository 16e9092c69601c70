/*
 * Turns a tap on a city row into this screen's result. The tapped child row and its province group
 * both come from the activity's adapter as JSON objects. Their division codes and names go into an
 * intent, and the activity then returns RESULT_OK and finishes.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

class AreaSelectClickListener implements ExpandableListView.OnChildClickListener {

    final AreaSelectActivity activity;
    AreaSelectClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        try {
            JSONObject group = (JSONObject) activity.mAdapter.getGroup(groupPosition);
            JSONObject child = (JSONObject) activity.mAdapter.getChild(groupPosition, childPosition);
            // getString throws JSONException when a key is absent, so setResult and finish are
            // skipped and the screen stays open.
            String cityCode = child.getString("divisionCode");
            String cityName = child.getString("divisionName");
            Intent intent = new Intent();
            intent.putExtra("divisionCode", cityCode);
            intent.putExtra("divisionName", cityName);

            // The province prefix keeps these extras from overwriting the city's divisionCode and
            // divisionName keys.
            intent.putExtra("provinceDivisionCode", group.getString("divisionCode"));
            intent.putExtra("provinceDivisionName", group.getString("divisionName"));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;    // true 代表此事件在此消费,不继续传播

        } catch (JSONException e) {
            Log.v(activity.TAG,e.getMessage());
            // Returning false reports the click as not handled.
            return false;
        }
    }

}
