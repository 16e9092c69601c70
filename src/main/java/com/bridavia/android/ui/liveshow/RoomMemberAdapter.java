/*
 * List adapter for a live room's member list, with two row layouts: full member rows and a tourist
 * summary row. The type of each row comes from getItemViewType, and createView, newViewHolder and
 * bindMember each branch on it, so a holder only has the views of its own layout.
 * setSelectedPosition expands one row's action buttons at a time. The buttons' click listeners
 * pass the bound member to support, and the sofa fields change how that user's level icons are
 * shown.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.icenter.VipBadge;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class RoomMemberAdapter extends ViewHolderAdapter {

	/**
	 * The two row types; getViewTypeCount must match their number.
	 */
	private static final int TYPE_MEMBER = 0;
	private static final int TYPE_TOURIST = 1;

	/**
	 * Only the fields for the row's own layout are filled; the rest stay null.
	 */
	public class RoomMemberViewHolder {
		ImageView portrait;
		TextView nickname;
		ImageView starFlag;
		ImageView starLevel;
		ImageView vipFlag;
		ImageView treasureLevel;
		TextView idxCode;

		ImageView actionState;
		View actionContainer;

		TextView sendGiftView;
		TextView talkView;
		TextView kickoffView;
		TextView silentView;

		TextView touristText;
	}

	/**
	 * Read directly by the per-row click listeners; each checks it for null before use.
	 */
	RoomMemberFragment.RoomMemberOperationSupport support;

	/**
	 * Index of the row whose action buttons are expanded, or null when none is.
	 */
	private Integer selectedPosition = null;
	/**
	 * Identifies the sofa holder, whose row shows sofaLevel's star icon instead of a treasure
	 * icon.
	 */
	private Integer sofaUserId = null;
	private Integer sofaLevel = null;

	private boolean showGiftButton;

	public RoomMemberAdapter(Context context, boolean showGiftButton) {
		super(context);
		this.showGiftButton = showGiftButton;
	}

	/**
	 * Does not refresh rows; the values take effect the next time rows are bound.
	 */
	public void setSofaInfo(Integer sofaUserId, Integer sofaLevel){
		this.sofaUserId = sofaUserId;
		this.sofaLevel = sofaLevel;
	}
	public void setOperationSupport(
			RoomMemberFragment.RoomMemberOperationSupport support) {
		this.support = support;
	}

	/**
	 * Works as a toggle: selecting 3 while 3 is selected clears the selection, and any other
	 * value, including null, replaces it. Every call redraws the list.
	 */
	public void setSelectedPosition(Integer position) {
		if (position != null && position.equals(selectedPosition)) {
			selectedPosition = null;
		} else {
			selectedPosition = position;
		}
		this.notifyDataSetChanged();
	}

	@Override
	protected Object createHolder(View convertView, int position) {
		return newViewHolder(convertView, position);
	}

	@Override
	protected void bindView(Object item, Object holder, int position,
			ViewGroup parent) {
		bindMember((RoomMember) item, (RoomMemberViewHolder) holder, position,
				parent);
	}

	@Override
	public void remove(Object object) {
		removeMember((RoomMember) object);
	}

	/**
	 * If the removed member is the expanded row's member, the selection is cleared first, while
	 * getItem can still look it up.
	 */
	public void removeMember(RoomMember member) {
		if (selectedPosition != null) {
			RoomMember selected = (RoomMember) getItem(selectedPosition);
			if (selected.equals(member)) {
				setSelectedPosition(null);
			}
		}
		super.remove(member);
	}

	@Override
	protected View createView(int position) {
		if (getItemViewType(position) == TYPE_MEMBER) {
			return View.inflate(getContext(), R.layout.li_room_member, null);
		} else {
			return View.inflate(getContext(),
					R.layout.li_room_member_tourist, null);
		}
	}

	/**
	 * Looks up only the views of the row's layout; rows are not inflated here.
	 */
	protected RoomMemberViewHolder newViewHolder(View rowView, int position) {
		RoomMemberViewHolder holder = new RoomMemberViewHolder();
		if (getItemViewType(position) == TYPE_MEMBER) {
			holder.portrait = (ImageView) rowView
					.findViewById(R.id.iv_member_portrait);
			holder.nickname = (TextView) rowView
					.findViewById(R.id.tv_member_name);
			holder.idxCode = (TextView) rowView.findViewById(R.id.tv_idxcode);
			holder.starFlag = (ImageView) rowView
					.findViewById(R.id.iv_star_flag);
			holder.starLevel = (ImageView) rowView
					.findViewById(R.id.iv_star_level);
			holder.vipFlag = (ImageView) rowView.findViewById(R.id.iv_vip_flag);
			holder.treasureLevel = (ImageView) rowView
					.findViewById(R.id.iv_treasure_level);
			holder.actionState = (ImageView) rowView
					.findViewById(R.id.iv_room_mem_action_state);
			holder.actionContainer = rowView
					.findViewById(R.id.v_action_container);
			holder.sendGiftView = (TextView) rowView
					.findViewById(R.id.tv_send_gift);
			holder.talkView = (TextView) rowView
					.findViewById(R.id.tv_talk_to);
			holder.kickoffView = (TextView) rowView
					.findViewById(R.id.tv_kickoff);
			holder.silentView = (TextView) rowView.findViewById(R.id.tv_silent);
		} else {
			holder.touristText = (TextView) rowView
					.findViewById(R.id.tv_tourist);
		}
		return holder;
	}

	protected void bindMember(RoomMember mem, RoomMemberViewHolder holder,
			int position, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_TOURIST) {
			// Tourist rows show only the member's count.
			holder.touristText.setText(String.format("%s", mem.count));
		} else {
			String url = ImageUrls.getImageUrl(mem.photo);
			ImageLoader.getInstance().displayImage(url, holder.portrait,
					ShowApplication.getInstance().getDefaultImageOptions());
			holder.nickname.setText(UserRelation.formatLabel(
					ShowApplication.getSessionManager(), mem.userId, mem.nick,
					mem.hidden, mem.hiddenindex, mem.issupermanager));
			// A hidden value of 2 selects a different nickname color.
			if (mem.hidden == 2) {
				holder.nickname.setTextColor(getContext().getResources()
						.getColor(R.color.common_text_F));
			} else {
				holder.nickname.setTextColor(getContext().getResources()
						.getColor(R.color.li_item_nickname));
			}
			
			// Sets empty text rather than leaving it unset, so a recycled row never keeps the
			// previous member's code.
			if (!StringUtils.isEmpty(mem.idxcode)) {
				holder.idxCode.setText(mem.idxcode.toString());
			} else {
				holder.idxCode.setText("");
			}

			LevelIconManager levelIconManager = LevelIconManager.getInstance();
			// 如果是沙发
			if(sofaUserId != null && sofaUserId.equals(mem.userId)){
				holder.treasureLevel.setVisibility(View.GONE);
				holder.starFlag.setVisibility(View.GONE);
				if(sofaLevel != null){
					holder.starLevel.setVisibility(View.VISIBLE);
					holder.starLevel.setImageResource(levelIconManager.starLevelIcon(sofaLevel));
				}else{
					holder.starLevel.setVisibility(View.GONE);
				}
				
			}else{
				
				holder.starFlag.setVisibility(View.GONE);
				holder.starLevel.setVisibility(View.GONE);
				
				// Stays 0 when the member has no consumer level, and a result of 0 or less hides
				// the icon.
				int treasureLevelIconRes  = 0;
				if(mem.consumerlevelweight != null){
					treasureLevelIconRes = levelIconManager.moneyLevelIcon(mem.consumerlevelweight);
				}
				
				
				if(treasureLevelIconRes> 0){
					holder.treasureLevel.setVisibility(View.VISIBLE);
					holder.treasureLevel.setImageResource(treasureLevelIconRes);
				}else{
					holder.treasureLevel.setVisibility(View.GONE);
				}
				
			}
			
			VipBadge vipBadge = null;
			if(mem.privlevelweight != null){
				// ofType may return null, and then the VIP icon is hidden.
				vipBadge=VipBadge.ofType((int) mem.privlevelweight);
			}
			if (vipBadge != null) {
				holder.vipFlag.setVisibility(View.VISIBLE);
				holder.vipFlag.setImageResource(vipBadge.vipMiniIcon());
			} else {
				holder.vipFlag.setVisibility(View.GONE);
			}

			// The selected row shows its action state as selected and its action container
			// expanded; all other rows reset both, because views are recycled.
			if (selectedPosition != null && selectedPosition == position) {
				holder.actionState.setSelected(true);
				holder.actionContainer.setVisibility(View.VISIBLE);
			} else {
				holder.actionState.setSelected(false);
				holder.actionContainer.setVisibility(View.GONE);
			}

			if (showGiftButton) {
				holder.sendGiftView.setVisibility(View.VISIBLE);
				holder.sendGiftView.setOnClickListener(new SendGiftClickListener(this, mem));
			} else {
				holder.sendGiftView.setVisibility(View.GONE);
				// Clears the listener so a recycled row cannot send a gift for its previous
				// member.
				holder.sendGiftView.setOnClickListener(null);
			}
			// New listeners are made on every bind so each captures the member now bound to the
			// reused row.
			holder.talkView.setOnClickListener(new TalkToMemberClickListener(this, mem));
			holder.kickoffView.setOnClickListener(new KickoffMemberClickListener(this, mem));
			holder.silentView.setOnClickListener(new SilenceMemberClickListener(this, mem));
		}
	}

	@Override
	public int getItemViewType(int position) {
		RoomMember item = (RoomMember) getItem(position);
		// A null isTourist counts as a regular member.
		if (item.isTourist != null && item.isTourist) {
			return TYPE_TOURIST;
		} else {
			return TYPE_MEMBER;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Lets the list recycle member and tourist rows separately so each gets back a view of its
		// own layout.
		return 2;
	}

}
