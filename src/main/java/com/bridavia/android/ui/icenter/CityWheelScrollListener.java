/*
 * When the wheel it listens to stops scrolling, it rebuilds the city wheel for that province. It
 * detaches the city adapter, points the adapter at the new province index, reattaches it and
 * resets the city selection.
 */
package com.bridavia.android.ui.icenter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CityWheelScrollListener implements OnWheelScrollListener {

	final ICenterModifyActivity activity;
	final WheelView wheel;
	final ICenterModifyActivity.CityAdapter cityAdapter;
	CityWheelScrollListener(ICenterModifyActivity activity,WheelView wheel,ICenterModifyActivity.CityAdapter cityAdapter){
		this.activity=activity;
		this.wheel=wheel;
		this.cityAdapter=cityAdapter;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView view) {
		// update city
		wheel.setViewAdapter(null);
		cityAdapter.setProvinceIndex(view.getCurrentItem());
		wheel.setViewAdapter(cityAdapter);
		// Reset to the first city, because the old city position may not exist in the new
		// province's list.
		wheel.setCurrentItem(0);

	}
}
