/*
 * Activity whose own layout is a fixed frame holding a HeadBar, a tag text, a divider and a
 * content container. Subclass calls to setContentView fill that container instead of replacing the
 * frame. onCreate installs the frame and builds the head before calling onHeadUpdate. That hook
 * therefore runs inside super.onCreate, before the subclass's own onCreate code after that call.
 */
package com.selvoza.easyapp.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoza.easyapp.ResourceIds;

public class HeadedActivity extends FragmentActivity {

	private HeadBar head;
	private View headDivider;
	private TextView tvHeadTag;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The super version is needed because the overrides below look up the container, which
		// exists only once this frame is set.
		super.setContentView(ResourceIds.Layout.frag_base_head);
		iniHead();
	}

	@Override
	public void setContentView(int layoutResID) {
		ViewGroup container = (ViewGroup) findViewById(ResourceIds.Id.fl_headed_container);
		LayoutInflater inflater = getLayoutInflater();
		// Passing the container as root attaches the inflated views to it.
		inflater.inflate(layoutResID, container);
	}

	@Override
	public void setContentView(View view) {
		ViewGroup container = (ViewGroup) findViewById(ResourceIds.Id.fl_headed_container);
		container.addView(view);
	}

	private void iniHead() {
		head = new HeadBar(findViewById(ResourceIds.Id.base_head));
		tvHeadTag = (TextView) findViewById(ResourceIds.Id.tv_head_tag);
		headDivider = findViewById(ResourceIds.Id.head_divider);
		onHeadUpdate(head);
	}

	protected HeadBar getHead() {
		return head;
	}

	protected void setHeadTag(String str) {
		tvHeadTag.setText(str);
	}

	protected void setHeadTag(int strRes) {
		tvHeadTag.setText(strRes);
	}

	/**
	 * The divider is hidden separately because it lies outside the head's root.
	 */
	protected void hideHead() {
		getHead().getRoot().setVisibility(View.GONE);
		headDivider.setVisibility(View.GONE);
	}
	
	/**
	 * invoke after initialized the head bar
	 */
	public void onHeadUpdate(final HeadBar head) {
	}

	/**
	 * set head divider
	 */
	protected void setHeadDivider(int resDrawable) {
		headDivider.setVisibility(View.VISIBLE);
		headDivider.setBackgroundResource(resDrawable);
	}
}
