/*
 * Tab header that inflates view_hall_tab into itself and takes its title from the android:text
 * attribute. It mirrors its selected state onto the title and line views so their selectors follow
 * the tab.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridavia.android.R;

public class HallTabView extends FrameLayout {

	protected TextView titleView;
	
	protected View lineView;

	public HallTabView(Context context) {
		super(context);
		init(null);
	}

	public HallTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public HallTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_hall_tab, this, true);
		titleView = (TextView) findViewById(R.id.tv_title);
		lineView = findViewById(R.id.v_line);
		if (attrs != null) {
			// A resource reference such as @string/x yields a non-zero id, which is resolved. A
			// literal value gives 0, so the raw string is read instead, and an absent attribute
			// leaves the layout's own text.
			int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
					"text", 0);
			String title = null;
			if (resId != 0) {
				title = getResources().getString(resId);
			} else {
				title = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
						"text");
			}
			if (title != null) {
				titleView.setText(title);
			}

		}
	}

	public void setTitle(int resId) {
		if (getResources() != null) {
			setTitle(getResources().getString(resId));
		}
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setIcon(int res){
		// Places the drawable left of the title at its intrinsic size; 0 removes it.
		titleView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
	}
	

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		titleView.setSelected(selected);
		lineView.setSelected(selected);
	}
}
