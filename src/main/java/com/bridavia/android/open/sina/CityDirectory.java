/*
 * Loads Sina's province and city table from the sinaCity.json asset once, at construction, into
 * sparse arrays keyed by numeric id, then answers name lookups by province id or by province and
 * city id. Unknown ids, and ids lost to a failed load, give null.
 */
package com.bridavia.android.open.sina;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityDirectory {

	private SparseArray<Province> provinces = new SparseArray<Province>();

	public CityDirectory(Context context) {
		InputStream is = null;
		// Any read or parse error is swallowed, keeping the provinces added so far; the stream is
		// closed in finally either way.
		try {
			is = context.getResources().getAssets().open("sinaCity.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line;
			StringBuilder builder = new StringBuilder();
			// 分行读取
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			JSONObject data = new JSONObject(builder.toString());
			JSONArray provinceList = data.getJSONArray("provinces");
			for (int i = provinceList.length() - 1; i >= 0; i--) {
				JSONObject obj = (JSONObject) provinceList.get(i);
				int id = obj.getInt("id");
				// Order is irrelevant since entries are keyed by id; provinces with id 0 or below
				// are skipped.
				if (id > 0) {
					Province province = new Province();
					province.name = obj.getString("name");
					province.cities = new SparseArray<String>();
					JSONArray cityList = obj.getJSONArray("citys");
					for (int j = cityList.length() - 1; j >= 0; j--) {
						JSONObject cityObj = (JSONObject) cityList.get(j);
						// 每个城市对象只有一个键: 城市id
						String cityId = cityObj.keys().next();
						// A city object keyed "12" is stored under the integer 12; a non-numeric
						// key throws and ends the whole load.
						province.cities.put(Integer.parseInt(cityId), cityObj.getString(cityId));
					}
					provinces.put(id, province);
				}
			}
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public String getProvinceName(int province) {
		Province p = provinces.get(province);
		return p == null ? null : p.name;
	}

	public String getCityName(int province, int city) {
		Province p = provinces.get(province);
		return (p != null && p.cities != null) ? p.cities.get(city) : null;
	}

	private class Province {
		String name;
		SparseArray<String> cities;
	}

}
