/*
 * Adapts a list of Star records to rows of li_my_attention. createView inflates a row,
 * createHolder looks up its child views into a StarViewHolder, and bindView fills them from a
 * Star. Binding loads the photo through ImageLoader with the app's default image options. It also
 * sets the nickname and star level icon, and shows the live marker only for online stars.
 */
package com.bridavia.android.ui.home;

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

/**
 * 明星列表展示适配器
 */
public class StarListAdapter extends ViewHolderAdapter<Star, StarListAdapter.StarViewHolder> {
    private static final String TAG3 = StarListAdapter.class.getSimpleName();
    
    /**
     * Holds a row's child views so that binding does not search the layout again.
     */
    class StarViewHolder {
        ImageView icon;
        ImageView levelIcon;
        ImageView moneyLevelIcon;
        TextView nickname;
        TextView liveState;
    }
    
    public StarListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(getContext(), R.layout.li_my_attention, null);
    }

    @Override
    protected StarViewHolder createHolder(View v, int position) {
        StarViewHolder holder = new StarViewHolder();
        holder.icon = (ImageView) v.findViewById(R.id.icon_picture);
        holder.nickname = (TextView) v.findViewById(R.id.nickname);
        holder.levelIcon = (ImageView) v.findViewById(R.id.iv_star_level);
        holder.moneyLevelIcon = (ImageView) v.findViewById(R.id.iv_money_lv);
        // The money level icon is hidden once here, and binding never changes it.
        holder.moneyLevelIcon.setVisibility(View.GONE);
        holder.liveState = (TextView) v.findViewById(R.id.tv_live_state);
        return holder;
    }

    @Override
    protected void bindView(Star star, StarViewHolder holder, int position, ViewGroup parent) {
        bindStarView(star, holder, position, parent);
    }


    /**
     * bindView only delegates here.
     */
    protected void bindStarView(Star star, StarViewHolder holder, int position, ViewGroup parent) {
        ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(star.photo), holder.icon, ShowApplication.getInstance().getDefaultImageOptions());
        holder.nickname.setText(star.nick);
        LevelIconManager icomgr = LevelIconManager.getInstance();
        /* 设置等级 */
        holder.levelIcon.setImageResource(icomgr.starLevelIcon(star.starlevelid));
        // The marker is shown only when onlineflag is non-null and equals 1. The null check avoids
        // unboxing a null. Null, 0 or any other value gives INVISIBLE, which keeps the marker's
        // space in the row.
        holder.liveState.setVisibility((star.onlineflag!=null&&star.onlineflag==1)?View.VISIBLE:View.INVISIBLE);
    }
}
