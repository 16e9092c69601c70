/*
 * Shows the broadcaster's portrait, nickname, level icon and introduction, the room ad, four
 * numbered sofa seats and the follow, share and report buttons. onActivityCreated picks up
 * whichever of the SofaAuctionSupport, RoomInfoFragmentSupport and IReport interfaces the host
 * activity implements. render then fills the views from that data and getSofas loads the seat
 * data. Later seat changes arrive as SofaAuctionServerMessage objects, are copied into a Sofa and
 * routed to a seat view by number. follow and defollow start tasks with the current star and room
 * info.
 */
package com.bridavia.android.ui.liveshow;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Sofa;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.ui.icenter.ConsumerLevelHelper;
import com.bridavia.android.widget.SofaView;
import com.selvoza.easyapp.utils.StringUtils;

public class RoomInfoFragmentV2 extends Fragment {

	private SimpleDraweeView ivPortrait;
	private TextView tvStarNick;
	private ImageView ivStarlv;
	private TextView tvStarInfo;
	TextView btnFollow;
	private TextView tvShare;
	private TextView tvReport;
	private static final String FollowedTag = "followed";
	/**
	 * Fixed seat count; onCreateView looks up exactly four seat views, so a change here also needs
	 * matching layout ids.
	 */
	private static final int NUM_SOFA = 4;
	SofaView[] sofaViews = new SofaView[NUM_SOFA];

	/**
	 * 抢沙发界面支持
	 */
	SofaAuctionFragment.SofaAuctionSupport sofaAuctionSupport;

	RoomInfoFragment.RoomInfoFragmentSupport roomInfoFragmentSupport;
	IReport reportImpl;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_info_2, null);
		view.setOnClickListener(new RoomInfoRootClickListener(this));
		tvAd = (TextView) view.findViewById(R.id.tv_room_ad);
		// A TextView runs a marquee only while it is selected, so this lets the ad scroll when the
		// layout sets marquee ellipsizing.
		tvAd.setSelected(true);
		vRoomStarInfo = view.findViewById(R.id.rl_room_star_info);
		vRoomStarInfo.setOnClickListener(onClickListener);
		ivPortrait = (SimpleDraweeView) view.findViewById(R.id.portrait);
		tvStarNick = (TextView) view.findViewById(R.id.tv_star_nick);
		ivStarlv = (ImageView) view.findViewById(R.id.iv_star_level);
		tvStarInfo = (TextView) view.findViewById(R.id.tv_star_info);
		sofaViews[0] = (SofaView) view.findViewById(R.id.sf_1);
		sofaViews[1] = (SofaView) view.findViewById(R.id.sf_2);
		sofaViews[2] = (SofaView) view.findViewById(R.id.sf_3);
		sofaViews[3] = (SofaView) view.findViewById(R.id.sf_4);
		// Seats are numbered 1 to 4 to match the server's sofano, one above their array index.
		for (int i = 0; i < NUM_SOFA; i++) {
			sofaViews[i].setSofaNo(i + 1);
			sofaViews[i].setOnSofaClickListener(onSofaClickListener);
		}
		btnFollow = (TextView) view.findViewById(R.id.tv_follow);
		btnFollow.setOnClickListener(onClickListener);
		tvShare = (TextView) view.findViewById(R.id.tv_share);
		tvShare.setOnClickListener(onClickListener);
		tvReport = (TextView) view.findViewById(R.id.tv_report);
		tvReport.setOnClickListener(onClickListener);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each interface is optional. A host that lacks one leaves that field null, and render,
		// getSofas, follow and defollow then skip their work or show the offline toast.
		if (getActivity() != null
				&& getActivity() instanceof SofaAuctionFragment.SofaAuctionSupport) {
			sofaAuctionSupport = (SofaAuctionFragment.SofaAuctionSupport) getActivity();
		}
		if (getActivity() != null
				&& getActivity() instanceof RoomInfoFragment.RoomInfoFragmentSupport) {
			roomInfoFragmentSupport = (RoomInfoFragment.RoomInfoFragmentSupport) getActivity();
		}
		if (getActivity() != null && getActivity() instanceof IReport) {
			reportImpl = (IReport) getActivity();
		}
		// These calls run here rather than in onCreateView because the support fields are set only
		// just above.
		render();
		getSofas();

	}

	private void render() {
		if (roomInfoFragmentSupport != null) {
			Star star = roomInfoFragmentSupport.getStar();
			if (star != null) {
				String thumbnailPortrait = ImageUrls.getImageUrl(star.photo);
				if (thumbnailPortrait != null) {
					ivPortrait.setImageURI(Uri.parse(thumbnailPortrait));
				}
				// Null values fall back: nick to empty text, starlevelid to icon level 0, and
				// attentionflag (below) to not followed.
				tvStarNick.setText(star.nick == null ? "" : star.nick);
				ivStarlv.setImageResource(ConsumerLevelHelper.getInstance()
						.getLevelIcon(star.starlevelid == null ? 0 : star.starlevelid));
				tvStarInfo.setText(star.introduction);
			}
			RoomInfo roomInfo = roomInfoFragmentSupport.getRoomInfo();
			if (roomInfo != null) {
				// An empty roomad leaves whatever text the layout gave tvAd.
				if (!StringUtils.isEmpty(roomInfo.roomad)) {
					tvAd.setText(roomInfo.roomad);
				}
				renderFollowState(roomInfo.attentionflag != null
						&& roomInfo.attentionflag);
			}
		}
	}

	/**
	 * 更新关注状态
	 */
	final void renderFollowState(boolean starFollowed) {
		// The tag is set only when the star is followed; passing false changes the text alone and
		// leaves any earlier tag in place.
		btnFollow.setText(starFollowed ? "已关注" : "关注");
		if (starFollowed)
			btnFollow.setTag(FollowedTag);
	}

	private View vRoomStarInfo;
	private TextView tvAd;

	/**
	 * 更新沙发布局
	 */
	private void refreshSofa(Sofa sofa) {
		// Seats without a number, or with one outside 1..4, are dropped. For example, sofano 3
		// updates sofaViews[2], while 0 or 5 is ignored.
		if (sofa == null || sofa.sofano == null) {
			return;
		}
		if (sofa.sofano <= 0 || sofa.sofano > NUM_SOFA) {
			return;
		}
		sofaViews[sofa.sofano - 1].setSofa(sofa);
	}

	/**
	 * 刷新沙发布局
	 */
	public void refreshSofa(SofaAuctionServerMessage msgSofaAuction) {
		// Copies the message field by field into a fresh Sofa, so server pushes go through the
		// same range check in the private overload.
		Sofa sofa = new Sofa();
		sofa.sofano = msgSofaAuction.sofano;
		sofa.userid = msgSofaAuction.userid;
		sofa.nick = msgSofaAuction.nick;
		sofa.photo = msgSofaAuction.photo;
		sofa.num = msgSofaAuction.num;
		sofa.hidden = msgSofaAuction.hidden;
		sofa.hiddenindex = msgSofaAuction.hiddenindex;
		sofa.issupermanager = msgSofaAuction.issupermanager;
		refreshSofa(sofa);
	}

	private void getSofas() {
		Integer roomId = null;
		if (roomInfoFragmentSupport != null
				&& roomInfoFragmentSupport.getStar() != null) {
			roomId = roomInfoFragmentSupport.getStar().roomid;
		}
		// A missing roomid is treated as the star being offline: a toast is shown and no seat data
		// is requested.
		if (roomId == null) {
			Toast.makeText(getActivity(), R.string.toast_star_offline_no_sofa,
					Toast.LENGTH_SHORT).show();
		} else {
			SofaLoadTask sofaLoadTask = new SofaLoadTask(
					RoomInfoFragmentV2.this, roomId);
			sofaLoadTask.launch();
		}
	}

	/**
	 * Both listener fields are set when the fragment object is constructed, so they are ready
	 * before onCreateView hands them to the views.
	 */
	private SofaView.OnSofaClickListener onSofaClickListener = new SofaClickListener(
			this);
	private View.OnClickListener onClickListener = new RoomInfoClickListener(this);

	/**
	 * 关注请求
	 */
	final void follow() {
		if (roomInfoFragmentSupport != null) {
			Star star = roomInfoFragmentSupport.getStar();
			RoomInfo roomInfo = roomInfoFragmentSupport.getRoomInfo();
			FollowTask followTask = new FollowTask(this, star, roomInfo);
			followTask.launch(getActivity());
		}
	}

	/**
	 * 取消关注请求
	 */
	final void defollow() {
		if (roomInfoFragmentSupport != null) {
			Star star = roomInfoFragmentSupport.getStar();
			RoomInfo roomInfo = roomInfoFragmentSupport.getRoomInfo();
			DefollowTask defollowTask = new DefollowTask(this, star, roomInfo);
			defollowTask.launch(getActivity());
		}
	}

}
