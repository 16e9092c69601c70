/*
 * Builds one flat list of emoticons and shows it in a grid with EmotionManager.COLUMNS columns.
 * The built-in asset pages come first, only when the host can receive them, followed by each
 * server group's basis list. The list is rebuilt on every onCreateView and shared by the adapter
 * and the click handler, so positions agree in both. A built-in pick goes only to the host. A
 * server pick goes to the host when it implements EmoSelectionSupport, and is always posted on the
 * default EventBus tagged with chatType.
 */
package com.bridavia.android.utils.emo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Emo;
import com.bridavia.android.sdk.model.EmoGroup;
import com.bridavia.android.ui.liveshow.event.EmoSelectEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvoza.easyapp.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Emoticon panel: the built-in emotions (assets/emo, for a host that implements
 * EmoSelectionSupport) and then the server's emoticon groups. A pick goes to the host (parent
 * fragment or activity) that implements EmoSelectionSupport, and an
 * emoticon of the server's groups is also posted as an EmoSelectEvent for the chat box of
 * chatType.
 */
public class EmoSelectionFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Host callback: onEmotionSelected receives built-in asset items, and onEmoSelected receives
	 * server emoticons.
	 */
	public interface EmoSelectionSupport {
		void onEmotionSelected(EmotionItem emotion);

		void onEmoSelected(Emo emo);
	}

	/**
	 * Tags each posted EmoSelectEvent. It defaults to 1 and is read at click time, so a change
	 * applies to the next tap.
	 */
	private int chatType = 1;

	/**
	 * Mixed EmotionItem and Emo entries. getView and onItemClick tell them apart with instanceof
	 * and treat anything that is not an EmotionItem as an Emo.
	 */
	private final ArrayList<Object> items = new ArrayList<Object>();

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cleared first because the view can be recreated while this fragment instance survives;
		// otherwise every entry would be appended twice.
		items.clear();
		// the built-in emotions only for a host that takes them (the rooms' chat boxes take the server's)
		Object host = getParentFragment() != null ? getParentFragment() : getActivity();
		// The instanceof test sits in the loop condition, so a host without the interface adds no
		// pages. Otherwise pages 0 to PAGE_COUNT-1 are appended in order.
		for (int i = 0; host instanceof EmoSelectionSupport && i < EmotionManager.PAGE_COUNT; i++) {
			items.addAll(EmotionManager.getInstance().getEmotionPage(i));
		}
		// A null group list adds nothing, and so does a group with a null basis. Groups set later
		// appear only when the view is recreated.
		ArrayList<EmoGroup> groups = ShowApplication.getInstance().emoGroups;
		if (groups != null) {
			for (EmoGroup group : groups) {
				if (group.basis != null) {
					items.addAll(group.basis);
				}
			}
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(EmotionManager.COLUMNS);
		grid.setAdapter(new EmoAdapter());
		grid.setOnItemClickListener(this);
		return grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = items.get(position);
		Object host = getParentFragment() != null ? getParentFragment() : getActivity();
		// The host is resolved again at click time, parent fragment before activity, as in
		// onCreateView.
		EmoSelectionSupport support = host instanceof EmoSelectionSupport ? (EmoSelectionSupport) host : null;
		if (item instanceof EmotionItem) {
			if (support != null) {
				support.onEmotionSelected((EmotionItem) item);
			}
		} else {
			if (support != null) {
				support.onEmoSelected((Emo) item);
			}
			// Posted whether or not a host handled the pick.
			EventBus.getDefault().post(new EmoSelectEvent(chatType, (Emo) item));
		}
	}

	private class EmoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells come only from this method, which always returns an ImageView, so the recycled
			// view casts safely.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				// Cells are 40 dp squares, and pictures are scaled to fit inside.
				int size = ScreenUtil.getInstance().dp2px(40);
				view = new ImageView(getActivity());
				view.setLayoutParams(new GridView.LayoutParams(size, size));
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			Object item = items.get(position);
			if (item instanceof EmotionItem) {
				// Cancels a pending image load on a recycled cell, so a late server image cannot
				// overwrite this asset picture.
				ImageLoader.getInstance().cancelDisplayTask(view);
				try {
					// Decoded synchronously on each bind; an IOException, such as a missing asset,
					// leaves the cell blank.
					InputStream in = getActivity().getAssets().open(((EmotionItem) item).assetPath);
					try {
						view.setImageBitmap(BitmapFactory.decodeStream(in));
					} finally {
						in.close();
					}
				} catch (IOException e) {
					view.setImageDrawable(null);
				}
			} else {
				// Server emoticons load asynchronously from the URL EmotionManager builds, with
				// the request tied to this view.
				ImageLoader.getInstance().displayImage(EmotionManager.getInstance().getEmotionUrl((Emo) item), view);
			}
			return view;
		}
	}
}
