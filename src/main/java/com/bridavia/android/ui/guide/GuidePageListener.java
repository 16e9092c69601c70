/*
 * Restarts the three-second auto-advance timer whenever a page before the last is selected, and
 * latches reachLast once the last page is selected.
 */
package com.bridavia.android.ui.guide;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener{
	final GuideActivity guideActivity;

	GuidePageListener(GuideActivity act)
	{
		guideActivity = act;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		/** 未到最后一页时，延时进入下张图片 */
		if(position<guideActivity.mImageResources.length-1)
		{
			if(!guideActivity.reachLast)
			{
				// 221: 进入下张图片
				guideActivity.handler.removeMessages(221);
				guideActivity.handler.sendEmptyMessageDelayed(221, 3000);
			}
		}
		else
		{
			guideActivity.reachLast = true;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
