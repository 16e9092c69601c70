/*
 * Loads the room's members page by page through ListPresenter, using a star and room info that
 * have to be set first; until both are set, each request returns null. A pull-down request also
 * refreshes danmakPrice and always asks for pageStart, while other requests ask for currentPage.
 * Each response with a member count posts a MemberCountEvent.
 */
package com.bridavia.android.presenter;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.ServerParams;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.liveshow.event.MemberCountEvent;
import com.bridavia.android.view.ChatView;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 直播间成员列表（头像条），刷新时同时取弹幕价格
 */
public class RoomMembersPresenter extends ListPresenter<RoomMember, ChatView> {

	private Star star;
	private RoomInfo roomInfo;
	/**
	 * Starts at 100 and changes only when a pull-down request gets back a non-null
	 * flyscreen_price.
	 */
	private int danmakPrice = 100;

	public RoomMembersPresenter() {
		TAG = "RoomMembersPresenter";
	}

	public void setStar(Star star) {
		this.star = star;
	}

	public void setRoomInfo(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void loadMembers(boolean refresh) {
		// A refresh always runs. A non-refresh load is skipped once the last page is reached,
		// whereas loadMore loads without that check.
		if (refresh || !isListEnded()) {
			load(refresh);
		}
	}

	public void loadMore(boolean refresh) {
		load(refresh);
	}

	public int getPage() {
		return getCurrentPage();
	}

	public int getDanmakPrice() {
		return danmakPrice;
	}

	@Override
	protected ArrayList<RoomMember> requestData(boolean pulldown) throws ResponseCodeException, NetworkException {
		if (star == null || roomInfo == null) {
			return null;
		}
		if (pulldown) {
			ServerParams params = ShowApplication.getSdkClient().getServerParams(
					new ArrayList<String>(Arrays.asList("flyscreen_price")));
			if (params != null && params.flyscreen_price != null) {
				danmakPrice = params.flyscreen_price;
			}
		}
		com.bridavia.android.sdk.api.chat.members.get.Response response = ShowApplication.getSdkClient().getChatMembers(
				star.userid, pulldown ? pageStart : currentPage, roomInfo.serverip, roomInfo.serverport);
		if (response.props != null && response.props.memberCount != null) {
			// A missing tourist count counts as zero, so 40 members with no tourist field post 40.
			int tourists = response.props.touristCount == null ? 0 : response.props.touristCount;
			EventBus.getDefault().post(new MemberCountEvent(response.props.memberCount + tourists));
		}
		return response.data;
	}
}
