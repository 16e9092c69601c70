/*
 * Binds each RoomFans record to a li_room_fans row: rank badge, photo, nickname, index code, level
 * icon, VIP badge and coin contribution. The base adapter calls createView and createHolder for
 * new rows and bindView for every row. Those generic hooks cast their arguments and forward to the
 * typed createViewHolder and bindItem. For each row, UserRelation and the current session decide
 * whether the fan's details are shown or masked.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomFans;
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.icenter.VipBadge;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class RoomFansAdapter extends ViewHolderAdapter {

    private int listType;

    public RoomFansAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;

    }

    @Override
    protected View createView(int postion) {
        return View.inflate(getContext(), R.layout.li_room_fans, null);
    }

    protected ViewHolder createViewHolder(View view, int position) {
        ViewHolder holder = new ViewHolder();
        holder.indexView = (TextView) view.findViewById(R.id.tv_room_fans_index);
        holder.photoView = (ImageView) view.findViewById(R.id.iv_room_fans_img);
        holder.nickView = (TextView) view.findViewById(R.id.tv_room_fans_nick);
        holder.idxCodeView = (TextView) view.findViewById(R.id.tv_room_fans_idxcode);
        holder.vipView = (ImageView) view.findViewById(R.id.iv_room_fans_vip);
        holder.treasureView = (ImageView) view.findViewById(R.id.iv_room_treasure_lv);
        holder.contributionView = (TextView) view.findViewById(R.id.tv_room_fans_contribution);
        return holder;
    }

    /**
     * Rows are recycled, so every branch below sets each view it touches, so that nothing is left
     * over from the fan the row showed before.
     */
    protected void bindItem(RoomFans user, ViewHolder holder, int position, ViewGroup parent) {
        // 关系为 4 时隐藏该用户的信息
        boolean isOpen = UserRelation.getRelation(ShowApplication.getSessionManager(), user.userid, user.hidden,
                user.issupermanager) != 4;

        // The rank comes from the list position alone, so the data must already arrive in rank
        // order.
        setRankBadge(holder.indexView, position);

        // The default nickname colour is reset first, because the hidden == 2 case below changes
        // it on this recycled view.
        holder.nickView.setTextColor(getContext().getResources().getColor(R.color.li_item_nickname));

        if (isOpen) {
            // 显示图片
            if (StringUtils.isEmpty(user.photo)) {
                // Any pending image load is cancelled before the local placeholder is set;
                // otherwise an earlier load for this reused row could finish later and overwrite
                // it.
                ImageLoader.getInstance().cancelDisplayTask(holder.photoView);
                holder.photoView.setImageResource(R.drawable.default_head_photo);
            } else {
                ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(user.photo), holder.photoView,
                        ShowApplication.getInstance().getDefaultImageOptions());
            }
            // 显示昵称
            holder.nickView.setText(user.nick);
            // A fan with hidden == 2 is still shown in full, but their nickname uses the
            // common_text_F colour.
            if (user.hidden == 2) {
                holder.nickView.setTextColor(getContext().getResources().getColor(R.color.common_text_F));
            }
            // Shown as the index code in parentheses, for example "(12345)".
            holder.idxCodeView.setText(String.format("(%s)", user.idxcode));

            holder.treasureView.setVisibility(View.VISIBLE);
            holder.treasureView.setImageResource(LevelIconManager.peekInstance().moneyLevelIcon(
                    user.consumerlevelweight));
            // 显示贡献值
            holder.contributionView.setText("" + user.coin);
        } else {
            // 显示图片
            ImageLoader.getInstance().cancelDisplayTask(holder.photoView);
            // Masked fans get the hidden placeholder photo, their hiddenindex as nickname,
            // asterisks for the code and "保密" instead of the coin count.
            holder.photoView.setImageResource(R.drawable.default_head_photo_hidden);
            // 显示昵称
            holder.nickView.setText(user.hiddenindex);
            holder.idxCodeView.setText("******");

            // INVISIBLE rather than GONE keeps the icon's space, so masked rows keep the same
            // layout as open rows.
            holder.treasureView.setVisibility(View.INVISIBLE);

            // 显示贡献值
            holder.contributionView.setText("保密");
        }

        // A badge appears only when privlevelweight is non-null, VipBadge.ofType returns a badge
        // for it and the fan is not masked; otherwise the view is GONE.
        VipBadge badge = null;
        if (user.privlevelweight != null) {
            badge = VipBadge.ofType(user.privlevelweight);
        }

        if (badge != null && isOpen) {
            holder.vipView.setVisibility(View.VISIBLE);
            holder.vipView.setImageResource(badge.vipMiniIcon());
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

    }

    /**
     * Positions 0, 1 and 2 get the three top-rank backgrounds with no text. Any later position
     * shows its one-based rank on no background, for example position 3 shows "4". Background and
     * text are cleared first so a recycled row doesn't keep the previous badge.
     */
    private void setRankBadge(TextView badgeView, int position) {
        badgeView.setBackgroundResource(0);
        badgeView.setText("");
        switch (position) {
            case 0:
                badgeView.setBackgroundResource(R.drawable.shape_rank_top_1);
                break;
            case 1:
                badgeView.setBackgroundResource(R.drawable.shape_rank_top_2);
                break;
            case 2:
                badgeView.setBackgroundResource(R.drawable.shape_rank_top_3);
                break;
            default:
                badgeView.setText("" + (position + 1));
                badgeView.setTextColor(0xffcec2ba);
                break;
        }
    }

    @Override
    protected void bindView(Object item, Object holder, int position, ViewGroup parent) {
        RoomFans user = (RoomFans) item;
        ViewHolder vh = (ViewHolder) holder;
        bindItem(user, vh, position, parent);
    }

    @Override
    protected Object createHolder(View view, int position) {
        return createViewHolder(view, position);
    }

    public class ViewHolder {
        TextView indexView;

        ImageView photoView;

        TextView nickView;

        TextView idxCodeView;

        ImageView vipView;

        ImageView treasureView;

        TextView contributionView;

        public ViewHolder() {
        }

    }

}
