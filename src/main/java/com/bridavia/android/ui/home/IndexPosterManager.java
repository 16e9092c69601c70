/*
 * Shows a dismissible, auto-rotating poster carousel inside a given container. refresh decides
 * whether to add or remove the poster view: it checks the current list and a "hide" flag kept in
 * SharedPreferences. Auto-scroll is a self-rescheduling MSG_SCROLL message on a main-looper
 * Handler, with the scrolling flag stopping duplicate chains. Poster images carry their
 * IndexPoster as a view tag for PosterClickListener. The close button carries the whole poster
 * view for PosterCloseListener, which also sets the hide flag.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.IndexPoster;
import com.bridavia.android.widget.pageindicator.CirclePageIndicator;
import com.selvoza.easyapp.widget.CommonViewPagerAdapter;

import java.util.ArrayList;

public class IndexPosterManager implements Handler.Callback {
	private static final int MSG_SCROLL = 100;
	private static final int SCROLL_INTERVAL_MS = 3000;// for 3 seconds
	
	private static final String PREFS_NAME = "indexposter";
	private static final String KEY_HIDE = "hide";
	
	/**
	 * True while a scroll message chain is active. Start and stop both check it, so repeated calls
	 * neither stack messages nor remove them twice.
	 */
	private boolean scrolling;
	private Handler handler;
	
	Context context;
	private ViewGroup container;
	private ArrayList<IndexPoster> posters;
	
	private final View.OnClickListener itemClickListener = new PosterClickListener(this);
	private final View.OnClickListener closeClickListener = new PosterCloseListener(this);
	
	public IndexPosterManager(Context context,ViewGroup container){
		this.context = context;
		this.container = container;
		// Bound to the main looper so scroll steps run on the UI thread, where the ViewPager can
		// be changed.
		this.handler = new Handler(Looper.getMainLooper(),this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SCROLL:
			scrollToNext();
			break;

		}
		// Returning false lets the Handler's own handleMessage run as well. It has no effect here.
		return false;
	}
	
	/**
	 * Replacing the list redraws at once, so the carousel follows the new data or disappears if
	 * the list is empty or null.
	 */
	public void setPosters(ArrayList<IndexPoster> posters){
		this.posters = posters;
		refresh();
	}
	
	/**
	 * A single poster never auto-scrolls because there is nothing to rotate to.
	 */
	public void startAutoScrollIfNeeded(){
		if(posters != null && posters.size() > 1){
			startAutoScroll();
		}
	}

	public void startAutoScroll(){
		if(!scrolling){
			handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);
			scrolling = true;
		}
	}
	
	/**
	 * Each step re-posts the next message, which keeps the chain going every 3000 ms until
	 * stopAutoScroll clears the flag. This happens even when the poster view has been removed.
	 */
	private void scrollToNext() {
		if(scrolling){
			View posterView = container.findViewById(R.id.index_poster);
			if(posterView != null){
				ViewPager indicator = (ViewPager)posterView.findViewById(R.id.pager);
				PagerAdapter adapter = indicator.getAdapter();
				if(adapter != null && adapter.getCount() > 1){
					// The index wraps around: with 3 pages and current item 2, (2 + 1) % 3 gives
					// 0, so the carousel returns to the first poster.
					int nextItem = (indicator.getCurrentItem()+1) % adapter.getCount();
					indicator.setCurrentItem(nextItem, true);
				}
			}
			handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);
		}
	}
	
	public void stopAutoScroll(){
		if(scrolling){
			// Removing queued messages and clearing the flag together ends the chain, and a later
			// startAutoScroll can begin a new one.
			handler.removeMessages(MSG_SCROLL);
			scrolling = false;
		}
	}
	
	/**
	 * The hide flag persists across launches and defaults to false, so posters show until closed
	 * once.
	 */
	public static boolean isPosterHidden(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_HIDE, false);
	}
	
	public static void setPosterHidden(Context context,boolean hide){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_HIDE, hide);
		editor.apply();
	}
	
	
	public void refresh() {
		// Posters show only when the list is non-empty and the user has not closed them. In every
		// other case the view is removed and scrolling stops.
		if(posters != null && posters.size() > 0 && !isPosterHidden(context)){
			showPosters();
			if(posters.size() > 1){
				startAutoScroll();
			}else{
				stopAutoScroll();
			}
		}else{
			removePosterView();
			stopAutoScroll();
		}
	}
	
	public void removePosterView() {
		View posterView = container.findViewById(R.id.index_poster);
		if(posterView != null){
			container.removeView(posterView);
		}
	}

	/**
	 * The existing poster view is reused if present, and otherwise inflated into the container. A
	 * new pager adapter is built on every call, so the pages always match the current list.
	 */
	public View showPosters() {
		View posterView = container.findViewById(R.id.index_poster);
		if(posterView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.view_index_poster, container);
			posterView = container.findViewById(R.id.index_poster);
		}
		ViewPager viewPager = (ViewPager)posterView.findViewById(R.id.pager);
		CommonViewPagerAdapter adapter = new CommonViewPagerAdapter();
		for (int i=0,size=posters.size();i < size;i++) {
			IndexPoster poster = posters.get(i);
			ImageView imageView = new ImageView(context);
			ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
			layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(poster.imgurl), imageView);
			// The tag is how PosterClickListener learns which poster was tapped.
			imageView.setTag(poster);
			imageView.setOnClickListener(itemClickListener);
			adapter.add(imageView);
		}
		viewPager.setAdapter(adapter);
		View close = posterView.findViewById(R.id.close);
		// Tagging the close button with the whole poster view lets PosterCloseListener remove it
		// without knowing the container.
		close.setTag(posterView);
		close.setOnClickListener(closeClickListener);
		
		CirclePageIndicator indicator = (CirclePageIndicator)posterView.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		return posterView;
	}
}
