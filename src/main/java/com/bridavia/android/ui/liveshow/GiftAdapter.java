/*
 * Binds Gift items to grid cells. Each cell shows the icon loaded from its URL, the name, a
 * lottery marker when luckyflag is 1, and the coin price. The cell holding the current selection
 * gets its mask set selected. The selection is set through setSelectedGift and appears only when
 * the cells are bound again.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Gift;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class GiftAdapter extends ViewHolderAdapter<Gift, GiftAdapter.ViewHolder> {
	private static final String TAG = "GiftAdpater";
	private String currencyName;
	private int priceColor;
	private Gift selectedGift;

	public GiftAdapter(Context context) {
		super(context);

		final Resources r = context.getResources();
		// These resources are read once at construction, and currencyName is then passed to
		// formatPrice on each bind.
		currencyName = r.getString(R.string.currency_name);
		priceColor = r.getColor(R.color.price);

	}

	/**
	 * Stores the gift for the identity check in bindView; the highlight moves only after
	 * notifyDataSetChanged rebinds the cells.
	 */
	public void setSelectedGift(Gift selectedGift) {
		this.selectedGift = selectedGift;
	}

	@Override
	protected View createView(int position) {
		return View.inflate(getContext(), R.layout.gi_gift, null);
	}

	@Override
	protected ViewHolder createHolder(View view, int position) {
		ViewHolder h = new ViewHolder();
		h.giftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
		h.luckyIcon = (ImageView) view.findViewById(R.id.iv_jiang);
		h.mask = view.findViewById(R.id.v_mask);
		h.nameView = (TextView) view.findViewById(R.id.tv_gift_name);
		h.priceView = (TextView) view.findViewById(R.id.tv_gift_price);
		return h;
	}

	@Override
	protected void bindView(Gift gift, ViewHolder h, int position,
			ViewGroup container) {
		final String img = ImageUrls.getImageUrl(gift.giftimg);
		RLog.warn(TAG, "gift img: " + img);
		ImageLoader.getInstance().displayImage(img, h.giftIcon);
		h.nameView.setText(gift.giftname);
		if (gift.luckyflag == 1) {
			// 抽奖礼物
			h.luckyIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so every cell keeps the same
			// layout whichever way the flag is set.
			h.luckyIcon.setVisibility(View.INVISIBLE);
		}

		h.priceView.setText(formatPrice(gift.coin, currencyName));

		// This is reference equality: only the exact instance from the adapter's data is
		// highlighted, not an equal copy.
		if (selectedGift != null && selectedGift == gift) {
			h.mask.setSelected(true);
		} else {
			h.mask.setSelected(false);
		}
	}

	/**
	 * Returns the price string as it is, or "0" for a null price; for example "520" gives "520".
	 */
	private SpannableStringBuilder formatPrice(String price, String currency) {
		final SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(price == null ? "0" : price);
		return ssb;
	}

	public class ViewHolder {
		ImageView giftIcon;
		ImageView luckyIcon;
		TextView nameView;
		TextView priceView;
		View mask;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		RLog.debug(TAG, "notifyDataSetChanged " + this);
	}

}
