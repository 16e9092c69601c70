/*
 * Binds star entries to rank rows with a rank badge or number, photo, nickname, level icon, user
 * code and online marker. The mode given at construction decides whether the level icon comes from
 * the star level or the consumer money level, and whether the arrow shows. ViewHolderAdapter
 * drives the calls: createView inflates a row, createHolder caches its views, and bindView passes
 * each Star to bindStar.
 */
package com.bridavia.android.ui.ranklist;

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

public class RankAdapter extends ViewHolderAdapter {

    private static final String TAG = RankAdapter.class.getSimpleName();

    public static final int LEVEL_STAR = 1;
    public static final int LEVEL_CONSUMER = 2;

    /**
     * Any value other than LEVEL_CONSUMER takes the star-level branch in bindStar.
     */
    private int mMode = LEVEL_STAR;

    public RankAdapter(Context context, int mode) {
        super(context);
        mMode = mode;
    }

    public RankAdapter(Context context) {
        this(context, LEVEL_STAR);
    }


    @Override
    protected View createView(int arg0) {
        return View.inflate(getContext(), R.layout.li_rank_list, null);
    }

    @Override
    protected void bindView(Object data, Object holder, int position, ViewGroup parent) {
        // The casts assume only Star items and holders made by createHolder; anything else throws
        // ClassCastException.
        Star star = (Star)data;
        StarViewHolder vh = (StarViewHolder)holder;

        bindStar(star, vh, position, parent);
    }

    @Override
    protected StarViewHolder createHolder(View view, int position) {
        StarViewHolder starVH = new StarViewHolder();

        starVH.tvRankIndex = (TextView)view.findViewById(R.id.tv_rank_index);
        starVH.ivPicture = (ImageView)view.findViewById(R.id.icon_picture);
        starVH.tvNickname = (TextView)view.findViewById(R.id.nickname);
        starVH.ivAnchorLevel = (ImageView)view.findViewById(R.id.icon_anchor_level);
        starVH.tvUserCode = (TextView)view.findViewById(R.id.usercode);
        starVH.vPlaying = view.findViewById(R.id.playing);
        starVH.vArrow = view.findViewById(R.id.arrow);

        return starVH;
    }

    protected void bindStar(Star star, StarViewHolder holder, int position, ViewGroup parent) {

        // Run first so a recycled row loses the badge or number from its old position.
        setRankBackground(holder.tvRankIndex, position);

        String strURL = ImageUrls.getImageUrl(star.photo);
        ImageLoader.getInstance().displayImage(strURL, holder.ivPicture, ShowApplication
            .getInstance().getDefaultImageOptions());
        holder.ivPicture.setSelected(star.onlineflag != null && star.onlineflag == 1);
        holder.tvNickname.setText(star.nick);

        LevelIconManager levelIconManager = LevelIconManager.getInstance();
        // Consumer mode shows the money level icon for consumerlevelweight and hides the arrow.
        // Every other mode shows the star level icon for starlevelid with the arrow visible.
        // INVISIBLE keeps the arrow's space, so the row layout does not shift.
        if (mMode == LEVEL_CONSUMER) {
            holder.ivAnchorLevel.setImageResource(levelIconManager
                .moneyLevelIcon(star.consumerlevelweight));
            holder.vArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivAnchorLevel.setImageResource(
                levelIconManager.starLevelIcon(star.starlevelid)
            );
            holder.vArrow.setVisibility(View.VISIBLE);
        }

        // A null idxcode clears the user code text.
        if (star.idxcode != null) {
            holder.tvUserCode.setText(star.idxcode.toString());
        } else {
            holder.tvUserCode.setText("");
        }

        // The same null-safe test as the photo's selected state: only an onlineflag of 1 shows the
        // marker.
        holder.vPlaying.setVisibility(
            (star.onlineflag != null && star.onlineflag == 1) ? View.VISIBLE : View.INVISIBLE
        );
    }


    /**
     * Positions 0–2 get a badge drawable and empty text. Later positions show their 1-based rank,
     * so position 10 shows "11". Background and text are cleared first because rows are recycled.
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
     * View references cached per row by createHolder and read by bindStar.
     */
    public class StarViewHolder {
        TextView tvRankIndex;
        ImageView ivPicture;
        TextView tvNickname;
        ImageView ivAnchorLevel;
        TextView tvUserCode;
        View vPlaying;
        View vArrow;

    }

}
