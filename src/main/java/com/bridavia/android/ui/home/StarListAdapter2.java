/*
 * Renders each star as a list row and wires its portrait, body, follow and profile views to one
 * shared StarItemClickListener2. getView reuses a recycled row through the ViewHolder kept in its
 * tag, then puts the row's Star in each clickable view's tag for the listener to read back. The
 * owner supplies clickListener and actionListener through the setters, and clicks are dropped
 * while those are null.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

public class StarListAdapter2 extends ArrayListAdapter<Star> {

    private static final String LOG_TAG = "StarListAdapter";

    /**
     * StarItemClickListener2 reads this field directly for portrait and row-body clicks.
     */
    OnStarClickListener clickListener;

    OnStarActionListener actionListener;

    /**
     * One listener instance serves every row and view, telling them apart by view id.
     */
    private View.OnClickListener onClickListener = new StarItemClickListener2(this);

    public StarListAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none can be recycled; a recycled row already carries its
        // holder as tag from initHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.li_stars, null);
            initHolder(holder, parent, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Star star = getItem(position);
        // Keyed tag, because StarItemClickListener2 reads the row body with
        // getTag(R.id.star_item).
        holder.starItem.setTag(R.id.star_item, star);
        holder.starItem.setOnClickListener(onClickListener);

        // An empty adphoto loads the default image, so a recycled row does not keep the previous
        // star's picture.
        if (!StringUtils.isEmpty(star.adphoto)) {
            String path = ImageUrls.getImageUrl(star.adphoto);

            RLog.debug(LOG_TAG, "star adphoto:" + path);
            ImageLoader.getInstance().displayImage(path, holder.portrait);
        } else {
            ImageLoader.getInstance().displayImage(ImageUrls.defaultImageUrl(), holder.portrait);
        }
        holder.portrait.setTag(star);
        holder.portrait.setOnClickListener(onClickListener);

        LevelIconManager levelIconManager = LevelIconManager.peekInstance();
        holder.levelIcon.setImageResource(levelIconManager.starLevelIcon(star.starlevelid));

        holder.nick.setText(star.nick);
        // A null introduction shows a fixed placeholder text.
        holder.desc.setText(star.introduction == null ? "暂无介绍" : star.introduction);
        // An onlineflag of 1 gives the live label and the selected state; null or any other value
        // shows the offline label.
        holder.liveStatus.setText(star.onlineflag != null && star.onlineflag == 1 ? "直播中" : "未开播");
        holder.liveStatus.setSelected(star.onlineflag != null && star.onlineflag == 1);
        holder.audience.setText(star.count + "人");

        holder.followButton.setVisibility(View.VISIBLE);
        holder.followButton.setTag(star);
        holder.followButton.setOnClickListener(onClickListener);
        // Selected only when the session manager has a profile and attentionflag is 1.
        // StarItemClickListener2 still picks follow or unfollow from attentionflag alone.
        holder.followButton.setSelected(ShowApplication.getSessionManager().hasProfile() && star.attentionflag != null && star.attentionflag == 1);

        holder.profileButton.setTag(star);
        holder.profileButton.setOnClickListener(onClickListener);
        return convertView;
    }

    private void initHolder(ViewHolder holder, ViewGroup parent, View convertView) {
        holder.starItem = convertView.findViewById(R.id.star_item);
        holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_star_level);
        holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
        holder.nick = (TextView) convertView.findViewById(R.id.nick);
        holder.desc = (TextView) convertView.findViewById(R.id.desc);
        holder.liveStatus = (TextView) convertView.findViewById(R.id.live);
        holder.audience = (TextView) convertView.findViewById(R.id.audience);
        holder.followButton = convertView.findViewById(R.id.follow);
        holder.profileButton = convertView.findViewById(R.id.profile);
        // Stored so getView can take the holder back from a recycled row.
        convertView.setTag(holder);
    }

    public void setClickListener(OnStarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionListener(OnStarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        View starItem;
        ImageView portrait;
        ImageView levelIcon;

        TextView nick;
        TextView desc;
        TextView liveStatus;

        TextView audience;

        View followButton;
        View profileButton;

    }
}
