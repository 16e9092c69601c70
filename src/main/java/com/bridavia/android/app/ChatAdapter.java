/*
 * Base RecyclerView adapter that keeps rows in one shared items list; getItem and getItemCount
 * read it, and subclasses supply the view holders.
 */
package com.bridavia.android.app;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RecyclerView列表适配器的基类，数据放在 items 中
 */
public abstract class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected ArrayList<Object> items = new ArrayList<Object>();

	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * This does not refresh the view, so call notifyDataChanged after adding items.
	 */
	public void add(Object item) {
		items.add(item);
	}

	public void addAll(Collection collection) {
		items.addAll(collection);
	}

	public void clear() {
		items.clear();
		// Clearing notifies at once, so the list shows empty right away.
		notifyDataChanged();
	}

	public void notifyDataChanged() {
		notifyDataSetChanged();
	}
}
