/*
 * FrameLayout that stores a listener supplied through setOnItemClickListener in package-visible
 * clickListener. It also holds its own EmotionItemClickListener, created with this view at
 * construction.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class EmotionSelectionView extends FrameLayout {
	
	
	private AdapterView.OnItemClickListener internalClickListener = new EmotionItemClickListener(this);

	AdapterView.OnItemClickListener clickListener;
	
	public EmotionSelectionView(Context context) {
		super(context);
		init();
	}

	public EmotionSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmotionSelectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Replaces any earlier listener; null is stored as is.
		this.clickListener = listener;
	}

	

	
	
	
}
