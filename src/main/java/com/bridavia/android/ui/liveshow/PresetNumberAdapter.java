/*
 * Lists fixed gift quantities as single text rows. getItem and getCount are overridden to read the
 * built-in presetValues array.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class PresetNumberAdapter extends ViewHolderAdapter<Integer, PresetNumberAdapter.ViewHolder> {

	private int[] presetValues = {1, 50, 99, 520, 1314, 3344};
	
	public PresetNumberAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(int position) {
		return View.inflate(getContext(), R.layout.li_pop_text, null);
	}

	@Override
	protected ViewHolder createHolder(View view, int position) {
		ViewHolder h = new ViewHolder();
		// The row layout's root must itself be a TextView, or this cast throws.
		h.label = (TextView)view;
		return h;
	}

	@Override
	protected void bindView(Integer value, ViewHolder h, int position, ViewGroup container) {
		h.label.setText(value + "");
	}
	
	@Override
	public Integer getItem(int position) {
		// A position out of range gives 0 instead of throwing: for example, 6 or -1 give 0, and 3
		// gives 520.
		return (position > -1 && position < getCount()) ? presetValues[position] : 0;
	}

	@Override
	public int getCount() {
		return presetValues.length;
	}

	public static class ViewHolder {
		TextView label;
	}

}
