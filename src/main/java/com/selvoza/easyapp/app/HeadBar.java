/*
 * Wraps a header view with left, center and right slots, each found once by id in the constructor.
 * Each setter shows one element of its slot and hides the others; the center slot can also hold a
 * custom view. In the side slots the listener goes to both the element and its container, so a tap
 * anywhere in the slot triggers it.
 */
package com.selvoza.easyapp.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.easyapp.ResourceIds;

public class HeadBar {
	private ViewGroup leftContainer;
	private ImageView leftIcon;
	private TextView leftText;

	private ViewGroup centerContainer;
	private ImageView centerIcon;
	private TextView centerText;
	private ViewGroup centerCustom;

	private ViewGroup rightContainer;
	private ImageView rightIcon;
	private TextView rightText;

	private View root;

	public HeadBar(View head) {
		leftContainer = (ViewGroup) head.findViewById(ResourceIds.Id.fl_left_parent);
		leftIcon = (ImageView) head.findViewById(ResourceIds.Id.iv_left);
		leftText = (TextView) head.findViewById(ResourceIds.Id.tv_left);

		centerContainer = (ViewGroup) head.findViewById(ResourceIds.Id.fl_center_parent);
		centerIcon = (ImageView) head.findViewById(ResourceIds.Id.iv_center);
		centerText = (TextView) head.findViewById(ResourceIds.Id.tv_center);
		centerCustom = (ViewGroup) head.findViewById(ResourceIds.Id.fl_center_custom);

		rightContainer = (ViewGroup) head.findViewById(ResourceIds.Id.fl_right_parent);
		rightIcon = (ImageView) head.findViewById(ResourceIds.Id.iv_right);
		rightText = (TextView) head.findViewById(ResourceIds.Id.tv_right);

		// The root is the left container's parent, so the header passed in must contain the left
		// container view. getRoot returns this view, and hiding it hides the whole bar.
		root = (View) leftContainer.getParent();
	}

	public View getRoot() {
		return root;
	}

	/**
	 * Text replaces the icon. Passing a null listener clears clicks on both the text and the
	 * container.
	 */
	public void setLeftText(CharSequence text,
			android.view.View.OnClickListener listener) {
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(text);
		leftIcon.setVisibility(View.GONE);

		leftText.setOnClickListener(listener);
		leftContainer.setOnClickListener(listener);
	}

	public void setLeftIcon(int iconResId,
			android.view.View.OnClickListener listener) {
		// Zero means no icon; the call returns without touching visibility or listeners, so the
		// slot keeps its previous state.
		if (iconResId == 0) {
			return;
		}

		leftText.setVisibility(View.GONE);
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(iconResId);

		leftIcon.setOnClickListener(listener);
		leftContainer.setOnClickListener(listener);
	}
	
	public void setCenterText(CharSequence text) {
		centerIcon.setVisibility(View.GONE);
		centerCustom.setVisibility(View.GONE);
		
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(text);
	}

	public void setCenterText(int textResId) {
		// Zero is ignored here as well, leaving the center slot unchanged.
		if(textResId==0){
			return;
		}
		
		centerIcon.setVisibility(View.GONE);
		centerCustom.setVisibility(View.GONE);
		

		centerText.setVisibility(View.VISIBLE);
		centerText.setText(textResId);
	}
	
	public TextView getCenterText() {
		return centerText;
	}

	public void setCenterCustom(View view) {
		centerIcon.setVisibility(View.GONE);
		centerText.setVisibility(View.GONE);

		centerCustom.setVisibility(View.VISIBLE);
		// Removing all views first means repeated calls keep a single child, which fills the slot
		// in both directions.
		centerCustom.removeAllViews();
		centerCustom.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public TextView setRightText(CharSequence text,
			android.view.View.OnClickListener listener) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
		rightIcon.setVisibility(View.GONE);

		rightText.setOnClickListener(listener);
		rightContainer.setOnClickListener(listener);

		// Returned so callers can style the text further.
		return rightText;
	}

	public void setRightIcon(int iconResId,
			android.view.View.OnClickListener listener) {
		if (iconResId == 0) {
			return;
		}

		rightText.setVisibility(View.GONE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(iconResId);

		rightIcon.setOnClickListener(listener);
		rightContainer.setOnClickListener(listener);
	}

}
