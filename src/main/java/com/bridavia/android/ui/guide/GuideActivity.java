/*
 * Shows a three-page swipeable intro guide that moves forward by itself every three seconds until
 * the last page has been reached. The user leaves through the proceed button or a tap on the last
 * image. Delayed MSG_NEXT_GUIDE messages drive the auto-advance. GuidePageListener reschedules
 * them on each page change through the shared reachLast flag and image array. The current version
 * code is stored in the guide preferences so that WelcomeActivity skips the guide on later
 * launches of the same version.
 */
package com.bridavia.android.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.widget.pageindicator.CirclePageIndicator;
import com.selvoza.easyapp.widget.CommonViewPagerAdapter;

/**
 * 启动引导界面
 */
public class GuideActivity extends ShowActivity implements View.OnClickListener{
	private static final int MSG_GO_MAIN = 220;
	/** 进入下张图片 */
	private static final int MSG_NEXT_GUIDE = 221;
	
	private CirclePageIndicator mPageIndicator;
	private View[] mIndicators;
	private View[] mPages;
	private ViewPager mViewPager;
	/**
	 * One guide page per entry, in display order; the last entry's page leaves the guide on tap,
	 * and its index is where auto-advance stops.
	 */
	int[] mImageResources = new int[]{R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};
	
	/** 笔者：是否已经滑动到最后一个欢迎界面 */
	boolean reachLast = false;

	private static final String PREF_NAME = "guide";
	private static final String LAST_GUIDE_VERSION = "lastVersion";
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new GuidePageListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		getSupportActionBar().hide();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mPageIndicator = (CirclePageIndicator)findViewById(R.id.guide_indicator);
		findViewById(R.id.proceed).setOnClickListener(this);

		showGuidePics();
		setGuideDisplayed();

	}
	
	private void showGuidePics()
	{
		CommonViewPagerAdapter adapter = new CommonViewPagerAdapter();
		ImageView iv;
		for(int i=0; i<mImageResources.length; i++)
		{
			iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(mImageResources[i]);
			if(i == (mImageResources.length-1))
			{
				iv.setOnClickListener(new GoMainClickListener(this));
			}
			adapter.add(iv);
		}
		mViewPager.setAdapter(adapter);
		mPageIndicator.setViewPager(mViewPager);
		mPageIndicator.setOnPageChangeListener(onPageChangeListener);
		// Starts the auto-advance timer; each later step is scheduled by the page listener as a
		// page is selected.
		handler.sendEmptyMessageDelayed(MSG_NEXT_GUIDE, 3000);
	}
	
	private int getVersionCode()
	{
		// Stays 0 when the package lookup fails, so the stored guide version is 0 as well.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	
	private void setGuideDisplayed()
	{
		int versionCode = getVersionCode();
		SharedPreferences.Editor editor = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// WelcomeActivity compares against this value; once it is stored, the guide is not shown
		// again until the version code grows.
		editor.putInt(LAST_GUIDE_VERSION, versionCode);
		editor.apply();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.proceed:
			goMain();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what)
		{
		case MSG_NEXT_GUIDE:
			// With three images, page 0 moves to 1 and 1 moves to 2, while on page 2 nothing
			// happens.
			int position = mViewPager.getCurrentItem();
			if(position < mImageResources.length-1)
			{
				position++;
				mViewPager.setCurrentItem(position, true);
			}
			break;
		case MSG_GO_MAIN:
			/** 进主界面 */
			goMain();
			break;
		}
		return false;
	}
	
	/**
	 * Clears activities above MainActivityV3 and finishes the guide, so Back does not return to it.
	 */
	final void goMain()
	{
		// Stores the version again just before leaving, in addition to the write done in onCreate.
		setGuideDisplayed();
		Intent intent = new Intent(this, MainActivityV3.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
