/*
 * List adapter that renders one RoomGift per row through ViewHolderAdapter hooks. createView
 * inflates the row layout, and createHolder caches its four views in a ViewHolder. bindView casts
 * the item and holder and fills in the image, name, received total and rank. Items must be
 * RoomGift and holders must come from createViewHolder, or the casts in bindView throw.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomGift;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class RoomGiftAdapter extends ViewHolderAdapter {

	/**
	 * Holds the row's views, looked up once, so that binding a reused row does not call
	 * findViewById again.
	 */
	public class ViewHolder {
		TextView giftName;
		ImageView giftImage;
		TextView giftCount;
		TextView giftRank;
	}

	@Override
	protected void bindView(Object item, Object holder, int position, ViewGroup parent) {
		this.bindItem((RoomGift) item, (RoomGiftAdapter.ViewHolder) holder,
				position, parent);
	}

	@Override
	protected Object createHolder(View paramView, int parentWidth) {
		return this.createViewHolder(paramView, parentWidth);
	}

	public RoomGiftAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView(int position) {
		// Inflated with a null root, so the layout_* attributes on the row's root are not resolved
		// against a parent at inflate time.
		return View.inflate(getContext(), R.layout.li_room_gift, null);
	}

	protected RoomGiftAdapter.ViewHolder createViewHolder(View view, int parentWidth) {
		ViewHolder holder = new ViewHolder();
		holder.giftImage = ((ImageView) view
				.findViewById(R.id.iv_room_gift_img));
		holder.giftName = ((TextView) view.findViewById(R.id.tv_room_gift_name));
		holder.giftCount = ((TextView) view
				.findViewById(R.id.tv_room_gift_count));
		holder.giftRank = ((TextView) view
				.findViewById(R.id.tv_room_gift_rank));
		return holder;
	}

	protected void bindItem(RoomGift item, RoomGiftAdapter.ViewHolder holder,
			int position, ViewGroup parent) {
		String giftImgHalfName = ImageUrls.getImageUrl(item.giftimg);
		String giftImgName;
		// Screens whose short side, as reported by ScreenUtil, is at least 720 load the URL with
		// "m" appended. For example, a short side of 1080 loads url+"m", while 480 loads the plain
		// URL.
		if (ScreenUtil.getInstance().getScreenShort() >= 720) {
			giftImgName = giftImgHalfName + "m";
		} else {
			giftImgName = giftImgHalfName;
		}
		// Universal Image Loader loads the image into the ImageView using the application's shared
		// default display options.
		ImageLoader.getInstance().displayImage(giftImgName, holder.giftImage, ShowApplication.getInstance().getDefaultImageOptions());

		holder.giftName.setText(item.giftname);
		holder.giftCount.setText(formatReceivedCount(item.value, item.giftunit));
		holder.giftRank.setText(formatRankText(item.ranknum, parent
				.getContext().getResources().getColor(R.color.li_item_rank_num)));
	}

	private SpannableStringBuilder formatReceivedCount(Integer value,
			String giftunit) {
		// A null value shows as "0". For example, value 12 with unit "朵" gives "共收到12朵", with
		// giftunit appended exactly as given.
		String receivedCount = (value == null ? "0" : value + "");

		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		spannableBuilder.append("共收到");
		spannableBuilder.append(receivedCount);
		spannableBuilder.append(giftunit);
		return spannableBuilder;
	}

	private SpannableStringBuilder formatRankText(Integer rankNum, int rankColor) {
		// A null rank shows as "0", which produces "第0名".
		String rankText = rankNum == null ? "0" : rankNum + "";
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		spannableBuilder.append("第");
		spannableBuilder.append(rankText);
		spannableBuilder.append("名");
		// setSpan's end is exclusive, so the range from 1 to length+1 colors exactly the number
		// after the one-character prefix. For rank 15 the text is "第15名" and indices 1 to 3 cover
		// "15".
		spannableBuilder.setSpan(new ForegroundColorSpan(rankColor), 1,
				rankText.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableBuilder;

	}
}
