/*
 * Screen for one star category: it reads the id and name from the launching intent, uses the name
 * as the header title and lets its fragments read the id.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

public class StarCategoryActivity extends ShowActivity {

	public final static String CATEGORY_NAME = "cate_name";

	public final static String CATEGORY_ID = "cate_id";

	private int cateId;

	private String cateName;

	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack(cateName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so cateId and cateName are set for anything
		// the base class calls from there. A missing id gives 0, and a missing name gives null.
		this.cateId = getIntent().getIntExtra(CATEGORY_ID, 0);
		this.cateName = getIntent().getStringExtra(CATEGORY_NAME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_category);
	}

	public int getCategoryId() {
		return cateId;
	}

}
