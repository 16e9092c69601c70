/*
 * Loads login posters in the background and turns them into pages of a view pager on the pre-login
 * screen. The pre-execute step shows the loading indicator, and success or error hides it again.
 * Each poster with an image URL becomes a full-size image page that the shared image loader fills.
 * The page indicator appears only when there are at least two pages.
 */
package com.bridavia.android.ui.login2;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.LoginPoster;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.widget.CommonViewPagerAdapter;

import java.util.List;

class LoginPosterTask extends BackgroundTask {

	final PreLoginActivity activity;

	LoginPosterTask(PreLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		onPostersLoaded((List<LoginPoster>) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.mLoadingIndicator.setVisibility(View.VISIBLE);
	}

	public List<LoginPoster> runTask() throws Exception {
		return ShowApplication.getSdkClient().getLoginPosters();
	}

	public void onPostersLoaded(final List<LoginPoster> posters) {
		activity.mLoadingIndicator.setVisibility(View.GONE);
		// With a null or empty list, the activity's adapter and pager are left as they are and
		// only the indicator is hidden.
		if (posters != null && posters.size() > 0) {
			activity.adapter = new CommonViewPagerAdapter();

			for (int i = 0; i < posters.size(); i++) {
				String imgurl = posters.get(i).imgurl;
				if (imgurl != null) {
					ImageView iv = new ImageView(activity);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					activity.adapter.add(iv);

					ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(imgurl), iv,
							new PosterImageListener(LoginPosterTask.this));
				}
			}

			activity.mPager.setAdapter(activity.adapter);
			activity.mPageIndicator.setViewPager(activity.mPager);

			// For example, three posters with one null imgurl give two pages, so the indicator
			// shows; a single page hides it.
			activity.mPageIndicator.setVisibility(activity.adapter.getCount() > 1 ? View.VISIBLE :View.GONE);
		} else {
			activity.mPageIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.mLoadingIndicator.setVisibility(View.GONE);
		activity.mPageIndicator.setVisibility(View.GONE);
	}

}
