/*
 * Entry screen shown before login, with a poster pager plus login, register and third-party
 * buttons. onCreate seeds the pager with one bundled image so it is not empty, and onStart starts
 * LoginPosterTask each time the screen starts. The login and register buttons close this screen
 * and open their own activity. Third-party success ends with RESULT_OK via onThirdLoginSuccess.
 */
package com.bridavia.android.ui.login2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridavia.android.R;
import com.bridavia.android.widget.pageindicator.CirclePageIndicator;
import com.selvoza.easyapp.widget.CommonViewPagerAdapter;

public class PreLoginActivity extends ThirdLoginActivity implements
		View.OnClickListener {
	ViewPager mPager;
	CirclePageIndicator mPageIndicator;
	CommonViewPagerAdapter adapter;
	View mLoadingIndicator;

	@Override
	public void onHeadUpdate() {
		setLeftBack("登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pre_login);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		findViewById(R.id.btn_sina).setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mLoadingIndicator = findViewById(R.id.loading_indicator);
		adapter = new CommonViewPagerAdapter();
		final ImageView imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		// FIT_XY stretches the image to fill the page whatever its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.prelogin);
		adapter.add(imageView);
		mPager.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getLoginPosters();
	}

	/**
	 * 拉取登录页面的滑动图片
	 */
	private void getLoginPosters() {
		new LoginPosterTask(this).execute();
	}

	/**
	 * Sets the height of the pager's parent so it keeps the bitmap's aspect ratio at full screen
	 * width. For example, a 1080-pixel-wide screen with a 720x400 bitmap gives 1080 / 720 * 400 =
	 * 600. Dividing in double avoids integer truncation of the ratio.
	 */
	private void resizeViewPager(Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();

		ViewGroup parent = (ViewGroup) mPager.getParent();
		ViewGroup.LayoutParams lp = parent.getLayoutParams();
		lp.height = (int) ((double) dm.widthPixels / imageWidth * imageHeight);
		parent.setLayoutParams(lp);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_login:
			// finish only schedules the close, so the following startActivity still runs. This
			// screen is gone afterwards and receives no result from LoginActivity.
			finish();
			startActivity(new Intent(this,LoginActivity.class));
			break;
		case R.id.bt_register:
			finish();
			startActivity(new Intent(this,RegisterActivity.class));
			break;
		case R.id.btn_qq:
			// The string is the site key handed to ThirdLoginActivity.authAndLogin.
			authAndLogin("qq");
			break;
		case R.id.btn_sina:
			authAndLogin("sina");
			break;
		}
	}

	@Override
	protected void onThirdLoginSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}
}
