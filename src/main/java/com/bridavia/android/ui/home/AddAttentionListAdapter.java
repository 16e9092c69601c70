/*
 * Binds Star objects into rows of a follow-suggestion list, using the ViewHolderAdapter hooks.
 * createView inflates the row, createHolder caches its child views, and bindView casts each item
 * to Star and fills the row. Each bind attaches a fresh AttentionClickListener carrying that row's
 * star. That listener reports taps through the adapter's starClickListener field, which callers
 * set with setStarClickListener.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class AddAttentionListAdapter extends ViewHolderAdapter{
	public AddAttentionListAdapter(Context context) {
		super(context);
	}
	
	static class AddAttentionViewHolder{
		ImageView icon;
		TextView nickname;
		ImageView anchorLevel;
		TextView fansCount;
		TextView attentionButton;
	}
	
	@Override
	protected View createView(int positon) {
		return View.inflate(getContext(), R.layout.li_stars_attention_add, null);
	}
	
	@Override
	protected Object createHolder(View anchor, int position) {
		return createViewHolder(anchor, position);
	}
	
	/**
	 * Looks up the five row views once per inflated row, so bindStar never calls findViewById
	 * while scrolling.
	 */
	protected AddAttentionViewHolder createViewHolder(View anchor, int position){
		AddAttentionViewHolder holder = new AddAttentionViewHolder();
		holder.icon = (ImageView) anchor.findViewById(R.id.icon_picture);
		holder.nickname = (TextView) anchor.findViewById(R.id.nickname);
		holder.anchorLevel = (ImageView) anchor.findViewById(R.id.icon_anchor_level);
		holder.fansCount = (TextView) anchor.findViewById(R.id.tv_fans);
		holder.attentionButton=(TextView)anchor.findViewById(R.id.tv_attention_add);
		
		return holder;
	}
	
	@Override
	protected void bindView(Object item, Object holder, int position, ViewGroup anchor) {
		bindStar((Star)item,(AddAttentionViewHolder)holder, position, anchor);
	}
	
	protected void bindStar(Star star,AddAttentionViewHolder holder,int position,ViewGroup anchor){
		// Loads the avatar asynchronously with the application's default display options.
		ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(star.adphoto), holder.icon,ShowApplication.getInstance().getDefaultImageOptions());
		holder.nickname.setText(star.nick);
		
		LevelIconManager iconManager = LevelIconManager.getInstance();
		holder.anchorLevel.setImageResource(iconManager.starLevelIcon(star.starlevelid));
		
		// A missing fan count shows as zero: with fansnum null the text is "0粉丝", and with 12 it
		// is "12粉丝".
		int fansCount = (star.fansnum == null)?0:star.fansnum;
		holder.fansCount.setText(fansCount + "粉丝");
		// A new listener on every bind is needed because rows are recycled, so a reused button
		// must report the star now bound to it, not the earlier one.
		holder.attentionButton.setOnClickListener(new AttentionClickListener(this,star));
		
	}
	
	private static final String TAG4 = "AddAttentionListAdapter";
	
	/**
	 * This field is package-visible so that AttentionClickListener can read it at click time.
	 */
	OnStarClickListener starClickListener;
	
	public void setStarClickListener(OnStarClickListener listener){
		this.starClickListener = listener;
	}
}
