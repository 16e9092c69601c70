/*
 * Binds each gift-rank entry to a list row showing a rank badge or number, the sender's photo with
 * an online marker, the nickname, a styled gift-total line and the gift image. The base
 * ViewHolderAdapter inflates a row through createView and caches its child views through
 * createHolder. It then calls bindView for each item, which casts the data and holder and hands
 * them to bindGiftRank. Rank styling depends only on the list position, so the first three rows
 * get badges whatever their data.
 */
package com.bridavia.android.ui.ranklist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.api.ranklist.GiftRank;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class GiftRankAdapter extends ViewHolderAdapter {

    private static final String TAG = GiftRankAdapter.class.getSimpleName();

    public GiftRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int arg0) {
        return View.inflate(getContext(), R.layout.view_li_gift_rank2, null);
    }

    @Override
    protected void bindView(Object data, Object holder, int position, ViewGroup parent) {
        // Both casts assume the adapter holds only GiftRank items and that the holder came from
        // createHolder; anything else throws ClassCastException.
        GiftRank star = (GiftRank)data;
        GiftRankViewHolder vh = (GiftRankViewHolder)holder;

        bindGiftRank(star, vh, position, parent);
    }

    @Override
    protected GiftRankViewHolder createHolder(View view, int position) {
        GiftRankViewHolder giftRankVH = new GiftRankViewHolder();

        giftRankVH.tvRankIndex = (TextView)view.findViewById(R.id.tv_rank_index);
        giftRankVH.ivPicture = (ImageView)view.findViewById(R.id.icon_picture);
        giftRankVH.vPlaying = view.findViewById(R.id.playing);
        giftRankVH.tvNickname = (TextView)view.findViewById(R.id.nickname);
        giftRankVH.tvGiftDesc = (TextView)view.findViewById(R.id.tv_gift_rank_desc);
        giftRankVH.ivGiftImg = (ImageView)view.findViewById(R.id.vi_gift_img);

        return giftRankVH;
    }

    protected void bindGiftRank(GiftRank rank, GiftRankViewHolder holder, int position, 
        ViewGroup parent) {

        // Runs first because a recycled row must drop the badge or number left from its previous
        // position.
        setRankBackground(holder.tvRankIndex, position);

        String strURL = ImageUrls.getImageUrl(rank.photo);
        ImageLoader.getInstance().displayImage(strURL, holder.ivPicture);
        // Online means onlineflag equals 1. The null check treats a missing flag as offline and
        // avoids an unboxing NullPointerException. The selected state and the playing marker
        // follow the same test.
        holder.ivPicture.setSelected(rank.onlineflag != null && rank.onlineflag == 1);
        holder.vPlaying.setVisibility(
                (rank.onlineflag != null && rank.onlineflag == 1) ? View.VISIBLE : View.INVISIBLE
        );
        holder.tvNickname.setText(rank.nick);
        holder.tvGiftDesc.setText(buildGiftValueText(rank));

        String giftImgUrl = ImageUrls.getImageUrl(rank.giftimg);
        ScreenUtil screenUtil = ScreenUtil.getInstance();
        // Picks the image variant by the screen's short side. A short side of 1080 gives 1 and
        // appends "m" to the URL, while 480 leaves the URL unchanged.
        int isH720p = screenUtil.getScreenShort() >= 720 ? 1 : 0;
        if (isH720p > 0) {
            giftImgUrl = giftImgUrl + "m";
        }
        ImageLoader.getInstance().displayImage(giftImgUrl, holder.ivGiftImg);
    }


    /**
     * Appends the literal prefix, then the numeric value styled with the showColor1 color at 15
     * density-independent pixels, then a space, the unit and the name. For a value of 120 the
     * prefix fills offsets 0–2 and the spans cover 2–5, so only the digits are styled.
     */
    private CharSequence buildGiftValueText(GiftRank gift) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("共 ");
        final int start = spanBuilder.length();
        spanBuilder.append(String.valueOf(gift.value));
        final int end = spanBuilder.length();
        spanBuilder.setSpan(new ForegroundColorSpan(
            getContext().getResources().getColor(R.color.showColor1)
        ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanBuilder.setSpan(new AbsoluteSizeSpan(15, true),
            start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appended after the spans are set, and SPAN_INCLUSIVE_EXCLUSIVE excludes the span end, so
        // this trailing text stays unstyled.
        spanBuilder.append(" ")
            .append(gift.giftunit).append(gift.giftname);
        return spanBuilder;
    }

    /**
     * Clears both background and text, because rows are reused. Positions 0, 1 and 2 then get a
     * badge drawable with empty text. Any later position shows its 1-based rank, so position 3
     * shows "4"; the text color is set only on these numbered rows.
     */
    private void setRankBackground(TextView tvRankIndex, int position) {
        tvRankIndex.setBackgroundResource(0);
        tvRankIndex.setText("");
        switch (position) {
        case 0:
            tvRankIndex.setBackgroundResource(R.drawable.shape_rank_top_1);
            break;
        case 1:
            tvRankIndex.setBackgroundResource(R.drawable.shape_rank_top_2);
            break;
        case 2:
            tvRankIndex.setBackgroundResource(R.drawable.shape_rank_top_3);
            break;
        default:
            tvRankIndex.setText("" + (position + 1));
            tvRankIndex.setTextColor(0xffcec2ba);
            break;
        }
    }

    /**
     * Per-row view cache filled once by createHolder and read on every bind.
     */
    class GiftRankViewHolder {
        TextView tvRankIndex;
        ImageView ivPicture;
        View vPlaying;
        TextView tvNickname;
        TextView tvGiftDesc;
        ImageView ivGiftImg;
    }

}
