/*
 * Coordinates one live room from loading to leaving. start registers a single local broadcast
 * receiver for every public BroadcastActions field and runs RoomLoadTask. Its success stores the
 * room and star and calls onRoomLoaded, which opens the chat connection, sends the enter request
 * and arms a timeout. Each broadcast then goes through onRoomMessage, which updates the chat
 * adapters, the view and roomInfo before reposting the message on EventBus. The shared
 * AppState.entered flag ties these steps: a successful enter result sets it, stop clears it, and
 * the timeout and connection handlers read it. bindView must come first.
 */
package com.bridavia.android.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.GiftGuidePrefs;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.event.MarqueeEvent;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.tcp.BroadcastActions;
import com.bridavia.android.sdk.tcp.MessageCenter;
import com.bridavia.android.sdk.tcp.message.ServerMessage;
import com.bridavia.android.sdk.tcp.message.server.BarrageServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.EnterRoomResultMessage;
import com.bridavia.android.sdk.tcp.message.server.ErrorMessage;
import com.bridavia.android.sdk.tcp.message.server.IncreaseLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.LikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SystemNoticeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.UserEnterRoomMessage;
import com.bridavia.android.ui.liveshow.ChatListAdapter;
import com.bridavia.android.ui.liveshow.ChatPrivateAdapter;
import com.bridavia.android.ui.liveshow.GiftReceiverAdapter;
import com.bridavia.android.ui.liveshow.event.RoomInfoChangeEvent;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;
import com.bridavia.android.utils.IntentUtil;
import com.bridavia.android.view.RoomView;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间的房间逻辑：加载房间和主播信息，连接聊天服务器进入房间，把服务器消息转到聊天列表、界面和
 * EventBus；开播时负责开始、心跳和结束直播。
 */
public class RoomPresenter {
	private static final String TAG = "RoomPresenter";
	/**
	 * 聊天服务器端口
	 */
	private static final int TCP_PORT = 9321;
	/**
	 * 150 seconds. If no enter result arrives by then and the room is still not entered,
	 * enterTimeout shows the timeout message.
	 */
	private static final long ENTER_ROOM_TIME_OUT = 150 * 1000;
	/**
	 * Two minutes in milliseconds. After entering a full hot-star room (result 3), fullMember
	 * waits this long before showing its dialog.
	 */
	private static final long INTERVAL_FULL_MEMBER = 2 * 60 * 1000;

	RoomView view;
	RoomMode mode = RoomMode.MODE_LIVE_SHOW;
	int starUserId;
	boolean signedProtocol;
	RoomInfo roomInfo;
	UserProfile showStar;
	MessageCenter messageCenter;
	/**
	 * Copied from roomInfo.openflag when the room loads and replaced by each chat type 25 message.
	 */
	int danmakOpenFlag = 1;
	/**
	 * While true, a closed connection is not reconnected and error messages carrying a result code
	 * are not shown.
	 */
	boolean paused;
	/**
	 * Keeps the ended screen from being shown twice; a show-start message clears it when it hides
	 * that screen.
	 */
	private boolean showEndedScreen;
	/**
	 * 本次开播的roomshow id
	 */
	private Integer roomshowId;
	private Timer heartTimer;

	private ChatListAdapter publicChatAdapter = new ChatListAdapter();
	private ChatPrivateAdapter privateChatAdapter = new ChatPrivateAdapter();
	private GiftReceiverAdapter giftReceiverAdapter;
	private GiftReceiverAdapter privateReceiverAdapter;

	/**
	 * Bound to the main looper, so both delayed runnables call the view on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private BroadcastReceiver receiver;

	private Runnable enterTimeout = new Runnable() {
		@Override
		public void run() {
			// Runs only if no enter result removed it first, and still shows nothing if the room
			// was entered by then.
			if (!ShowApplication.getAppState().entered) {
				view.showEnterRoomTimeOut();
			}
		}
	};

	private Runnable fullMember = new Runnable() {
		@Override
		public void run() {
			view.showFullMemberDialog();
		}
	};

	public void bindView(RoomView view) {
		this.view = view;
		// Both receiver adapters need the view's context, so the two getters for them return null
		// until bindView has run.
		giftReceiverAdapter = new GiftReceiverAdapter(view.getContext());
		privateReceiverAdapter = new GiftReceiverAdapter(view.getContext());
	}

	public void setMode(RoomMode mode) {
		this.mode = mode;
	}

	public void setStarUserId(int starUserId) {
		this.starUserId = starUserId;
	}

	public void setSignedProtocol(boolean signedProtocol) {
		this.signedProtocol = signedProtocol;
	}

	/**
	 * 加载房间，加载完成后进入房间
	 */
	public void start() {
		// The receiver is registered only once, so calling start again reloads the room without
		// adding a second receiver.
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Server messages come in the serializable extra "extra". Connection-state
					// actions are handled without one, and a null message skips the EventBus
					// repost.
					onRoomMessage(intent.getAction(), (ServerMessage) intent.getSerializableExtra("extra"));
				}
			};
			IntentFilter filter = new IntentFilter();
			// 所有服务器消息和连接状态
			for (Field f : BroadcastActions.class.getFields()) {
				try {
					filter.addAction((String) f.get(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(receiver, filter);
		}
		GiftGuidePrefs.record("GET INFOS", System.currentTimeMillis());
		new RoomLoadTask(this).execute();
	}

	public void resume() {
		paused = false;
	}

	public void pause() {
		paused = true;
	}

	/**
	 * 断开聊天服务器
	 */
	public void stop() {
		// Removing both pending runnables first keeps a timeout toast or full-room dialog from
		// appearing after the connection is gone.
		handler.removeCallbacks(enterTimeout);
		handler.removeCallbacks(fullMember);
		// Once entered is false, a later TCP_CLOSED is ignored and a TCP_FAIL is treated as a
		// failed entry.
		ShowApplication.getAppState().entered = false;
		if (messageCenter != null) {
			messageCenter.closeConnection();
			messageCenter = null;
		}
	}

	/**
	 * 离开房间；开播时结束本次直播
	 */
	public void leave() {
		stopHeartBeat();
		// Only start-show mode ends a show, and only once: roomshowId is cleared, so a second
		// leave sends nothing.
		if (mode == RoomMode.MODE_START_SHOW && roomshowId != null) {
			new EndShowTask(roomshowId).execute();
			roomshowId = null;
		}
	}

	public void destroy() {
		stopHeartBeat();
		// destroy includes everything stop does and also unregisters the receiver. It does not end
		// a broadcaster's show; only leave does that.
		stop();
		if (receiver != null) {
			LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 登录状态变化后重新显示公聊中的昵称
	 */
	public void reloadRoom() {
		publicChatAdapter.notifyDataChanged();
	}

	public RoomInfo getRoomInfo() {
		return roomInfo;
	}

	public Star getShowStar() {
		return showStar;
	}

	public MessageCenter getMessageCenter() {
		return messageCenter;
	}

	public int getDanmakOpenFlag() {
		return danmakOpenFlag;
	}

	/**
	 * 未连接时重连聊天服务器
	 */
	public boolean checkConnection() {
		// Returns false after starting a reconnect when there is no message center or it reports
		// it is disconnected; true otherwise.
		if (messageCenter == null || !messageCenter.isConnected()) {
			view.showShortToast("聊天服务器连接中断，正在重连！请稍后再试");
			reconnect();
			return false;
		}
		return true;
	}

	public ChatListAdapter getPublicChatAdapter() {
		return publicChatAdapter;
	}

	public ChatPrivateAdapter getPrivateChatAdapter() {
		return privateChatAdapter;
	}

	public GiftReceiverAdapter getGiftReceiverAdapter() {
		return giftReceiverAdapter;
	}

	public GiftReceiverAdapter getPrivateReceiverAdapter() {
		return privateReceiverAdapter;
	}

	public void sendGift(Gift gift, int count, User target) {
		// showid is passed as null when roomInfo has not loaded or a stop-show message has cleared
		// it.
		ShowApplication.getSdkClient().sendGift(messageCenter, gift.id, count, target, showStar,
				roomInfo == null ? null : roomInfo.showid);
	}

	public void increaseLikeCount() {
		ShowApplication.getSdkClient().increaseLikeMessage(messageCenter, starUserId);
	}

	/**
	 * 房间和主播信息已加载：通知界面，连接聊天服务器并进入房间
	 */
	final void onRoomLoaded() {
		// Needs roomInfo and showStar to be set, which RoomLoadTask does just before calling this.
		danmakOpenFlag = roomInfo.openflag;
		// Sticky posts let subscribers that register later still receive the current room and
		// star.
		EventBus.getDefault().postSticky(new RoomInfoChangeEvent(roomInfo));
		EventBus.getDefault().postSticky(new ShowStarChangeEvent(showStar));
		giftReceiverAdapter.addUser(showStar);
		privateReceiverAdapter.addUser(showStar);

		// The previous connection is closed before a new one is made, so reloading the room does
		// not leave two connections delivering messages.
		if (messageCenter != null) {
			messageCenter.closeConnection();
		}
		GiftGuidePrefs.record("CONNECT TCP", System.currentTimeMillis());
		// Connects to roomInfo.serverip on the fixed TCP_PORT.
		messageCenter = ShowApplication.getSdkClient().createTcpClient(roomInfo.serverip, TCP_PORT);
		ShowApplication.getSdkClient().enterRoom(messageCenter, starUserId, true);
		// Removing before posting keeps only one timeout pending when the room is loaded again.
		handler.removeCallbacks(enterTimeout);
		handler.postDelayed(enterTimeout, ENTER_ROOM_TIME_OUT);
	}

	private void reconnect() {
		if (messageCenter != null) {
			// Reuses the existing MessageCenter: it stops it, reconnects, then sends a fresh enter
			// request with false where the first entry passed true.
			messageCenter.stop();
			messageCenter.reconnect(false);
			ShowApplication.getSdkClient().enterRoom(messageCenter, starUserId, false);
		}
	}

	/**
	 * 开播成功：记下本场id，开始心跳，显示直播间并开始推流
	 */
	public void onShowBegan(Integer id) {
		roomshowId = id;
		if (roomInfo != null) {
			roomInfo.showid = id;
			EventBus.getDefault().postSticky(new RoomInfoChangeEvent(roomInfo));
		}
		// Any earlier timer is cancelled so only one heartbeat runs. The new one fires at once,
		// then every HEART_BEAT_INTERVAL ms on the Timer's own thread.
		stopHeartBeat();
		heartTimer = new Timer();
		heartTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					ShowApplication.getSdkClient().updateRoomHeartTime(starUserId);
				} catch (Exception e) {
					// Catching here matters because an exception escaping a TimerTask would stop
					// the timer and every later heartbeat.
					e.printStackTrace();
				}
			}
		}, 0, ImageUrls.HEART_BEAT_INTERVAL);
		view.hidePreShowScreen();
		view.initTheThreeFragments();
		view.startStreaming();
	}

	private void stopHeartBeat() {
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
	}

	/**
	 * 聊天服务器的消息：先由房间处理，再转发到EventBus
	 */
	final void onRoomMessage(String action, ServerMessage message) {
		// With no bound view the message is dropped entirely, including the EventBus repost at the
		// end.
		if (view == null) {
			return;
		}
		boolean entered = ShowApplication.getAppState().entered;
		// A connection failure before entering ends the visit and is ignored afterwards. A closed
		// connection is reconnected only while entered and not paused.
		if (BroadcastActions.TCP_FAIL.equals(action)) {
			if (!entered) {
				view.showShortToast("无法连接聊天服务器！");
				view.leaveRoom();
			}
		} else if (BroadcastActions.TCP_CLOSED.equals(action)) {
			if (entered && !paused) {
				reconnect();
			}
		} else if (message instanceof EnterRoomResultMessage) {
			handleEnterRoomResult((EnterRoomResultMessage) message);
		} else if (message instanceof ChatServerMessage) {
			handleChatMessage((ChatServerMessage) message);
		} else if (message instanceof SendGiftServerMessage) {
			SendGiftServerMessage gift = (SendGiftServerMessage) message;
			// A null result counts as success. For example, result 4 sent by this user shows the
			// insufficient-balance toast, while failures from other users are not shown.
			if (gift.result != null && gift.result.intValue() != 1) {
				if (isMe(gift.useridfrom)) {
					view.showShortToast(gift.result.intValue() == 4 ? "送礼失败，余额不足" : "送礼失败");
				}
			} else {
				publicChatAdapter.add(gift);
				view.refreshUserCoint(gift.useridfrom, gift.usercoin);
			}
		} else if (message instanceof SofaAuctionServerMessage) {
			SofaAuctionServerMessage sofa = (SofaAuctionServerMessage) message;
			// Only a sofa result of exactly 1 is listed; null or any other result is skipped.
			if (sofa.result != null && sofa.result.intValue() == 1) {
				publicChatAdapter.add(sofa);
				view.refreshUserCoint(sofa.userid, sofa.coin);
			}
		} else if (message instanceof IncreaseLikeServerMessage) {
			IncreaseLikeServerMessage like = (IncreaseLikeServerMessage) message;
			if (isMe(like.userid)) {
				// A missing remaining count is shown as 0.
				view.updateLikeCount(like.leavecount == null ? 0 : like.leavecount);
				view.handleMaxLikeCount(like.getcount, like.maxcount);
			}
		} else if (message instanceof LikeServerMessage) {
			LikeServerMessage like = (LikeServerMessage) message;
			if (isMe(like.userid)) {
				view.showShortToast("点赞成功");
				view.updateLikeCount(like.leavecount == null ? 0 : like.leavecount);
			}
			if (like.starmonthpraisecount != null) {
				view.updateStarLikeCount(like.starmonthpraisecount);
			}
			// Likes appear in public chat only when the room's pubpraisenotice is 1.
			if (roomInfo != null && roomInfo.pubpraisenotice == 1) {
				publicChatAdapter.add(like);
			}
		} else if (message instanceof UserEnterRoomMessage) {
			User member = ((UserEnterRoomMessage) message).member;
			// Entry notices are listed unless the member's type is 2; a missing member or type is
			// still listed.
			if (member == null || member.type == null || member.type.intValue() != 2) {
				publicChatAdapter.add(message);
			}
		} else if (message instanceof SystemNoticeServerMessage) {
			handleSystemNotice((SystemNoticeServerMessage) message);
		} else if (message instanceof ErrorMessage) {
			ErrorMessage error = (ErrorMessage) message;
			// Errors without a result code always show their tip. Coded errors show only while not
			// paused: 4 prompts a deposit, 101 opens the login dialog, and others show the tip.
			if (error.result == null) {
				view.showShortToast(error.getTip());
			} else if (!paused) {
				if (error.result.intValue() == 4) {
					view.promptDeposite();
				} else if (error.result.intValue() == 101) {
					view.showLoginDialog();
				} else {
					view.showShortToast(error.getTip());
				}
			}
		} else if (message instanceof BarrageServerMessage) {
			BarrageServerMessage barrage = (BarrageServerMessage) message;
			view.refreshUserCoint(barrage.userid, barrage.usercoin);
		}
		// Every non-null message is reposted after local handling, whether or not a branch above
		// matched it.
		if (message != null) {
			EventBus.getDefault().post(message);
		}
	}

	private void handleEnterRoomResult(EnterRoomResultMessage message) {
		// Any enter result cancels the timeout, a failure included.
		handler.removeCallbacks(enterTimeout);
		// A missing result becomes 0, which counts as a failure.
		int result = message.result == null ? 0 : message.result.intValue();
		boolean hotStar = roomInfo != null && roomInfo.showtype != null && roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR;
		// && binds tighter than ||, so this means result 1, or result 3 in a hot-star room. Result
		// 3 in a normal room falls to the failure branch and leaves.
		if (result == 1 || result == 3 && hotStar) {
			RLog.debug(TAG, "进入房间成功！！！");
			GiftGuidePrefs.record("ENTERED ROOM", System.currentTimeMillis());
			ShowApplication.getAppState().entered = true;
			// 热门直播间满员时仍可进入，两分钟后提示
			if (result == 3) {
				handler.postDelayed(fullMember, INTERVAL_FULL_MEMBER);
			}
			// A viewer entering a room with no current showid sees the ended screen at once.
			if (mode == RoomMode.MODE_LIVE_SHOW && roomInfo != null && roomInfo.showid == null) {
				showShowEnded();
			}
		} else {
			view.showShortToast(LiveShowActivity.enterFailText(result));
			view.leaveRoom();
		}
	}

	private void handleChatMessage(ChatServerMessage message) {
		if (message.chatType == null) {
			return;
		}
		Integer myUserId = ShowApplication.getSessionManager().getId();
		// Codes without a case here are only logged.
		switch (message.chatType.shortValue()) {
			case 2:
				// 只保留自己发出或收到的私聊
				if (isMe(message.userid) || isMe(message.targetUserid)) {
					privateChatAdapter.add(message);
					// The sender is added as a reply target only when it is someone else, so the
					// user's own id never joins privateReceiverAdapter.
					if (!isMe(message.userid)) {
						privateReceiverAdapter.addUser(new User(message.userid, message.nick));
					}
				}
				break;
			case 11:
				// Type 11 aimed at this user shows showMessageIwasKickout with the sender's nick
				// and leaves; aimed at anyone else it is just listed.
				if (myUserId != null && myUserId.equals(message.touserid)) {
					view.showMessageIwasKickout(message.fromusernick);
					view.leaveRoom();
				} else {
					publicChatAdapter.add(message);
				}
				break;
			case 1:
			case 12:
			case 14:
			case 20:
				publicChatAdapter.add(message);
				break;
			case 6:
				// 开播
				if (roomInfo != null && message.data != null) {
					// Public fields of message.data are copied onto roomInfo before showid is
					// taken from data.id. The sticky event then republishes the updated info.
					IntentUtil.copyPublicFields(roomInfo, message.data);
					roomInfo.showid = message.data.id;
					EventBus.getDefault().postSticky(new RoomInfoChangeEvent(roomInfo));
				}
				publicChatAdapter.add(message);
				// Playback reacts only in viewer mode; in start-show mode the message is listed
				// and nothing else happens.
				if (mode == RoomMode.MODE_LIVE_SHOW) {
					if (showEndedScreen) {
						showEndedScreen = false;
						view.hideShowEndedScreen();
					}
					view.startPlayDelayed();
				}
				break;
			case 7:
				// 停播
				if (roomInfo != null) {
					// With showid null, sendGift passes null and a later enter result shows the
					// ended screen.
					roomInfo.showid = null;
				}
				publicChatAdapter.add(message);
				if (mode == RoomMode.MODE_LIVE_SHOW) {
					view.stopPlay();
					showShowEnded();
				}
				break;
			case 13:
				if (roomInfo != null) {
					roomInfo.publictalkstatus = message.publictalkstatus;
				}
				break;
			case 50:
			case 51:
				if (roomInfo != null && isMe(message.userid)) {
					// Code 50 sets and 51 clears managerflag, and only when the message concerns
					// this user.
					roomInfo.managerflag = message.chatType.shortValue() == 50;
				}
				break;
			case 25:
				danmakOpenFlag = message.openflag;
				break;
			default:
				RLog.error(TAG, "不支持的chattype：" + message.chatType);
				break;
		}
	}

	private void handleSystemNotice(SystemNoticeServerMessage message) {
		if (message.chatType == null) {
			return;
		}
		// The switch unboxes chatType, which is why the null check above is needed.
		switch (message.chatType) {
			case SystemNoticeServerMessage.SYSTEM_NOTICE:
				publicChatAdapter.add(message);
				break;
			case SystemNoticeServerMessage.SYSTEM_NOTICE_MARQUEE:
				// With a gift image name, an HTML img tag pointing at its URL is appended to the
				// marquee text.
				String text = String.format("%s 送给 %s %d%s %s", message.fromnick, message.tonick, message.giftnum,
						message.giftunit, message.giftname);
				if (!StringUtils.isEmpty(message.giftimg)) {
					text += String.format("<img src=\"%s\"/>", ImageUrls.getImageUrl(message.giftimg));
				}
				EventBus.getDefault().post(new MarqueeEvent(text));
				break;
			case SystemNoticeServerMessage.SYSTEM_LUCKY_GIFT:
				if (message.rewardcoin != null && message.rewardtype != null) {
					publicChatAdapter.add(message);
					// Lucky-gift rewards always go to public chat. Rewards of 5000 or more also
					// run as a marquee, so 4999 stays chat-only.
					if (message.rewardcoin >= 5000) {
						EventBus.getDefault().post(new MarqueeEvent(IntentUtil.buildLuckyGiftNotice(message)));
					}
				}
				break;
			case SystemNoticeServerMessage.SYSTEM_NOTICE_SOFA:
				if (!StringUtils.isEmpty(message.fromnick) && !StringUtils.isEmpty(message.starnick)) {
					EventBus.getDefault().post(new MarqueeEvent(
							message.fromnick + " 用 " + message.giftnum + " 个沙发抢得了 " + message.starnick + " 的贵宾席位"));
				}
				break;
			case SystemNoticeServerMessage.MARQUEE_SONG_VOTE:
				EventBus.getDefault().post(new MarqueeEvent(message.usernick + "给" + message.starnick + "的"
						+ message.musicName + "投了" + message.ticketnum + "票"));
				break;
			default:
				break;
		}
	}

	private void showShowEnded() {
		// The flag makes repeated triggers, such as a stop message after an entry with no showid,
		// show the screen only once.
		if (!showEndedScreen) {
			showEndedScreen = true;
			view.showShowEndedScreen();
		}
	}

	private boolean isMe(Integer userId) {
		Integer myUserId = ShowApplication.getSessionManager().getId();
		// False whenever either id is null, so a message without a user id, or a signed-out user,
		// never matches.
		return userId != null && myUserId != null && userId.equals(myUserId);
	}

	/**
	 * 加载房间信息、主播资料和点赞数
	 */
	static class RoomLoadTask extends BackgroundTask<RoomInfo> {
		final RoomPresenter presenter;
		UserProfile star;
		com.bridavia.android.sdk.api.like.Response likes;
		com.bridavia.android.sdk.api.like.Response starLikes;

		RoomLoadTask(RoomPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onPreExecute() throws Exception {
			presenter.view.showLoading(true);
		}

		@Override
		public RoomInfo doInBackground() throws Exception {
			// The four requests run one after another on the background thread, and any exception
			// goes to onError, which exits the room. The user's own like quota is fetched only
			// when logged in, leaving likes null otherwise.
			RoomInfo roomInfo = ShowApplication.getSdkClient().getRoomInfo(presenter.starUserId);
			star = ShowApplication.getSdkClient().getUserInfo(presenter.starUserId);
			// The profile's userid is overwritten with the id that was requested.
			star.userid = presenter.starUserId;
			starLikes = ShowApplication.getSdkClient().likeStar(presenter.starUserId);
			if (presenter.view.isLogined()) {
				likes = ShowApplication.getSdkClient().increaseLike(presenter.starUserId);
			}
			return roomInfo;
		}

		@Override
		public void onSuccess(RoomInfo roomInfo) {
			presenter.view.showLoading(false);
			// A room without a server ip cannot be joined, so it gets the same exit notice as a
			// failed load.
			if (roomInfo == null || StringUtils.isEmpty(roomInfo.serverip)) {
				presenter.view.noticeExit(R.string.toast_get_room_info_failed);
				return;
			}
			// Both fields are stored before onRoomLoaded, which reads them.
			presenter.roomInfo = roomInfo;
			presenter.showStar = star;
			if (starLikes != null && starLikes.starmonthpraisecount != null) {
				presenter.view.updateStarLikeCount(starLikes.starmonthpraisecount);
			}
			if (likes != null) {
				presenter.view.updateLikeCount(likes.leavecount == null ? 0 : likes.leavecount);
				presenter.view.handleMaxLikeCount(likes.getcount, likes.maxcount);
			}
			presenter.onRoomLoaded();
		}

		@Override
		public void onError(Exception e) {
			super.onError(e);
			presenter.view.showLoading(false);
			presenter.view.noticeExit(R.string.toast_get_room_info_failed);
		}
	}

	/**
	 * 结束本次直播
	 */
	static class EndShowTask extends BackgroundTask<String> {
		final Integer roomshowId;

		EndShowTask(Integer roomshowId) {
			this.roomshowId = roomshowId;
		}

		@Override
		public void onPreExecute() throws Exception {
		}

		@Override
		public String doInBackground() throws Exception {
			// The returned string is only used for the debug log in onSuccess.
			return ShowApplication.getSdkClient().endShow(roomshowId);
		}

		@Override
		public void onSuccess(String result) {
			RLog.debug(TAG, "end show " + roomshowId);
		}
	}
}
