/*
 * Paged room member list. loadData fetches a page from the chat members API, using the star user
 * id and the chat server host and port from the arguments. It reports the combined member and
 * tourist count to the activity when that count changes, builds a tourist entry and strips hidden
 * members. onPostSucceed2 then puts the tourist entry into the adapter when it has a positive
 * count. Member actions reach the activity through RoomMemberOperationSupport, which is handed to
 * the adapter.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.widget.AdapterView;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.RoomMember;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class RoomMemberFragment extends ShowListFragment<RoomMember> {

	private static final String TAG = RoomMemberFragment.class.getSimpleName();

	public interface RoomMemberOperationSupport {
		public void kickoffMember(Integer identity, String clientId);

		public void talk2Member(Integer identity, String nick);

		public void sendGift2Member(Integer identity, String nick);

		public void silenceMember(Integer identity);
	}

	private boolean showSendGift = true;

	private int starUserId;

	private Integer starlvid;
	private String host;
	private Integer port;

	public interface RoomMemberCountListener {

		public void onRoomMemberCountChanged(int newCount);
	}

	/**
	 * Arguments travel in a Bundle so they are restored with the fragment; the star lv id and port
	 * are stored as Serializable, so null Integers are kept.
	 */
	public static RoomMemberFragment createInstance(int studioId,
			Integer starLvId, String serverHost, Integer serverPort,
			boolean showSendGift) {
		RoomMemberFragment fragment = new RoomMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("user_id", studioId);
		bundle.putSerializable("star_lv_id", starLvId);

		bundle.putString("server_ip", serverHost);
		bundle.putSerializable("server_port", serverPort);

		bundle.putBoolean("show_send_gift", showSendGift);
		fragment.setArguments(bundle);
		return fragment;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new RoomMemberItemClickListener(
			this);

	RoomMemberAdapter adapter;

	private RoomMemberOperationSupport support;

	private RoomMember memberTourist;

	/**
	 * Last total sent to RoomMemberCountListener; it starts at 0, so a room whose total stays 0
	 * sends nothing.
	 */
	private int currentMemberCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			starUserId = bundle.getInt("user_id");
			starlvid = (Integer) bundle.getSerializable("star_lv_id");
			host = bundle.getString("server_ip");
			port = (Integer) bundle.getSerializable("server_port");
			showSendGift = bundle.getBoolean("show_send_gift", true);
		}
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    pullToRefreshListView.setOnItemClickListener(onItemClickListener);

	    if (getActivity() != null
			    && getActivity() instanceof RoomMemberOperationSupport) {
		    support = (RoomMemberOperationSupport) getActivity();
		    // The support is only set on the adapter if getAdapter has already built it.
		    if (adapter != null) {
			    adapter.setOperationSupport(support);
		    }
	    }
    }

	@Override
	protected ArrayListAdapter<RoomMember> getAdapter() {
		adapter = new RoomMemberAdapter(getActivity(), showSendGift);
		adapter.setSofaInfo(starUserId, starlvid);
		return adapter;
	}

	@Override
	protected ArrayList<RoomMember> loadData(boolean loadMore)
			throws ResponseCodeException, NetworkException {
		com.bridavia.android.sdk.api.chat.members.get.Response resp = ShowApplication
				.getSdkClient().getChatMembers(starUserId, pageIndex, host, port);

		int visibleCount = 0;
		if (resp.recordCount != null) {
			visibleCount = resp.recordCount.intValue();
		}

		// total
		int totalCount = visibleCount;
		if (resp.props != null && resp.props.memberCount != null) {
			totalCount = resp.props.memberCount.intValue();
		}
		RLog.debug(TAG, "index-" + resp.pageIndex + " pagesize-"
				+ resp.pageSize + " showcount-" + visibleCount);
		// The list ends once the pages so far cover the record count. Example: pageIndex 3 and
		// pageSize 20 against recordCount 55 gives 60 ≥ 55, so no further page is requested.
		setListEnded(resp.pageIndex.intValue() * resp.pageSize >= visibleCount);

		int count2Show = 0;
		if (resp.props != null && resp.props.touristCount != null) {
			count2Show = resp.props.touristCount;
		}

		// Example: memberCount 120 plus touristCount 30 gives 150; the listener fires only if this
		// differs from the last value.
		int newMemberCount = totalCount + count2Show;
		if (newMemberCount != currentMemberCount) {
			currentMemberCount = newMemberCount;
			if (getActivity() != null
					&& getActivity() instanceof RoomMemberCountListener) {
				((RoomMemberCountListener) getActivity())
						.onRoomMemberCountChanged(currentMemberCount);
			}
		}

		// A fresh tourist row is built on each load, with its count taken from touristCount or set
		// to 0.
		memberTourist = new RoomMember();
		memberTourist.isTourist = true;
		if (resp.props != null && resp.props.touristCount != null) {
			memberTourist.count = resp.props.touristCount;
		} else {
			memberTourist.count = 0;
		}

		ArrayList<RoomMember> ret = resp.data;
		if (ret != null && ret.size() > 0) {
			filterHideMembers(ret);
		}

		return ret;
	}

	@Override
	protected void onPostSucceed2(ArrayList<RoomMember> n) {
		// The tourist row is removed first and added back only when its count is positive, and
		// only then is the content view shown.
		adapter.removeMember(memberTourist);
		if (memberTourist.count.intValue() > 0) {
			adapter.add(memberTourist);
			pageStateSupportView.showContent();
		}
	}

	private void filterHideMembers(ArrayList<RoomMember> ret) {
		com.bridavia.android.sdk.LocalUser sessionManager = ShowApplication
				.getSessionManager();
		Iterator<RoomMember> itr = ret.iterator();
		int removeCount = 0;
		while (itr.hasNext()) {
			RoomMember next = itr.next();
			// Members with hidden == 2 are dropped unless they are the current user. A super
			// manager still sees hidden members who are not super managers themselves, and
			// everyone else sees none of them.
			if (next.hidden == 2 && !next.userId.equals(sessionManager.getId())) {
				if (sessionManager.isSuperManager()
						&& !(sessionManager.isSuperManager() && next.issupermanager)) {

				} else {
					itr.remove();
					removeCount++;
				}
			}
		}
	}

	/**
	 * Builds a RoomMember carrying only a user id and client id, for the adapter's removeMember to
	 * match against.
	 */
	public void removeMember(int userid, String clientId) {
		if (adapter != null) {
			RoomMember roomMember = new RoomMember();
			roomMember.userId = userid;
			roomMember.clientId = clientId;
			adapter.removeMember(roomMember);
		}
	}

	private Random random = new Random();

	/**
	 * Starts from five built-in nicknames and makes five random draws over the adapter rows. Each
	 * draw replaces slot i when its nick is non-null and not already in the list. Draws can
	 * repeat, so fewer than five real nicks may appear, and with no adapter or no rows the
	 * built-ins are returned unchanged.
	 */
	public ArrayList<String> getFiveRandomNick() {
		ArrayList<String> nicks = new ArrayList<String>();
		nicks.add("小星星");
		nicks.add("清风");
		nicks.add("听雨人");
		nicks.add("青山客");
		nicks.add("云中鹤");
		if (adapter != null) {
			int itemCount = adapter.getCount();
			if (itemCount > 0) {
				for (int i = 0; i < 5; i++) {
					int idx = random.nextInt(itemCount);
					RoomMember item = (RoomMember) adapter.getItem(idx);
					if (item.nick != null && !nicks.contains(item.nick)) {
						nicks.set(i, item.nick);
					}
				}
			}
		}
		return nicks;
	}
}
