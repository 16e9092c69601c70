/*
 * List adapter that shows followed stars. createItemView inflates a row, onCreateViewHolder caches
 * that row's child views in a ViewHolder, and bindItem casts the item to Star and fills those
 * views through bindStar. Work done once per row, such as hiding the money-level badge, lives in
 * createViewHolder. Per-item values are set in bindStar: avatar, nickname, level icon and live
 * badge.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.StarLevelHelper;
import com.selvoza.easyapp.widget.BaseListAdapter;

public class StarAdapter extends BaseListAdapter {
    private static final String TAG = StarAdapter.class.getSimpleName();

    public StarAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int pos) {
        // The row is inflated with a null parent, so layout params on its root are not resolved
        // against the list.
        View rootView = View.inflate(getContext(), R.layout.li_my_attention, null);
        return rootView;
    }


    @Override
    protected Object onCreateViewHolder(View rootView, int pos) {
        ViewHolder holder = createViewHolder(rootView, pos);
        return holder;
    }

    @Override
    protected void bindItem(Object data, Object holder, int pos, ViewGroup parent) {
        bindStar((Star) data, (ViewHolder) holder, pos, parent);
    }


    class ViewHolder {
        SimpleDraweeView icon;
        TextView nickname;
        ImageView levelIcon;
        ImageView moneyLevelIcon;
        TextView liveStateView;
    }


    protected ViewHolder createViewHolder(View rootView, int pos) {
        ViewHolder holder = new ViewHolder();
        holder.icon = (SimpleDraweeView) rootView.findViewById(R.id.icon_picture);
        holder.nickname = (TextView) rootView.findViewById(R.id.nickname);
        holder.levelIcon = (ImageView) rootView.findViewById(R.id.iv_star_level);
        holder.moneyLevelIcon = (ImageView) rootView.findViewById(R.id.iv_money_lv);
        // The money-level badge is hidden once here, and bindStar never touches it, so it stays
        // gone on every row.
        holder.moneyLevelIcon.setVisibility(View.GONE);
        holder.liveStateView = (TextView) rootView.findViewById(R.id.tv_live_state);
        return holder;
    }

    protected void bindStar(Star star, ViewHolder holder, int pos, ViewGroup parent) {
        // star.photo is expanded to a full URL by ImageUrls and parsed to a Uri for the Drawee
        // view to load.
        Uri photoUri = Uri.parse(ImageUrls.buildUrl(star.photo));
        holder.icon.setImageURI(photoUri);
        holder.nickname.setText(star.nick);

        StarLevelHelper lvHelper = StarLevelHelper.getInstance();
        holder.levelIcon.setImageResource(lvHelper.getLevelIcon(star.starlevelid));

        // The flag is null-checked before the comparison so a missing value can't fail on
        // unboxing. Only a flag of 1 shows the badge, and INVISIBLE rather than GONE keeps the row
        // layout from shifting.
        holder.liveStateView.setVisibility((star.onlineflag != null && star.onlineflag == 1) ? View.VISIBLE : View.INVISIBLE);
    }

}
