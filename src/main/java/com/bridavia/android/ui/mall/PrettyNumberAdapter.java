/*
 * Binds PrettyNumber records to list rows: createView inflates the row layout, createHolder caches
 * the number and price views, and bindView casts and forwards to bindNumber. bindNumber shows
 * idxcode and a per-month price.
 */
package com.bridavia.android.ui.mall;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class PrettyNumberAdapter extends ViewHolderAdapter {
	private int priceColor;

	public class NumberViewHolder {
		TextView numberText;
		TextView priceText;
	}

	public PrettyNumberAdapter(Context context) {
		super(context);
		// Read once, so every row uses the same price colour.
		priceColor = context.getResources().getColor(R.color.price);
	}

	@Override
	protected View createView(int position) {
		return View.inflate(getContext(), R.layout.gi_mall_number, null);
	}

	@Override
	protected NumberViewHolder createHolder(View view, int position) {
		NumberViewHolder holder = new NumberViewHolder();
		holder.numberText = (TextView)view.findViewById(R.id.tv_number);
		holder.priceText = (TextView)view.findViewById(R.id.tv_number_price);
		return holder;
	}

	@Override
	protected void bindView(Object obj, Object h, int position, ViewGroup parent) {
		bindNumber((PrettyNumber)obj, (NumberViewHolder)h, position, parent);
	}

	protected void bindNumber(final PrettyNumber number, NumberViewHolder holder, int position, final ViewGroup parent) {
		holder.numberText.setText(number.idxcode);
		SpannableStringBuilder sb = new SpannableStringBuilder(number.coin + "");
		// Only the coin digits are coloured, because the exclusive end keeps the appended suffix
		// plain. Coin 50 reads "50 热币/月", always per month, unlike cars, whose period varies.
		sb.setSpan(new ForegroundColorSpan(priceColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.append(" 热币/月");
		holder.priceText.setText(sb);
	}
}
