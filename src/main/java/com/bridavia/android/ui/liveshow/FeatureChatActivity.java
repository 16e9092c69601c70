/*
 * Base activity for the chat side of a live room. It listens for local broadcasts that carry
 * server messages, lets them through only once the room has been entered, and passes each decoded
 * payload to an abstract handle method that a subclass implements. onCreate registers the receiver
 * and the network listener, onDestroy removes both, and finish sets isFinished so that later
 * broadcasts are ignored. Network changes and dropped connections both lead to
 * reconnectChatServer, which restarts the MessageCenter and then calls reEnterRoom. It also acts
 * as ChatListSupport, handing the public or private ChatAdapter to ChatListFragment.
 */
package com.bridavia.android.ui.liveshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.tcp.MessageCenter;
import com.bridavia.android.sdk.tcp.message.server.BarrageServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.EnterRoomResultMessage;
import com.bridavia.android.sdk.tcp.message.server.ErrorMessage;
import com.bridavia.android.sdk.tcp.message.server.IncreaseLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.LikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeEndMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeRankMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeStartMessage;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SwitchShowTimeMessage;
import com.bridavia.android.sdk.tcp.message.server.SwitchSongVoteMessage;
import com.bridavia.android.sdk.tcp.message.server.SystemNoticeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.UserEnterRoomMessage;
import com.bridavia.android.utils.NetworkStatusTracker.ConnectionState;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

public abstract class FeatureChatActivity extends FeatureVideoActivity implements
        ChatListFragment.ChatListSupport {

    /**
     * Not assigned in this class. While it is null, checkConnection always returns false, and a
     * reconnect shows its toast but restarts nothing.
     */
    protected MessageCenter messageCenter;

    /**
     * Until this is true, the receiver acts only on connection failures and enter-room results. It
     * also decides whether a failure ends the activity or a closed connection starts a reconnect.
     */
    protected boolean hasEnterRoom = false;

    /**
     * Returned for chat type 1 and used directly by handleUserEnterRoomMessage, so it must be
     * non-null before any user-enter-room broadcast arrives after the room is entered.
     */
    protected ChatAdapter publicAdapter;

    /**
     * Returned for every chat type other than 1.
     */
    protected ChatAdapter privateAdapter;

    /**
     * One instance is kept so that the same object is passed to both register and unregister.
     */
    private BroadcastReceiver receiver = new ChatMessageReceiver();

    /**
     * Lets unregisterDataReceiver skip the call when nothing was registered, so a second call does
     * nothing.
     */
    private boolean isReceiverRegistered = false;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * When true, reconnectChatServer returns before any toast or reconnect; this class only reads
     * it.
     */
    protected boolean onPaused = false;

    protected boolean onResumed = false;

    protected long onResumeTime = 0;
    
    /**
     * Set by finish(). From then on the receiver drops every broadcast, because it stays
     * registered until onDestroy.
     */
    protected boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播
        registerDataReceiver();

        // Network callbacks reach onActiveNetworkChanged here and in FeatureVideoActivity until
        // onDestroy removes the listener.
        ShowApplication.getNetworkTracker().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onPause, so chat broadcasts keep arriving
        // while paused; isFinished covers the time between finish and destroy.
        unregisterDataReceiver();
        ShowApplication.getNetworkTracker().removeListener(this);
    }
    
    @Override 
    public void finish() {
        super.finish();
        isFinished = true;
    }

    @Override
    public ChatAdapter getAdapter(short chatType) {
        // Example: 1 gives publicAdapter, while 0, 2 or any other value gives privateAdapter,
        // which may still be null.
        return 1 == chatType ? publicAdapter
                : privateAdapter;
    }

    @Override
    public void onNetworkStateChanged(ConnectionState connectionState) {
        // Connection-state changes are passed on but not acted on here; only a change of active
        // network leads to a reconnect.
        super.onNetworkStateChanged(connectionState);
    }

    @Override
    public void onActiveNetworkChanged(NetworkInfo netInfo) {
        // The parent runs first and restarts video playback through replay; the chat reconnect
        // follows.
        super.onActiveNetworkChanged(netInfo);
        // A null NetworkInfo means no active network, so no reconnect is tried. Wi-Fi and every
        // other connected type lead to the same automatic reconnect with userClicked false.
        if (null != netInfo) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                reconnectChatServer(false);
            } else {
                reconnectChatServer(false);
            }
        }
    }

    protected boolean checkConnection() {
        // A missing or disconnected MessageCenter starts a reconnect with the user-triggered
        // toast, and false is returned to the caller.
        if (messageCenter == null || !messageCenter.isConnected()) {
            reconnectChatServer(true);
            return false;
        }
        return true;
    }

    /**
     * userClicked only picks the toast text: true from checkConnection, false from network changes
     * and closed connections.
     */
    protected void reconnectChatServer(boolean userClicked) {
        RLog.error(TAG, "reconnectChatServer");
        // Skipped while paused, so a network change or a closed socket in the background neither
        // shows a toast nor reconnects.
        if (onPaused) {
            RLog.warn(TAG, "not reconnect because onPaused");
            return;
        }
        NetworkInfo netInfo = ShowApplication.getNetworkTracker()
                .getActiveNetworkInfo();
        // With no active network only a toast is shown, and the MessageCenter is left as it is.
        if (null == netInfo) {
            ToastUtils.show(getActivity(), "没有网络连接");
            return;
        } else {
            if (userClicked) {
                ToastUtils.show(getActivity(),
                        "聊天服务器连接中断，正在重连！请稍后再试");
            } else {
                ToastUtils.show(getActivity(),
                        "聊天服务器连接已中断，正在重连！");
            }
        }

        // The steps run in order: the old session is stopped, a new connection is started, and
        // then the subclass is asked to enter the room again on that connection.
        if (messageCenter != null) {
            messageCenter.stop();
            messageCenter.reconnect(false);
            reEnterRoom();
        }
    }

    /**
     * 打开重连之后需要重新进入房间
     */
    protected abstract void reEnterRoom();

    /**
     * Only actions added to this filter reach onReceive. com.bridavia.tcp.reconnect.fail is listed
     * but has no branch of its own, so once the room is entered it is only logged as unhandled.
     */
    private void registerDataReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bridavia.enter_room_result");
        intentFilter.addAction("com.bridavia.chat.receive");
        intentFilter.addAction("com.bridavia.gift.receive");
        intentFilter.addAction("com.bridavia.sofa.auction");
        intentFilter.addAction("com.bridavia.increase.like.auction");
        intentFilter.addAction("com.bridavia.like.auction");
        intentFilter.addAction("com.bridavia.system.notice");
        intentFilter.addAction("com.bridavia.message.error");
        intentFilter.addAction("com.bridavia.user.enter.room");
        intentFilter.addAction("com.bridavia.tcp.closed");
        intentFilter.addAction("com.bridavia.tcp.fail");
        intentFilter.addAction("com.bridavia.tcp.reconnect.fail");

        intentFilter.addAction("com.bridavia.message.danmak");
        intentFilter.addAction("com.bridavia.android.songvote.switch");
        intentFilter.addAction("com.bridavia.android.showtime.switch");
        intentFilter.addAction("com.bridavia.android.showtime.start");
        intentFilter.addAction("com.bridavia.android.showtime.end");
        intentFilter.addAction("com.bridavia.android.showtime.like.rank");
        intentFilter.addAction("com.bridavia.android.showtime.like.response");

        // Registered with the app-local LocalBroadcastManager, so only broadcasts sent inside this
        // process arrive.
        localBroadcastManager.registerReceiver(receiver,
                intentFilter);
        isReceiverRegistered = true;
    }

    /** 注销广播 */
    private void unregisterDataReceiver() {
        // Guards against unregistering twice or before registration; the flag is cleared in either
        // case.
        if (isReceiverRegistered && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        isReceiverRegistered = false;
    }
    
    // 类型为2的成员进入房间时不显示
    protected void  handleUserEnterRoomMessage( UserEnterRoomMessage userEnterRoomMessage) {
        // Added unless the member is a User whose type is exactly 2. A null message, member or
        // type is still added.
        if (null == userEnterRoomMessage || null == userEnterRoomMessage.member
                || null == userEnterRoomMessage.member.type
                || userEnterRoomMessage.member.type.intValue() != 2) {
            publicAdapter.addMessage(userEnterRoomMessage);
        }
    }

    /**
     * Each payload is read from the "extra" serializable extra and cast to the class its action
     * implies. A payload of another type throws ClassCastException here, and a missing payload
     * passes null to the handler.
     */
    class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After finish() nothing is handled, including failures that would otherwise call
            // finish() again.
            if (isFinished) {
                return;
            }
            String action = intent.getAction();
            // 进入房间前只处理连接失败和进入房间结果
            if ("com.bridavia.tcp.fail".equals(action)
                    || "com.bridavia.enter_room_result".equals(action)
                    || hasEnterRoom) {
                // A connection failure before the room is entered ends the activity. After entry,
                // tcp.fail matches no branch and falls through to the final log.
                if (!hasEnterRoom && "com.bridavia.tcp.fail".equals(action)) {
                    ToastUtils.show(getActivity(), "无法连接聊天服务器！");
                    finish();
                } else if (hasEnterRoom && "com.bridavia.tcp.closed".equals(action)) {
                    RLog.debug(TAG, "进入房间后，中间连接中断");
                    reconnectChatServer(false);
                } else if ("com.bridavia.enter_room_result".equals(action)) {
                    // 进入房间结果
                    EnterRoomResultMessage enterRoomResultMessage = (EnterRoomResultMessage) intent
                            .getSerializableExtra("extra");
                    handleEnterRoomResult(enterRoomResultMessage);
                } else if ("com.bridavia.chat.receive".equals(action)) {
                    ChatServerMessage chatServerMessage = (ChatServerMessage) intent
                            .getSerializableExtra("extra");
                    handleChatMessage(chatServerMessage);
                } else if ("com.bridavia.gift.receive".equals(action)) {
                    SendGiftServerMessage sendGiftServerMessage = (SendGiftServerMessage) intent
                            .getSerializableExtra("extra");
                    handleGiftMessage(sendGiftServerMessage);
                } else if ("com.bridavia.sofa.auction".equals(action)) {
                    SofaAuctionServerMessage sofaAuctionServerMessage = (SofaAuctionServerMessage) intent
                            .getSerializableExtra("extra");
                    handleSofaAuction(sofaAuctionServerMessage);
                } else if ("com.bridavia.increase.like.auction"
                        .equals(action)) {
                    IncreaseLikeServerMessage increaseLikeServerMessage = (IncreaseLikeServerMessage) intent
                            .getSerializableExtra("extra");
                    handleIncreaseLikeMessage(increaseLikeServerMessage);
                } else if ("com.bridavia.like.auction".equals(action)) {
                    RLog.error(TAG, "来了个赞");
                    LikeServerMessage likeServerMessage = (LikeServerMessage) intent
                            .getSerializableExtra("extra");
                    handleLikeMessage(likeServerMessage);
                } else if ("com.bridavia.user.enter.room".equals(action)) {
                    
                    UserEnterRoomMessage userEnterRoomMessage = (UserEnterRoomMessage) intent
                            .getSerializableExtra("extra");
                    handleUserEnterRoomMessage(userEnterRoomMessage);
                } else if ("com.bridavia.system.notice".equals(action)) {
                    SystemNoticeServerMessage systemNoticeServerMessage = (SystemNoticeServerMessage) intent
                            .getSerializableExtra("extra");
                    handleSystemNotice(systemNoticeServerMessage);
                } else if ("com.bridavia.message.error".equals(action)) {
                    ErrorMessage errorMessage = (ErrorMessage) intent
                            .getSerializableExtra("extra");
                    handleErrorMessage(errorMessage);
                }
                // 弹幕消息
                else if ("com.bridavia.message.danmak".equals(action)) {
                    BarrageServerMessage barrageServerMessage = (BarrageServerMessage) intent
                            .getSerializableExtra("extra");
                    handleDanmakMessage(barrageServerMessage);
                } else if ("com.bridavia.android.songvote.switch".equals(action)) {
                    SwitchSongVoteMessage switchSongVoteMessage = (SwitchSongVoteMessage) intent
                            .getSerializableExtra("extra");
                    handleSongVoteSwitchMessage(switchSongVoteMessage);
                } else if ("com.bridavia.android.showtime.switch".equals(action)) {
                    SwitchShowTimeMessage switchShowTimeMessage = (SwitchShowTimeMessage) intent
                            .getSerializableExtra("extra");
                    handleShowTimeSwitchMessage(switchShowTimeMessage);
                } else if ("com.bridavia.android.showtime.start".equals(action)) {
                    ShowtimeStartMessage showtimeStartMessage = (ShowtimeStartMessage) intent
                            .getSerializableExtra("extra");
                    handleShowTimeStartMessage(showtimeStartMessage);
                } else if ("com.bridavia.android.showtime.end".equals(action)) {
                    ShowtimeEndMessage showtimeEndMessage = (ShowtimeEndMessage) intent
                            .getSerializableExtra("extra");
                    handleShowTimeEndMessage(showtimeEndMessage);
                } else if ("com.bridavia.android.showtime.like.rank".equals(action)) {
                    ShowtimeLikeRankMessage showtimeLikeRankMessage = (ShowtimeLikeRankMessage) intent
                            .getSerializableExtra("extra");
                    handleShowTimeRankMessage(showtimeLikeRankMessage);
                } else if ("com.bridavia.android.showtime.like.response".equals(action)) {
                    ShowtimeLikeServerMessage showtimeLikeServerMessage = (ShowtimeLikeServerMessage) intent
                            .getSerializableExtra("extra");
                    handleShowTimeLikeServerMessage(showtimeLikeServerMessage);
                } else {
                    RLog.error(TAG, "未处理的消息" + ", action: " + action + " ");
                }
            }
        }
    }

    /**
     * 进入房间结果回调
     * @param enterRoomResultMessage
     */
    protected abstract void handleEnterRoomResult(EnterRoomResultMessage enterRoomResultMessage);

    /**
     * 处理聊天返回
     * @param chatServerMessage
     */
    protected abstract void handleChatMessage(ChatServerMessage chatServerMessage);

    /**
     * 礼物回调
     * @param sendGiftServerMessage
     */
    protected abstract void handleGiftMessage(SendGiftServerMessage sendGiftServerMessage);

    /**
     * 抢沙发人选回调
     * @param sofaAuctionServerMessage
     */
    protected abstract void handleSofaAuction(SofaAuctionServerMessage sofaAuctionServerMessage);

    /**
     * 点赞消息
     * @param increaseLikeServerMessage
     */
    protected abstract void handleIncreaseLikeMessage(IncreaseLikeServerMessage increaseLikeServerMessage);

    /**
     * 点赞消息
     * @param likeServerMessage
     */
    protected abstract void handleLikeMessage(LikeServerMessage likeServerMessage);

    /**
     * 系统Info
     * @param systemNoticeServerMessage
     */
    protected abstract void handleSystemNotice(SystemNoticeServerMessage systemNoticeServerMessage);

    /**
     * 错误消息
     * @param errorMessage
     */
    protected abstract void handleErrorMessage(ErrorMessage errorMessage);

    /**
     * 处理弹幕
     * @param barrageServerMessage
     */
    protected abstract void handleDanmakMessage(BarrageServerMessage barrageServerMessage);

    /**
     * 处理开启/关闭点歌
     * @param switchSongVoteMessage
     */
    protected abstract void handleSongVoteSwitchMessage(SwitchSongVoteMessage switchSongVoteMessage);

    /**
     * 处理开启/关闭才艺
     * @param switchShowTimeMessage
     */
    protected abstract void handleShowTimeSwitchMessage(SwitchShowTimeMessage switchShowTimeMessage);

    /**
     * 点赞时间开始
     * @param showtimeStartMessage
     */
    protected abstract void handleShowTimeStartMessage(ShowtimeStartMessage showtimeStartMessage);

    /**
     * 点赞时间结束
     * @param showtimeEndMessage
     */
    protected abstract void handleShowTimeEndMessage(ShowtimeEndMessage showtimeEndMessage);

    /**
     * 处理才艺排行榜
     * @param showtimeLikeRankMessage
     */
    protected abstract void handleShowTimeRankMessage(ShowtimeLikeRankMessage showtimeLikeRankMessage);

    /**
     * Receives the payload of the com.bridavia.android.showtime.like.response action.
     */
    protected abstract void handleShowTimeLikeServerMessage(ShowtimeLikeServerMessage showtimeLikeServerMessage);

}
