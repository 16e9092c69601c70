/*
 * Shows a two-level province and city picker built from the bundled area.json asset. onCreate
 * reads the asset as one string, parses it into a JSON array and hands it to an inner
 * expandable-list adapter, which reads each province's "city" array on demand rather than copying
 * it. Group rows show a province's divisionName with an arrow reflecting expansion, and child rows
 * show a city's divisionName. Most JSON errors inside the adapter are logged, with counts falling
 * back to zero and lookups to null.
 */
package com.bridavia.android.ui.icenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaSelectActivity extends ShowActivity {
	private ExpandableListView mCityList;
	private JSONArray provinceList;
	AreaListAdapter mAdapter;

	public AreaSelectActivity() {
	}

	/**
	 * Constant names double as JSON keys through toString, so renaming a constant changes the key
	 * looked up.
	 */
	public enum AreaJsonKey {
		divisionName, divisionCode
	}


	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack(R.string.icenter_modify_area);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_icenter_setting_area);
		mCityList = (ExpandableListView) findViewById(R.id.citylist);
		try {
			// When getAreaString returns an empty string after a read error, the JSONArray
			// constructor throws and the exception is only logged.
			provinceList = new JSONArray(getAreaString());
		} catch (JSONException e) {
			Log.v(this.TAG, e.getMessage());
		}
		this.mAdapter = new AreaListAdapter(this, provinceList);
		mCityList.setAdapter(mAdapter);
		mCityList.setSelector(new ColorDrawable(getResources().getColor(R.color.setting_item_bg_pressed)));
		mCityList.setOnChildClickListener(new AreaChildClickListener(this));
	}

	/**
	 * Reads the whole asset as UTF-8 and concatenates its lines without separators; any failure
	 * yields an empty string, and the stream is closed in finally either way.
	 */
	private String getAreaString() {
		String res = "";
		InputStream in = null;
		try {
			in = getResources().getAssets()
					.open("area.json");
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					"utf-8"));
			String line;
			while ((line = br.readLine()) != null) {
				res += line;
			}

		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.v(TAG, "close area.json failed");
				}
			}
		}

		return res;
	}

	/**
	 * Held in each row view's tag so recycled rows skip repeated findViewById calls; child rows
	 * leave icon unset.
	 */
	private static class ViewHolder {
		TextView name;
		ImageView icon;
	}

	/**
	 * Expects each element of provinces to be an object with a "city" array whose elements are
	 * objects carrying divisionName.
	 */
	class AreaListAdapter extends BaseExpandableListAdapter {
		private Context context;
		private JSONArray provinces;

		public AreaListAdapter(Context context, JSONArray provinces) {
			this.provinces = provinces;
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return provinces.length();
		}

		/**
		 * A missing or malformed "city" entry gives zero children instead of throwing.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			int size = 0;
			try {
				JSONObject province = (JSONObject) provinces.get(groupPosition);
				size = province.getJSONArray("city").length();
			} catch (JSONException e) {
				Log.v(TAG, e.getMessage());
			}
			return size;
		}

		@Override
		public Object getGroup(int groupPosition) {
			JSONObject group = null;
			try {
				group = (JSONObject) provinces.get(groupPosition);
			} catch (JSONException e) {
				Log.v(TAG, e.getMessage());
			}

			return group;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			Object child = null;
			try {
				JSONObject province = (JSONObject) provinces.get(groupPosition);
				JSONArray cities = province.getJSONArray("city");
				child = cities.get(childPosition);
			} catch (JSONException e) {
				Log.v(TAG, e.getMessage());
			}

			return child;
		}

		/**
		 * Ids are just positions; hasStableIds below reports them as stable.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row, so it is inflated and its views cached;
			// otherwise the cached holder is reused.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(this.context, R.layout.li_area, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.area_name);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.area_icon_picture);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				JSONObject proInfo = (JSONObject) provinces.get(groupPosition);

				holder.name.setText(proInfo.getString(AreaJsonKey.divisionName
						.toString()));

			} catch (JSONException e) {
				Log.v(TAG, e.getMessage());
			}
			// Set on every bind because a recycled row may carry the other arrow.
			if (isExpanded) {
				holder.icon.setImageResource(R.drawable.arrow_down);
			} else {
				holder.icon.setImageResource(R.drawable.right_arrow);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(this.context, R.layout.li_area_city,
						null);
				holder.name = (TextView) convertView
						.findViewById(R.id.area_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				// Goes through getChild, so a lookup error there yields null here.
				JSONObject city = (JSONObject) this.getChild(groupPosition,
						childPosition);
				holder.name.setText(city.getString(AreaJsonKey.divisionName
						.toString()));

			} catch (JSONException e) {
				Log.v(TAG, e.getMessage());
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
