/*
 * Turns a tap on a city row of the area picker's expandable list into that picker's result. It
 * reads the tapped city and its enclosing province from the activity's adapter, returns both codes
 * and names to the caller, and closes the picker.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

class AreaChildClickListener implements ExpandableListView.OnChildClickListener {

	final AreaSelectActivity activity;
	
	AreaChildClickListener(AreaSelectActivity ac) {
		activity = ac;
	}
	
	/**
	 * Returns true only when all four JSON fields were read and the activity was finished. A
	 * missing key lands in the catch, which leaves the picker open and reports the click as
	 * unhandled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		boolean handled = false;
		
		try {
			JSONObject province = (JSONObject) activity.mAdapter.getGroup(groupPosition);
			JSONObject city = (JSONObject) activity.mAdapter.getChild(groupPosition, childPosition);
			String divisionCode = city.getString("divisionCode");
			String divisionName = city.getString("divisionName");
			
			Intent intent = new Intent();
			intent.putExtra("divisionCode", divisionCode);
			intent.putExtra("divisionName", divisionName);
			intent.putExtra("provinceDivisionCode", province.getString("divisionCode"));
			intent.putExtra("provinceDivisionName", province.getString("divisionName"));
			
			//设置返回数据
			activity.setResult(AreaSelectActivity.RESULT_OK, intent);
			activity.finish();
			
			handled = true;
		} catch (JSONException e) {
			Log.v(activity.TAG, e.getMessage());
		}
		
		return handled;
	}
}
