/*
 * Fragment whose view is the feature-building layout, inflated with no parent, so the root's
 * layout parameters are not resolved against the container.
 */
package com.bridavia.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;

public class BlankFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_feature_building, null);
	}

}
