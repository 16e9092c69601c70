/*
 * Callback that receives the star the user clicked.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;

public interface OnStarClickListener {

	/**
	 * 星秀被点击
	 */
	public void onStarClick(Star star);
}
