/*
 * Runs a live room screen in one of two modes taken from the intent: watching a star's stream
 * through LivePlayer, or broadcasting from the camera through CameraStreamingManager. In both
 * modes a RoomPresenter holds the room state; it is bound, configured and started in onCreate,
 * then driven by onResume, onPause and finish. The presenter calls back through the RoomView
 * methods. Fragments reach the room through the support interfaces. Handler messages carry
 * timeouts, the double back press and player status codes, and EventBus events carry camera,
 * flash, link and report actions in from other views. finish releases the player or the streaming
 * manager and leaves the room, and an isFinished flag keeps that to a single pass.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nodemedia.LivePlayer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.bridavia.android.AVHelp.CameraPreviewFrameView;
import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.app.PhoneStateReceiver;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.presenter.RoomPresenter;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.event.AudioModeEvent;
import com.bridavia.android.sdk.event.DanmakToggleEvent;
import com.bridavia.android.sdk.event.EventMarker;
import com.bridavia.android.sdk.event.OpenUrlEvent;
import com.bridavia.android.sdk.event.PraiseCountEvent;
import com.bridavia.android.sdk.event.RemainLikeCountEvent;
import com.bridavia.android.sdk.event.RoomMessageEvent;
import com.bridavia.android.sdk.event.RoomStateEvent;
import com.bridavia.android.sdk.event.ShowLoginEvent;
import com.bridavia.android.sdk.event.UserSelectEvent;
import com.bridavia.android.sdk.event.VideoStateEvent;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.Stream;
import com.bridavia.android.sdk.model.StreamInfo;
import com.bridavia.android.sdk.model.SwitchCamerEvent;
import com.bridavia.android.sdk.model.SwitchFlashDrawalbeEvent;
import com.bridavia.android.sdk.model.ToggleSplashEvent;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.tcp.MessageCenter;
import com.bridavia.android.prefs.GiftGuidePrefs;
import com.bridavia.android.ui.liveshow.event.ChatListDecorator;
import com.bridavia.android.ui.liveshow.event.MemberCountEvent;
import com.bridavia.android.ui.liveshow.event.NoticeEvent;
import com.bridavia.android.ui.liveshow.event.RoomInfoChangeEvent;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;
import com.bridavia.android.ui.liveshow.gift.GiftSelectionFragment2;
import com.bridavia.android.utils.DialogFactory;
import com.bridavia.android.view.RoomView;
import com.bridavia.android.widget.ChatListContainer;
import com.bridavia.android.widget.VideoStateView;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 直播及观看播放界面
 *
 */
public class LiveShowActivityV2 extends FeatureVideoActivity implements CameraStreamingManager.StreamingSessionListener, ChatFragment.ChatFragmentSupport, NickClickListener,
        PraiseSupport, RoomSupport, GiftSelectionFragment2.GiftSendSupport, RoomView {

	private static final int INTERVAL_FULL_MEMBER = 2 * 60 * 1000;
	/**
	 * Upper bound on report text length; the watcher in report cuts longer input back to this many
	 * characters.
	 */
	private static final int MAX_REPORT_CONTENT = 50;
	/**
	 * Tag used to add the chat fragment and to find it again in onKeyDown and showShowEndedScreen.
	 */
	private static final String TAG_CHAT_FRAGMENT = "chat_fragment";

	private Dialog fullMemberDialog;

	private ChatListContainer chatListContainer;

	/**
	 * Replaced in onCreate by the intent's "show_mode" extra, and restored to this default when
	 * that extra is absent.
	 */
	private RoomMode mode = RoomMode.MODE_LIVE_SHOW;
	private Gift selectedGift;
	private Stream streamInfo;
	private int starUserId;
	private long starLikeCount;

	/**
	 * Last like count from updateLikeCount, never negative; getRemainLikeCount returns it.
	 */
	private int remainLikeCount;
	private boolean isRoomMemberFull;

	/**
	 * 被观看的直播是否已经开始
	 */
	private boolean showStarted;
	/**
	 * 是否已经获取到直播的点赞数
	 */
	private boolean isCollectLikeCount;

	private PopupWindow mNickPopup;
	RoomPresenter roomPresenter = new RoomPresenter();


	private static final String TAG_PRE_SHOW_FRAG = "PreBeginShowFragment";
	private static final String TAG_SHOW_ENDED_FRAG = "SHOW ENDED FRAGMENT";

	/**
	 * Handled in handleMessage: the exit notice appears only if the app state still says the room
	 * was not entered.
	 */
	private static final int MESSAGE_ENTER_ROOM_TIME_OUT = 308;
	/**
	 * Posted 3000 ms after the first back press; handling it clears isSureExit, which ends the
	 * double-press window.
	 */
	private static final int MESSAGE_SURE_EXIT = 309;
	private static final int MESSAGE_SEND_SHOWTIME_LIKE = 310;

	FrameLayout VedioContainer;//视频显示容器
	SurfaceView sv;

	float srcWidth;
	float srcHeight;
	DisplayMetrics dm;

	/**
	 * Returned by isReady(); startStreaming goes live only while it is true.
	 */
	boolean isReady = false;
	boolean isStart = false;
	private boolean isFinished = false;
	/**
	 * Fed RESUME in onResume and PAUSE in onPause; bindUntilEvent uses it to end Rx streams at one
	 * of those events.
	 */
	private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
	private Timer timer = new Timer();

	/**
	 * Delay in ms before startPlay runs; startPlayDelayed clamps every delay to this value.
	 */
	private static final long DELAY_ONRESUME_TIME = 1000;
	public static final int MAX_PROGRESS = 1000;
	/**
	 * Starts true to match the back camera chosen in initpili; the flash toggle checks it, and a
	 * successful camera switch flips it.
	 */
	private boolean isBackCamear = true;

	private boolean isFlashOn = false;
	boolean isPlaying;

	private ShowTimeStatus showTimeStatus = new ShowTimeStatus();
	boolean isStreaming = false;
	protected boolean onResumed = false;
	protected long onResumeTime = 0;
	private boolean shouldStartPlayOnResume = false;

	/**
	 * Set by the first back press in watch mode, so that a second press within 3000 ms falls
	 * through to the default key handling.
	 */
	private boolean isSureExit = false;
	/**
	 * Cleared once the player reports code 1001 in handleMessage.
	 */
	boolean livePlayerNotConnected = true;

	private ChatClickListener chatClickListener = new LiveShowChatClickListener(this);

	private int likeCountObtained;

	private boolean isFirstBuffing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG is assigned after super.onCreate, so any logging done inside the superclass's
		// onCreate happens before this class's tag is set.
		super.onCreate(savedInstanceState);
		TAG = LiveShowActivityV2.class.getSimpleName();

		setContentView(R.layout.ac_room_v2);
		EventBus.getDefault().register(this);

		// Keeps the screen on for as long as the room is open; onDestroy clears the flag again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GiftGuidePrefs.reset();
		GiftGuidePrefs.record("ONCREATE", System.currentTimeMillis());
		RLog.error(TAG, "onCreate");


		Intent singleIntent = getIntent();
		// Both extras are cast straight to RoomMode and Stream; the stream may be null, and
		// startNodeMedia or initpili then fetch it by user id.
		mode = (RoomMode) singleIntent.getSerializableExtra("show_mode");
		streamInfo = (Stream) singleIntent.getSerializableExtra("stream");

		if (mode == null) {
			mode = RoomMode.MODE_LIVE_SHOW;
		}

		if (mode == RoomMode.MODE_LIVE_SHOW) {
			// In watch mode the star id comes from the "user_id" extra, with -1 meaning missing.
			// The player surface is set up before that check, so it already exists even when the
			// activity finishes right after.
			starUserId = singleIntent.getIntExtra("user_id", -1);
			initNodeMedia();
			// The saved state is read only when the intent had no id, which lets the room be
			// rebuilt after the process is recreated.
			if (starUserId == -1 && savedInstanceState != null) {
				RLog.debug(TAG, "!!!　read savedInstanceState !!!");
				starUserId = savedInstanceState.getInt("user_id");
			}

			if (starUserId == -1) {
				ToastUtils.show(this, "无法进入房间，缺少必要的参数");
				finish();

				return;
			}

			// Only watch mode registers the phone state receiver;
			// unregisterPhoneStateBroadcastReceiver skips the call when none was registered.
			registerPhoneStateBroadcastReceiver();
		} else if (mode == RoomMode.MODE_START_SHOW) {
			try {
				// A broadcaster streams as themselves, so the session's id is used. If reading it
				// throws, the "user_id" extra is used instead.
				starUserId = ShowApplication.getSessionManager().getId();
			} catch (Exception e) {
				RLog.error(TAG, "onCreate: staruserid wei null");
				starUserId = singleIntent.getIntExtra("user_id", -1);
			}

			// Must run before showPreShowScreen, which hands mCameraStreamingManager to the
			// pre-show fragment.
			initpili(streamInfo);

		}

		// The presenter is bound and configured with mode and star id before the views are built
		// and before start is called.
		roomPresenter.bindView(this);
		roomPresenter.setMode(mode);
		roomPresenter.setStarUserId(starUserId);

		// Attaches the public chat adapter to this activity before any fragment reads it through
		// getChatAdapter.
		roomPresenter.getPublicChatAdapter().attach(this);


		boolean signedProtocol = singleIntent.getBooleanExtra("have signed protocol", false);

		roomPresenter.setSignedProtocol(signedProtocol);

		// Sticky events posted by an earlier room would be delivered to views and fragments as
		// they register, so they are cleared before initViews builds any of them.
		removeStickyEvent();

		initViews();

		// The room is started only after the views exist, so the presenter's first callbacks have
		// views to update.
		roomPresenter.start();

		if (mode == RoomMode.MODE_START_SHOW) {
			showPreShowScreen();
		}

		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.anim_stay);

		if (mode == RoomMode.MODE_LIVE_SHOW) {
			// Playback starts after a fixed delay instead of at once, by way of startPlayDelayed.
			startPlayDelayed();
		}
	}

	@Override
	protected void onResume() {
		RLog.error(TAG, "onResume");
		// Sets the playing state again on return, but only if the player had already connected
		// (code 1001).
		if (isPlaying && mode == RoomMode.MODE_LIVE_SHOW) {
			changeVideoStateView(VideoStateView.STATE_PLAYING);
		}
		// Saved for startPlayDelayed's delay calculation.
		onResumeTime = System.currentTimeMillis();

		super.onResume();
		lifecycleSubject.onNext(ActivityEvent.RESUME);
		if (mode == RoomMode.MODE_START_SHOW) {
			// In broadcast mode the camera is resumed here and paused in onPause and onStop.
			mCameraStreamingManager.resume();
		}

		if (shouldStartPlayOnResume) {
			shouldStartPlayOnResume = false;
			startPlayDelayed();
		}

		onResumed = true;
		roomPresenter.resume();
		if (mode == RoomMode.MODE_START_SHOW) {
			// Starts the periodic streaming check; it is bound to PAUSE, so each resume/pause
			// cycle has only one check running.
			checkIsStreaming();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleSubject.onNext(ActivityEvent.PAUSE);

		RLog.error(TAG, "onPause");
		onResumed = false;
		if (mode == RoomMode.MODE_START_SHOW) {
			mCameraStreamingManager.pause();
		}

		roomPresenter.pause();

		// Leaving while the pre-show fragment is still on screen closes the room rather than
		// keeping a paused preview.
		if (mode == RoomMode.MODE_START_SHOW && isPreview()) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the camera; stopPreview does nothing when no streaming manager exists, so watch
		// mode passes through too.
		stopPreview(null);
	}

	@Override
	protected void onDestroy() {
		RLog.error(TAG, "onDestroy");
		super.onDestroy();

		// Drops every pending message and runnable on the handler, including a delayed startPlay,
		// the 1128 play timeout and the back-press reset, so none of them runs after destroy.
		handler.removeCallbacksAndMessages(null);

		unregisterPhoneStateBroadcastReceiver();
		EventBus.getDefault().unregister(this);
		roomPresenter.destroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		RLog.debug(TAG, "onActivityResult");

		// Only requests 505 and 506 with RESULT_OK restart the presenter, refresh the private chat
		// list and reload the room.
		if (requestCode == 505 && resultCode == Activity.RESULT_OK
				|| requestCode == 506 && resultCode == Activity.RESULT_OK) {
			roomPresenter.start();
			roomPresenter.getPrivateChatAdapter().notifyDataChanged();
			roomPresenter.reloadRoom();
			hideKeyBoard();
		}
	}

	/**
	 * Removes each sticky event type the room uses, so a new room does not start from the last
	 * room's state.
	 */
	private void removeStickyEvent() {
		EventBus.getDefault().removeStickyEvent(ChatListDecorator.class);
		EventBus.getDefault().removeStickyEvent(EventMarker.class);
		EventBus.getDefault().removeStickyEvent(RoomStateEvent.class);
		EventBus.getDefault().removeStickyEvent(DanmakToggleEvent.class);
		EventBus.getDefault().removeStickyEvent(AudioModeEvent.class);
		EventBus.getDefault().removeStickyEvent(RoomInfoChangeEvent.class);
		EventBus.getDefault().removeStickyEvent(ShowStarChangeEvent.class);
		EventBus.getDefault().removeStickyEvent(RoomMessageEvent.class);
		EventBus.getDefault().removeStickyEvent(MemberCountEvent.class);
	}

	@Override
	public void finish() {
		RLog.error(TAG, "finish");
		// Teardown depends on the mode: a broadcaster's streaming manager is destroyed, while a
		// viewer's player loses its surface and delegate and is stopped.
		isStart = false;
		if (mode == RoomMode.MODE_START_SHOW) {
			if (mCameraStreamingManager != null) {
				mCameraStreamingManager.destroy();
			}
		} else {
			LivePlayer.setUIVIew(null);
			LivePlayer.setDelegate(null);
			LivePlayer.stopPlay();
		}
		// finish can be called from dialogs, events and lifecycle code; this flag lets stopPlay or
		// roomPresenter.leave run only on the first call.
		if (!isFinished) {
			if (mode == RoomMode.MODE_LIVE_SHOW) {
				stopPlay();
			} else {
				roomPresenter.leave();
			}
			isFinished = true;
		}


		// The presenter is stopped on every call, after the mode-specific teardown.
		roomPresenter.stop();
		super.finish();
		getActivity().overridePendingTransition(R.anim.anim_stay, R.anim.out_to_right);
	}

	/**
	 * 返回键：先收起聊天扩展面板；开播时弹出退出确认框；观看时需连按两次才退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open extra panel in the chat fragment takes the back press first and is closed
			// instead of leaving the room.
			Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_CHAT_FRAGMENT);
			if (f != null && f instanceof ChatFragment) {
				ChatFragment fragment = (ChatFragment) f;
				if (fragment.isRoomExtraVisible()) {
					fragment.hideRoomExtra();
					return true;
				}
			}

			// A broadcaster always gets a confirmation dialog, and the press is consumed.
			if (mode == RoomMode.MODE_START_SHOW) {
				ensureExitRoom();
				return true;
			}

			// The first press in watch mode only shows a toast and arms MESSAGE_SURE_EXIT; a
			// second press within 3000 ms reaches super.onKeyDown.
			if (!isSureExit) {
				isSureExit = true;
				ToastUtils.show(getActivity(), "再按一次退出直播间");
				handler.sendEmptyMessageDelayed(MESSAGE_SURE_EXIT, 3000);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		// Hides the loading animation; the chat fragment is added only in watch mode.
		showLoading(false);
		if (mode == RoomMode.MODE_LIVE_SHOW) {
			initTheThreeFragments();
		}

	}

	@Override
	public void initTheThreeFragments() {
		// ChatFagment
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction supportTransaction = supportFragmentManager.beginTransaction();
		supportTransaction.replace(R.id.fl_chat_container, new ChatFragment(), TAG_CHAT_FRAGMENT);

		// commitAllowingStateLoss lets the transaction commit even after the state has been saved,
		// at the cost of losing it if the activity is later restored.
		supportTransaction.commitAllowingStateLoss();
	}

	protected void showNoticeDialog(final Activity activity) {
		EasyDialog.Builder builder = DialogFactory.createDialog(activity);
		// The confirm button closes the activity that was passed in, not this one.
		builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.build().show();
	}

	@Override
	public void showEnterRoomTimeOut() {
		noticeExit(getString(R.string.toast_enter_room_time_out));
	}

	@Override
	public void noticeExit(int strId) {
		noticeExit(getString(strId));
	}

	private void noticeExit(String msg) {
		// The presenter is stopped while the notice is shown. Retry starts it again and closes the
		// dialog; cancel finishes the room.
		roomPresenter.stop();
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog_room_notice_exit);
		final Dialog dialog = builder.build();

		TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_message);
		TextView tvRetry = (TextView) dialog.findViewById(R.id.tv_retry);
		TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

		tvMsg.setText(msg);

		tvRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				roomPresenter.start();
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Nothing is shown once finish has run, which keeps a dialog from appearing on a closing
		// activity.
		if (!isFinished) {
			dialog.show();
		}
	}

	public void ensureExitRoom() {
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog_exit_room_ensure);
		// Confirming goes through finish, so the room is left and the streaming manager destroyed.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				finish();
			}
		});
		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.build();

		if (!isFinished) {
			dialog.show();
		}
	}

	@Override
	public void startPlayDelayed() {
		RLog.error(TAG, "startPlayDelayed");
		// The elapsed time since onResume is forced into the range [1000, 1000]. A gap of 300 ms
		// becomes max(300, 1000) = 1000, and a gap of 5000 ms becomes min(5000, 1000) = 1000, so
		// the delay is always DELAY_ONRESUME_TIME.
		long deltaTime = System.currentTimeMillis() - onResumeTime;
		deltaTime = Math.max(deltaTime, DELAY_ONRESUME_TIME);
		deltaTime = Math.min(deltaTime, DELAY_ONRESUME_TIME);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startPlay();
			}
		}, deltaTime);
	}

	final void startPlay() {
		RLog.error(TAG, "startPlay");
		// A delayed start that lands after finish is ignored.
		if (!isFinished) {
			GiftGuidePrefs.record("START PLAY", System.currentTimeMillis());
			startNodeMedia();
		}
	}

	private void startNodeMedia() {
		// When the intent carried no Stream, the stream description of the room's star is
		// fetched here. A failed fetch leaves s null.
		if (streamInfo == null) {
			String s = null;
			try {
				s = ShowApplication.getSdkClient().getStreamJson(starUserId);
			} catch (NetworkException e) {
				e.printStackTrace();
			} catch (ResponseCodeException e) {
				e.printStackTrace();
			}
			Gson gson1 = new GsonBuilder().create();
			// 返回内容含推流密钥，不写入日志
			RLog.error("streaninfo", s != null ? "stream info loaded" : "stream info missing");
			// Gson returns null for null input, so a failed fetch reaches the null check below,
			// shows a toast and finishes.
			StreamInfo streamInfo1 = gson1.fromJson(s, StreamInfo.class);
			if (streamInfo1 == null) {
				ToastUtils.show(this, "无法进入房间，缺少必要的参数");
				finish();
				return;
			}
			// Copies the fields the player and publisher need, including the publish rtmp host and
			// the live hdl host, into a Stream.
			streamInfo = new Stream(streamInfo1.id, streamInfo1.title, streamInfo1.hub, streamInfo1.publishKey, streamInfo1.publishSecurity,
					streamInfo1.hosts.publish.rtmp, streamInfo1.hosts.live.hdl);
		}
		LivePlayer.startPlay("http://" + streamInfo.hdl + "/" + streamInfo.hub + "/" + streamInfo.title + ".flv");
		RLog.error(TAG + "播放地址：", "http://" + streamInfo.hdl + "/" + streamInfo.hub + "/" + streamInfo.title + ".flv");
		// Message 1128 arrives 10000 ms after playback starts and runs the play timeout check.
		handler.sendEmptyMessageDelayed(1128, 10000);
	}

	@Override
	public void stopPlay() {
		super.stopPlay();
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
			// Posted from elsewhere when entering the room takes too long; the notice appears only
			// if the app state still says the room was not entered.
			case MESSAGE_ENTER_ROOM_TIME_OUT://进入房间超时
				if (!ShowApplication.getAppState().entered) {
					noticeExit(getString(R.string.toast_enter_room_time_out));
				}

				break;

			case MESSAGE_SURE_EXIT:
				isSureExit = false;
				break;
			// 以下为播放器回调的播放状态
			case 1000:
				RLog.error("vedio", "正在连接视频");
				break;
			// The only status that marks the video as playing: it sets the playing view state,
			// isPlaying, and the connected flag.
			case 1001:
				changeVideoStateView(VideoStateView.STATE_PLAYING);
				isPlaying = true;
				livePlayerNotConnected = false;
				RLog.error("vedio", "视频连接成功");
				break;
			case 1002:
				RLog.error("vedio", "视频连接失败");
				break;
			case 1003:
				RLog.error("vedio", "视频开始重连");
				break;
			case 1100:
				RLog.error("vedio", "缓冲区为空");
				break;
			case 1101:
				RLog.error("vedio", "正在缓冲");
				break;
			case 1102:
				RLog.error("vedio", "缓冲区已满");
				break;
			case 1103:
				RLog.error("vedio", "接收到EOF");
				break;
			case 1104: {
				RLog.error("vedio", "得到视频的宽高值");
				Bundle bundle = msg.getData();
				// The player sends the size as "WIDTHxHEIGHT" under key "msg"; for example,
				// "640x360" gives srcWidth 640 and srcHeight 360 before the surface is resized.
				String resolution = bundle.getString("msg");
				String[] s = resolution.split("x");
				srcWidth = Integer.valueOf(s[0]);
				srcHeight = Integer.valueOf(s[1]);
				doVideoFix();
				break;
			}
			// 开始播放10秒后的超时处理
			case 1128:
				// The timeout check runs on a new thread, off the handler's thread.
				new Thread(new PlayTimeoutRunnable(this)).start();
				break;
			default:
				break;
		}
		// Every message, handled here or not, is also passed to the superclass handler.
		return super.handleMessage(msg);
	}

	private void checkVersion() {

	}

	@Override
	public void updateLikeCount(int likeCount) {
		// A negative count is stored as 0.
		if (likeCount < 0) {
			likeCount = 0;
		}

		if (this.remainLikeCount != likeCount) {
			this.remainLikeCount = likeCount;
		}

		// While the show-time status is STA_STARTED, listeners get a fixed 99 rather than the
		// stored count, which stays unchanged; otherwise they get the stored count.
		if (showTimeStatus != null && showTimeStatus.status == ShowTimeStatus.STA_STARTED) {
			EventBus.getDefault().post(new RemainLikeCountEvent(99));
		} else {
			EventBus.getDefault().post(new RemainLikeCountEvent(remainLikeCount));
		}
	}

	@Override
	public void updateStarLikeCount(long likeCount) {
		EventBus.getDefault().post(new PraiseCountEvent(likeCount));
	}

	@Override
	public void handleMaxLikeCount(Integer curr, Integer max) {
		// The server's maximum replaces the default of 10 when given; a null current count counts
		// as 0. For example, curr 10 with max 10 sets hasReachMaxApproveNum. Nothing in this
		// method clears that flag again.
		if (max != null) {
			MAX_APPROVE_NUM = max;
		}

		int i = curr == null ? 0 : curr;
		if (i >= MAX_APPROVE_NUM) {
			hasReachMaxApproveNum = true;
		}
	}

	private void increaseOneLikeWhenFirstIn() {
		// Adds one like only for a logged-in user who has not yet received any likes.
		if (isLogined() && likeCountObtained == 0) {
			roomPresenter.increaseLikeCount();
		}
	}

	@Override
	public void showFullMemberDialog() {
		UserProfile account = ShowApplication.getSessionManager().getProfile();
		// Yellow or purple VIP accounts skip the full-room dialog and keep watching.
		if (account != null && (account.isYellowVip || account.isPurpleVip)) {
			// VIP不受房间人数限制
			return;
		}
		// The dialog is built once and reused, and is shown again only if it is not already on
		// screen.
		if (fullMemberDialog == null) {
			EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog);
			builder.setTitle("房间人数已达上限");
			builder.setMessage("成为VIP可继续观看");
			// The positive button is labelled cancel and leaves the room; the negative button
			// offers VIP and asks a logged-out user to log in.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});

			builder.setNegativeButton("成为VIP", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!ShowApplication.getSessionManager().hasProfile()) {
						// 未登陆，去登陆
						showLoginDialog();
					}
					dialog.dismiss();
				}
			});

			fullMemberDialog = builder.build();
		}

		// Closes the bottom dialog first so it does not sit on top of the notice.
		if (bottomDialog != null) {
			bottomDialog.dismissAllowingStateLoss();
		}
		// 停止播放
		if (!fullMemberDialog.isShowing()) {
			fullMemberDialog.show();
		}
		// Playback and the presenter stop whether or not the dialog was already showing.
		stopPlay();
		roomPresenter.stop();
	}

	@Override
	public void changeVideoStateView(int status) {
		super.changeVideoStateView(status);

		switch (status) {
			// Each of statuses 0, 1 and 2 is posted to listeners as the same value; other statuses
			// are not posted.
			case 0:
				EventBus.getDefault().post(new VideoStateEvent(0));
				break;
			case 1:
				EventBus.getDefault().post(new VideoStateEvent(1));
				break;
			case 2:
				EventBus.getDefault().post(new VideoStateEvent(2));
				break;
			default:
				break;
		}

		// Any status other than 1 hides the loading view and clears isFirstBuffing. Status 1 shows
		// it only while isFirstBuffing is set and the room is not in audio mode.
		if (status != 1) {
			showLoading(false);
			isFirstBuffing = false;
		} else if (isFirstBuffing && isVideoMode()) {
			showLoading(true);
		}
	}

	private SimpleDraweeView simpleDraweeView;

	@Override
	public void showLoading(boolean show) {
		// The view is looked up and its animated drawable controller set on first use only; later
		// calls just toggle visibility.
		if (simpleDraweeView == null) {
			simpleDraweeView = (SimpleDraweeView) findViewById(R.id.gif_loading);
			// Builds a "res" scheme URI whose path is the drawable's resource id, which Fresco
			// loads as a local resource.
			Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.room_loading)).build();
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
			simpleDraweeView.setController(controller);
		}
		if (show) {
			simpleDraweeView.setVisibility(View.VISIBLE);
		} else {
			simpleDraweeView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isReady() {
		RLog.error("eeeeeeee", "" + isReady);
		return isReady;
	}


	@Override
	public void refreshUserCoint(Integer userCurrent, Long coin) {
		Integer id = ShowApplication.getSessionManager().getId();
		// The coin balance is updated only when the event's user matches the session user and a
		// coin value is present.
		if (userCurrent != null && id != null && userCurrent.equals(id) && coin != null) {
			ShowApplication.getSessionManager().setCoin(coin);
			RLog.debug(TAG, "refresh user coin: " + ShowApplication.getSessionManager().getCoin());
			ShowApplication.getAppState().updateCoin();
		}
	}

	private void showPreShowScreen() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// The pre-show fragment gets the streaming manager built in initpili, so that must already
		// have run.
		transaction.replace(R.id.fl_pre_show_container, new PreBeginShowFragment2(mCameraStreamingManager), TAG_PRE_SHOW_FRAG);

		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hidePreShowScreen() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		Fragment frag = supportFragmentManager.findFragmentByTag(TAG_PRE_SHOW_FRAG);
		// Commits only when the pre-show fragment is present.
		if (frag != null) {
			transaction.remove(frag);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void showShowEndedScreen() {
		ChatFragment f = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT_FRAGMENT);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The ended screen takes over the pre-show container, and any open info dialog or rank in
		// the chat fragment is closed.
		transaction.replace(R.id.fl_pre_show_container, new ShowEndedFragment(), TAG_SHOW_ENDED_FRAG);
		if (f != null) {
			f.hideInfoDialog();
			f.hideRank();
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hideShowEndedScreen() {
		Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_SHOW_ENDED_FRAG);
		getSupportFragmentManager().beginTransaction().remove(f)
				.commitAllowingStateLoss();
	}

	private boolean isMute = false;

	public void muteSound(View view) {
		((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, !isMute);
		isMute = !isMute;
	}

	@Override
	public void onNickClick(User user) {
		if (user != null) {
			// A null user is ignored; otherwise listeners are told which user was picked.
			EventBus.getDefault().post(new UserSelectEvent(user));
		}
	}

	final void dismissPopup() {
		if (mNickPopup != null) {
			mNickPopup.dismiss();
			mNickPopup = null;
		}
	}

	private View.OnClickListener onPopupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissPopup();
		}
	};

	@Override
	public void report(final Integer userId, final String nick) {
		// A logged-out user gets a login tip and no dialog; a null user id or nick makes the call
		// do nothing.
		if (!ShowApplication.getSessionManager().hasProfile()) {
			ToastUtils.showLoginTip((Context) getActivity());
			return;
		}
		if (userId == null || nick == null) {
			return;
		}
		final Dialog reportDialog = new EasyDialog.Builder(getActivity(), R.layout.dialog_report).build();

		TextView reporter = (TextView) reportDialog.findViewById(R.id.tv_reporter);
		TextView beReported = (TextView) reportDialog.findViewById(R.id.tv_be_reported);
		final EditText reportContent = (EditText) reportDialog.findViewById(R.id.et_report_content);
		final EditText contact = (EditText) reportDialog.findViewById(R.id.et_contact);
		Button submit = (Button) reportDialog.findViewById(R.id.btn_submit);
		ImageView close = (ImageView) reportDialog.findViewById(R.id.iv_close);

		reportContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input longer than 50 characters is cut back to the first 50, and the cursor is
				// put at the end. For example, a 60-character paste keeps 50. The setText call
				// fires this watcher again, but at 50 characters nothing changes.
				if (s.length() > MAX_REPORT_CONTENT) {
					ToastUtils.show((Context) getActivity(), "最多支持" + MAX_REPORT_CONTENT + "个字");
					reportContent.setText(s.subSequence(0, MAX_REPORT_CONTENT));
					reportContent.setSelection(MAX_REPORT_CONTENT);
				}
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportDialog.dismiss();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String s = reportContent.getText().toString();
				String c = contact.getText().toString();
				// Report text is required; the contact field may be left empty.
				if (TextUtils.isEmpty(s)) {
					ToastUtils.show(getActivity(), "举报内容不能为空");
					return;
				}

				doReport(userId, s, c);
				reportDialog.dismiss();
			}
		});

		reporter.setText(ShowApplication.getSessionManager().getNick());
		beReported.setText(nick);

		reportDialog.show();
	}

	final void doReport(Integer userId, String content, String c) {
		// The report is sent by a ReportTask, created new for each submit.
		ReportTask reportTask = new ReportTask(this, userId, content, c);
		reportTask.execute();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public int getStarUserId() {
		return starUserId;
	}

	@Override
	public RoomInfo getRoomInfo() {
		return roomPresenter.getRoomInfo();
	}

	@Override
	public Star getShowStar() {
		return roomPresenter.getShowStar();
	}

	@Override
	public MessageCenter getMessageCenter() {
		return roomPresenter.getMessageCenter();
	}

	@Override
	public boolean hasEnteredRoom() {
		return ShowApplication.getAppState().entered;
	}

	@Override
	public int getVideoState() {
		return getVideoStateViewStatus();
	}

	@Override
	public RoomMode getRoomMode() {
		return mode;
	}

	@Override
	public boolean isVideoStarted() {
		return !isStoped();
	}

	@Override
	public int getDanmakOpenFlag() {
		return roomPresenter.getDanmakOpenFlag();
	}

	@Override
	public boolean checkConnection() {
		return roomPresenter.checkConnection();
	}

	@Override
	public ChatAdapter getChatAdapter(int id) {
		ChatAdapter adapter = null;
		// Id 1 gives the public chat adapter and 2 the private one; any other id gives null.
		switch (id) {
			case 1:
				adapter = roomPresenter.getPublicChatAdapter();
				break;
			case 2:
				adapter = roomPresenter.getPrivateChatAdapter();
				break;
			default:
				break;
		}
		return adapter;
	}

	@Override
	public GiftReceiverAdapter getGiftReiceiverAdapter() {
		return roomPresenter.getGiftReceiverAdapter();
	}

	@Override
	public GiftReceiverAdapter getPrivateReiceiverAdapter() {
		return roomPresenter.getPrivateReceiverAdapter();
	}

	@Override
	public Star getStar() {
		return roomPresenter.getShowStar();
	}

	@Override
	public int getRoomType() {
		RoomInfo info = roomPresenter.getRoomInfo();
		// Returns 0 when there is no room info or it has no show type.
		return info != null && info.showtype != null ? info.showtype.intValue() : 0;
	}

	@Override
	public void sendGift(Gift gift, int count, User target) {
		roomPresenter.sendGift(gift, count, target);
	}

	@Override
	public void onGiftSelected(Gift gift) {
		this.selectedGift = gift;
	}

	@Override
	public Gift getSelectedGift() {
		return selectedGift;
	}

	@Override
	public int getRemainLikeCount() {
		return remainLikeCount;
	}

	@Override
	public void showNoticeDialog() {
		showNoticeDialog(getActivity());
	}

	@Override
	public void showShortToast(String s) {
		ToastUtils.show(this, s);
	}

	@Override
	public void showShortToast(int id) {
		ToastUtils.show(this, getString(id));
	}

	@Override
	public void showLongToast(String s) {
		ToastUtils.showLong(this, s);
	}

	@Override
	public void showLongToast(int id) {
		ToastUtils.showLong(this, getString(id));
	}

	CameraStreamingManager mCameraStreamingManager;

	StreamingProfile mProfile;


	@Override
	public void stopStreadming() {
		mCameraStreamingManager.stopStreaming();
	}

	@Override
	public void startStreaming() {
		// Streaming starts on a background thread only when isReady is set; otherwise the room
		// closes with a failure toast.
		if (isReady) {
			new Thread(new StartStreamingRunnable(this)).start();
		} else {
			ToastUtils.show(this, "直播失败");
			finish();
		}
	}

	// 开播期间定时检查推流状态，页面暂停时停止检查
	private void checkIsStreaming() {
		// Emits every 8 s until the next PAUSE. throttleFirst lets through at most one tick per 8
		// s, and retry(1) resubscribes once after the first error before it reaches
		// StreamingCheckObserver.
		Observable.interval(8L, TimeUnit.SECONDS).compose(this.<Long>bindUntilEvent(ActivityEvent.PAUSE)).throttleFirst(8L, TimeUnit.SECONDS)
				.map(new StreamingCheckMapper(this)).map(new StreamingStateMapper(this)).retry(1).subscribe(new StreamingCheckObserver(this));
	}

	private void initpili(Stream streamInfo) {
		String s = null;
		// With no Stream in the intent, the broadcaster's own stream description is fetched. Gson
		// turns a failed fetch into null, which ends in a toast and finish.
		if (streamInfo == null) {
			try {
				s = ShowApplication.getSdkClient().getStreamJson(ShowApplication.getSessionManager().getId());
			} catch (NetworkException e) {
				e.printStackTrace();
			} catch (ResponseCodeException e) {
				e.printStackTrace();
			}

			Gson gson = new GsonBuilder().create();
			// 返回内容含推流密钥，不写入日志
			RLog.error("streamInfo:", s != null ? "stream info loaded" : "stream info missing");
			StreamInfo streamInfo1 = gson.fromJson(s, StreamInfo.class);
			if (streamInfo1 == null) {
				ToastUtils.show(this, "直播失败");
				finish();
				return;
			}
			streamInfo = new Stream(streamInfo1.id, streamInfo1.title, streamInfo1.hub, streamInfo1.publishKey, streamInfo1.publishSecurity, streamInfo1.hosts.publish.rtmp, streamInfo1.hosts.live.hdl);
		}

		// Rebuilds the stream description as a JSON-like text of id, title, hub, publish key,
		// publish security and rtmp host, which JSONObject parses below.
		s = "{id:" + streamInfo.id + ",title:" + streamInfo.title + ",hub:" + streamInfo.hub + ",publishKey:" + streamInfo.publishKey + ",publishSecurity:" + streamInfo.publishSecurity + ",hosts:{publish:{rtmp:" + streamInfo.rtmp + "}}}";
		AspectFrameLayout previewSizeFrameLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
		// The preview layout is set to fill the whole area.
		previewSizeFrameLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
		CameraPreviewFrameView cameraPreviewFrameView =
				(CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(s);
			RLog.error("eeeeeeee", "stream id: " + streamInfo.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If parsing fails, the user is asked to log in again and the room closes without a
		// streaming manager.
		if (jsonObject == null) {
			ToastUtils.show(this, "非法参数，请重新登陆");
			EventBus.getDefault().post(new ShowLoginEvent());
			finish();
		} else {
			StreamingProfile.Stream stream = new StreamingProfile.Stream(jsonObject);

			mProfile = new StreamingProfile();
			mProfile.setStream(new StreamingProfile.Stream(jsonObject));
			// The quality and size levels are passed to the library as given.
			mProfile.setVideoQuality(12)
					.setAudioQuality(10)
					.setEncodingSizeLevel(2)
					.setStream(stream);

			CameraStreamingSetting setting = new CameraStreamingSetting();
			setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
					.setContinuousFocusModeEnabled(true)
					.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
					.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);


			// SDK levels above 17 use hardware video and audio encoding; older ones use software
			// for both.
			if (Build.VERSION.SDK_INT > 17) {
				mCameraStreamingManager = new CameraStreamingManager(getActivity(), previewSizeFrameLayout, cameraPreviewFrameView, CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC); // hw codec
			} else {
				mCameraStreamingManager = new CameraStreamingManager(getActivity(), previewSizeFrameLayout, cameraPreviewFrameView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC); // sw codec
			}

			mCameraStreamingManager.prepare(setting, mProfile);
			mCameraStreamingManager.setNativeLoggingEnabled(true);
			// The state handler receives the streaming state changes for this manager.
			mCameraStreamingManager.setStreamingStateListener(new StreamingStateHandler(this));
		}
	}


	@Override
	public boolean onRecordAudioFailedHandled(int code) {
		// When audio recording fails, the manager switches to software video encoding and starts
		// streaming again, and reports the failure as handled.
		mCameraStreamingManager.updateEncodingType(CameraStreamingManager.EncodingType.SW_VIDEO_CODEC); // software codec
		mCameraStreamingManager.startStreaming();
		RLog.error("onRecordAudioFailedHandled", "onRestartStreamingHandled");
		return true;
	}

	@Override
	public boolean onRestartStreamingHandled(int code) {
		RLog.error("CameraStreamingManager", "onRestartStreamingHandled");
		// Reports the result of the restart attempt back to the library.
		return mCameraStreamingManager.startStreaming();
	}

	@Override
	public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
		return null;
	}

	public void onEventMainThread(SwitchCamerEvent event) {
		// An active flash is turned off before switching cameras; the flag is cleared only if that
		// succeeds.
		if (isFlashOn) {
			if (!mCameraStreamingManager.turnLightOff()) {
			} else {
				isFlashOn = false;
			}
		}

		// isBackCamear flips only when the switch succeeds, so it tracks the camera actually in
		// use.
		if (mCameraStreamingManager.switchCamera()) {
			isBackCamear = !isBackCamear;
		}
	}

	public void onEventMainThread(ToggleSplashEvent event) {
		// The flash is toggled only on the back camera; on the front camera the user gets a tip
		// instead.
		if (!isBackCamear) {
			ToastUtils.show(LiveShowActivityV2.this, getString(R.string.tip_flash));
		} else {
			if (isFlashOn) {//已经打开，将其关闭
				// A failed toggle leaves the flag false, shows a toast and returns without
				// posting, so the icon is not updated.
				if (!mCameraStreamingManager.turnLightOff()) {
					isFlashOn = false;
					ToastUtils.show(LiveShowActivityV2.this, "关闭失败");
					return;
				}
				isFlashOn = false;
			} else {
				if (!mCameraStreamingManager.turnLightOn()) {
					ToastUtils.show(LiveShowActivityV2.this, "打开失败");
					isFlashOn = false;
					return;
				}
				isFlashOn = true;
			}
			// Tells listeners the new flash state so they can update the flash icon.
			EventBus.getDefault().post(new SwitchFlashDrawalbeEvent(isFlashOn));
		}

	}

	@Override
	public void leaveRoom() {
		RLog.error(TAG, "leaveRoom");
		finish();
	}

	@Override
	public void showMessageIwasKickout(String byWho) {
		ToastUtils.show(getActivity(), getString(R.string.room_been_kick_out, byWho));
	}

	@Override
	public void showLoginDialog() {
		showLoginDialog2();
	}

	/**
	 * 打开事件中的链接
	 *
	 * @param event
	 */
	public void onEventMainThread(OpenUrlEvent event) {
		// Opens the event's URL in whatever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.url));
		startActivity(intent);
	}

	public void onEventMainThread(NoticeEvent event) {
		// A report request from another view opens the same report dialog as report().
		report(event.userId, event.nick);
	}

	private long increaseLikeCountInterval = 60000L;

	/**
	 * Default like limit; handleMaxLikeCount overwrites it with the server's maximum.
	 */
	private int MAX_APPROVE_NUM = 10;
	private boolean hasReachMaxApproveNum = false;
	private int approveProgress = 0;

	private int showtimePriasStore = 0;


	private PhoneStateReceiver phoneStateReceiver;

	final void registerPhoneStateBroadcastReceiver() {
		phoneStateReceiver = new PhoneStateReceiver();
		// Listens for phone state changes and for outgoing calls.
		IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(phoneStateReceiver, filter);
	}

	final void unregisterPhoneStateBroadcastReceiver() {
		// Does nothing when nothing was registered, which lets onDestroy call it in either mode.
		if (phoneStateReceiver != null) {
			unregisterReceiver(phoneStateReceiver);
			phoneStateReceiver = null;
		}
	}

	final <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
		// Completes the bound stream when lifecycleSubject emits the given event; only RESUME and
		// PAUSE are emitted here.
		return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
	}

	/**
	 * 开播前的预览界面是否显示中
	 */
	final boolean isPreview() {
		// True while the pre-show fragment is attached under its tag.
		return getSupportFragmentManager().findFragmentByTag(TAG_PRE_SHOW_FRAG) != null;
	}

	/**
	 * 未切换到音频模式
	 */
	final boolean isVideoMode() {
		// No sticky AudioModeEvent, or one with value false, counts as video mode.
		AudioModeEvent event = EventBus.getDefault().getStickyEvent(AudioModeEvent.class);
		return event == null || !event.value;
	}

	@Override
	public boolean isLogined() {
		return ShowApplication.getSessionManager().hasProfile();
	}

	@Override
	public void startPreview(View voPreviewContainer) {
		// Resumes the camera preview, and does nothing when no streaming manager was created.
		if (mCameraStreamingManager != null) {
			mCameraStreamingManager.resume();
		}
	}

	@Override
	public void stopPreview(View voPreviewContainer) {
		if (mCameraStreamingManager != null) {
			mCameraStreamingManager.pause();
		}
	}

	@Override
	public int startUpload(String roomId, String channelid, String uploadUrl) {
		// Returns 0 when the manager exists and starting the stream succeeds, otherwise -1.
		return mCameraStreamingManager != null && mCameraStreamingManager.startStreaming() ? 0 : -1;
	}

	@Override
	public void stopUpload(View voPreviewContainer) {
		stopStreadming();
	}

	/**
	 * 新播放器连不上时，用原来的播放器播放房间的直播地址
	 */
	final void startOldPlayer() {
		RoomInfo info = roomPresenter.getRoomInfo();
		if (!isFinished && info != null && !TextUtils.isEmpty(info.liveip)) {
			LivePlayer.stopPlay();
			startPlay("rtmp://" + info.liveip + "/live/" + info.livestream);
		}
	}

	private void initNodeMedia() {
		// The screen metrics are stored for doVideoFix, which sizes the surface once the video's
		// size is known.
		dm = getResources().getDisplayMetrics();
		RelativeLayout contentRL = (RelativeLayout) findViewById(R.id.content_relativelayout);
		contentRL.setVisibility(View.GONE);

		VedioContainer = (FrameLayout) findViewById(R.id.fl_real_video_container);
		// Clears any earlier views so the container holds only the new surface.
		if (VedioContainer.getChildCount() > 0) {
			VedioContainer.removeAllViewsInLayout();
			VedioContainer.removeAllViews();
		}
		// A full-size centered SurfaceView is handed to LivePlayer as its output, and
		// LivePlayerDelegate forwards player events.
		sv = new SurfaceView(this);
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams1.gravity = Gravity.CENTER;

		VedioContainer.addView(sv, layoutParams1);

		LivePlayer.setUIVIew(sv);
		LivePlayer.setDelegate(new LivePlayerDelegate(this));
	}

	private void doVideoFix() {
		float tempHeight;
		float tempWidth;
		float srcRatio;
		float dstRatio;
		float width1 = dm.widthPixels;
		float height1 = dm.heightPixels;
		// The screen and video ratios are compared to choose which side of the surface fills the
		// screen.
		dstRatio = (float) dm.widthPixels / (float) dm.heightPixels;

		srcRatio = srcWidth / srcHeight;

		if (srcRatio <= width1 / height1) {// 宽度有填充，高度填满显示区域
			tempHeight = height1;
			tempWidth = (srcWidth * height1) / srcHeight;
		} else {// 高度有填充，宽度填满显示区域
			tempWidth = width1;
			tempHeight = (srcHeight * width1) / srcWidth;
		}

		ViewGroup.LayoutParams params1 = sv.getLayoutParams();
		// The surface always covers the screen, and the video's extra length runs off-screen. On a
		// 1080x1920 screen (ratio 0.5625) with 640x360 video (ratio 1.778), the width becomes
		// (int)(1920 * 1.778) = 3413 and the height 1920. With 360x640 video the ratios are equal,
		// giving 1080x1920.
		params1.width = dstRatio > srcRatio ? dm.widthPixels : (int) (dm.heightPixels * srcRatio);
		params1.height = dstRatio < srcRatio ? dm.heightPixels : (int) (dm.widthPixels / srcRatio);

		sv.setLayoutParams(params1);
	}

}
