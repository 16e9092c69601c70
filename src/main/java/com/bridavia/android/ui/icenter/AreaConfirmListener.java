/*
 * Click handler for the area picker's confirm button. It reads both wheel positions, asks the
 * activity for the matching province and city name and code, stores them as the chosen area, then
 * closes bottom dialog 3.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

import kankan.wheel.widget.WheelView;

class AreaConfirmListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	final WheelView provinceWheel;
	final WheelView cityWheel;
	AreaConfirmListener( ICenterModifyActivity activity,WheelView provinceWheel,WheelView cityWheel){
		this.activity=activity;
		this.provinceWheel=provinceWheel;
		this.cityWheel=cityWheel;
	}
	@Override
	public void onClick(View v){
		//选择
		String[] province = activity.getProvinceNameAndCode(provinceWheel.getCurrentItem());
		// The city is looked up by its position within the province currently selected on the
		// province wheel.
		String[] city = activity.getCityNameAndCode(provinceWheel.getCurrentItem(), cityWheel.getCurrentItem());
		activity.setArea(province[0], province[1], city[0], city[1]);
		activity.dismissBottomDialog(3);
	}
}
