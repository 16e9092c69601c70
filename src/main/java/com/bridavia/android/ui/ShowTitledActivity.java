/*
 * Base activity that places a subclass's content under a shared header. onCreate installs the
 * header layout through the parent's setContentView and caches the header views. After that, both
 * overridden setContentView variants insert the subclass's layout or view into the container below
 * the header instead of replacing the screen. Subclasses must call super.onCreate before their own
 * setContentView, because the container only exists after that call. setTitle and setLeft then
 * configure the centre text and the left icon.
 */
package com.bridavia.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;

@NoActionBar
public class ShowTitledActivity extends ShowActivity{
	private View vHead;
	private TextView tvCenter;
	private View vLeftContainer;
	private ImageView ivLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*直接用父类的方法设置带标题的布局*/
		super.setContentView(R.layout.frag_base_head);
		initViews();
	}

	@Override
	public void setContentView(int layoutResId) {
		// Looked up on each call, so this works only once onCreate has set the header layout.
		ViewGroup vgHeadedContainer = (ViewGroup) findViewById(R.id.fl_headed_container);
		LayoutInflater layoutInflater =getLayoutInflater();
		//添加用户设置的layout到标题下方
		layoutInflater.inflate(layoutResId, vgHeadedContainer);
	}
	@Override
	public void setContentView(View view) {
		ViewGroup vgHeadedContainer = (ViewGroup) findViewById(R.id.fl_headed_container);
		vgHeadedContainer.addView(view);
	}
	private void initViews() {
		vHead = findViewById(R.id.base_head);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setTextAppearance(getActivity(), R.style.ShowStyleV2_HeaderTitle);
		vLeftContainer = findViewById(R.id.fl_left_parent);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
	}
	protected void setTitle(String title){
		tvCenter.setText(title);
	}
	/**
	 * 左方显示返回按钮
	 * @param iconRes
	 * @param onClickListener
	 */
	protected void setLeft(int iconRes,View.OnClickListener onClickListener){
		ivLeft.setImageResource(iconRes);
		vLeftContainer.setOnClickListener(onClickListener);
		// The same listener goes on both the container and the icon, so a tap on either view
		// triggers it.
		ivLeft.setOnClickListener(onClickListener);
	}
}
