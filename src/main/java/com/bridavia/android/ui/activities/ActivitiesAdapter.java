/*
 * List adapter that shows each ActivityMO as a row inflated from li_activities, with a title and a
 * picture. The ViewHolderAdapter base drives it: createView inflates a row, createHolder finds its
 * two child views, and bindView fills them for each item. Loading the picture is handed to
 * ImageLoader together with an ActivityImageLoadingListener, which resizes the ImageView to the
 * width computed in bindActivity.
 */
package com.bridavia.android.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.ActivityMO;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class ActivitiesAdapter extends ViewHolderAdapter {
	
	private static final String TAG2 = "ActivitiesAdapter";

	private static final float IMAGE_RATIO = 0.348F;

	public ActivitiesAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindView(Object item, Object holder, int position, ViewGroup parent) {
		bindActivity((ActivityMO) item, (ViewHolder) holder, position, parent);
	}

	@Override
	protected Object createHolder(View v, int position) {
		return buildViewHolder(v, position);
	}

	@Override
	protected View createView(int position) {
		return View.inflate(getContext(), R.layout.li_activities, null);
	}

	/**
	 * Finds the title and picture views once for each inflated row and logs the picture's layout
	 * width and height at error level; ActivityImageLoadingListener later overwrites those same
	 * layout params.
	 */
	protected ViewHolder buildViewHolder(View v, int position) {
		ViewHolder holder = new ViewHolder();
		holder.titleView = (TextView) v.findViewById(R.id.tv_activity_name);
		holder.picView = (ImageView) v.findViewById(R.id.iv_activity_pic);
		ViewGroup.LayoutParams params = holder.picView.getLayoutParams();
		RLog.error(TAG2, "initViewHolder w "+params.width);
		RLog.error(TAG2, "initViewHolder h "+params.height);
		return holder;
	}

	/**
	 * The target width is the parent list's measured width minus twice the item margin and twice
	 * the padding; for example 720 px - 2×24 - 2×16 gives 640 px.
	 */
	protected void bindActivity(ActivityMO activity, ViewHolder holder, final int position, ViewGroup parent) {
		holder.titleView.setText(activity.title);
		
		// available width inside the item's margins and paddings
		int width = parent.getMeasuredWidth() 
				- getContext().getResources().getDimensionPixelOffset(R.dimen.li_activity_margin) * 2
				- getContext().getResources().getDimensionPixelOffset(R.dimen.li_activity_padding) * 2;
		// The same URL string goes to the listener, which uses it to ignore completions for any
		// other URI.
		String imageUri = ImageUrls.getImageUrl(activity.imgurlmobile);
		ImageLoader.getInstance().displayImage(imageUri, holder.picView, new ActivityImageLoadingListener(this, imageUri, width, holder));
	}
	
	/**
	 * Keeps the row's child views found in buildViewHolder, so bindActivity does not search the
	 * row again.
	 */
	class ViewHolder {
		TextView titleView;
		ImageView picView;
	}
	

}
