/*
 * TextView whose only input filter is a ChatInputFilter created with this view. Every constructor
 * installs it, so it replaces any filters set from XML attributes.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatTextView extends TextView {

	private InputFilter inputFilter = new ChatInputFilter(this);
	
	public ChatTextView(Context context) {
		super(context);
		applyFilters();
	}
	
	public ChatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFilters();
	}
	
	public ChatTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFilters();
	}

	private void applyFilters() {
		setFilters(new InputFilter[]{inputFilter});
	}
	/**
	 * A 1-pixel AbsoluteSizeSpan: text under it renders at 1 px.
	 */
	class SeperatorSpan extends AbsoluteSizeSpan{

		public SeperatorSpan() {
			super(1);
		}
		
	}
}
