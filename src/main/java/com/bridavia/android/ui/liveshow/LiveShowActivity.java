/*
 * Runs the screen for one star's live room: it loads the room, keeps a TCP room connection open,
 * plays the stream and reacts to every server push. getInfos closes any open connection and starts
 * a RoomLoadTask. enterStarRoom opens a TCP client to roomInfo.serverip and asks to enter, and
 * handleEnterRoomResult then selects the public tab, starts playback and starts the periodic like
 * collection. Server messages arrive through the handle* overrides and update the shared state
 * (roomInfo, showStar, showTimeStatus, like counters) and the chat adapters, tab fragments and
 * marquee. The Handler messages in handleMessage drive the timed work: the loading text, the enter
 * timeout, the login reminders, the like ticks, the ShowTime like batches, the image-show slides
 * and the countdown.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.Emo;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.ShowTimeRank;
import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.model.SpecialGiftRank;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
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
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.ui.BlankFragment;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.liveshow.gift.GiftSelectionFragment2;
import com.bridavia.android.utils.IntentUtil;
import com.bridavia.android.utils.TimeSynchronizer;
import com.bridavia.android.utils.emo.EmoSelectionFragment;
import com.bridavia.android.utils.emo.EmotionItem;
import com.bridavia.android.widget.ApproveProgressView;
import com.bridavia.android.widget.MarqueeTextView;
import com.bridavia.android.widget.MotionTrackFrameLayout;
import com.bridavia.android.widget.RoomReletiveLayout;
import com.bridavia.android.widget.StaticTextView;
import com.bridavia.android.widget.VideoStateView;
import com.bridavia.android.widget.barrage.BarrageView;
import com.bridavia.android.widget.barrage.DanmakText;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.SimpleTimeCounter;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Besides the activity itself, this class is the callback target for the gift, emotion, room info,
 * member, sofa auction and hot-star dynamic fragments, which call back into it through the support
 * interfaces listed here.
 */
public class LiveShowActivity extends FeatureChatActivity implements GiftSelectionFragment.GiftSendSupport,
		HotStarDynamicFragment.HotStarDynamicSupport, RoomInfoFragment.RoomInfoFragmentSupport,
		RoomMemberFragment.RoomMemberCountListener, RoomMemberFragment.RoomMemberOperationSupport,
		SofaAuctionFragment.SofaAuctionSupport, GiftSelectionFragment2.GiftSendSupport,
		EmoSelectionFragment.EmoSelectionSupport {

	/**
	 * Range of the approve progress bar; updateApproveProgress adds 1 per tick and, on reaching
	 * 1000, wraps to 1 and asks the server for another like.
	 */
	private final static int MAX_PROGRESS = 1000;
	/**
	 * Only shown in the input hint built by refreshViews for logged-in users.
	 */
	private final static int MAX_INPUT_CHARACTOR = 60;
	private final static int MAX_DANMAK_CHARACTOR = 15;

	/**
	 * 120 * 1000 = 120000 ms, two minutes; used both as the login reminder period and as the delay
	 * before the full-room dialog.
	 */
	private static final int INTERVAL_FULL_MEMBER = 120 * 1000;

	/**
	 * Handler message codes consumed in handleMessage; each case does its own work and then the
	 * message is still passed on to the superclass handler.
	 */
	private final static int MESSAGE_GET_ROOM_INFO_FAIL = 101;
	private final static int MESSAGE_GETTING_STAR_INFO = 102;
	private final static int MESSAGE_GET_STAR_INFO_FAIL = 103;
	private final static int MESSAGE_GETTING_LIVE_SERVER = 104;
	private final static int MESSAGE_GET_LIVE_SERVER_FAIL = 105;
	private final static int MESSAGE_ENTERING_ROOM = 106;
	/**
	 * Posted 150 s after each enter request; by then hasEnterRoom must be true or the activity
	 * finishes.
	 */
	private final static int MESSAGE_ENTER_ROOM_TIME_OUT = 107;
	private final static int MESSAGE_UPDATE_ROOM_MEMBER_COUNT = 108;

	private final static int MESSAGE_GET_SHOW_TIME_STATUS = 109;
	public static final int MESSAGE_LOGIN_NOTICE = 110;
	private final static int MESSAGE_INCREASE_LIKE_COUNT = 111;
	private final static int MESSAGE_UPDAPE_APPROVE_PROGRESS = 112;
	private final static int MESSAGE_CHANGE_IMAGE_SHOW = 113;
	private final static int MESSAGE_TIMER_TICK = 114;
	private final static int MESSAGE_SURE_EXIT = 115;
	/**
	 * Fires 5 s after the first ShowTime like of a batch and sends all likes stored since then in
	 * one request.
	 */
	private final static int MESSAGE_SEND_SHOWTIME_LIKE = 116;

	/**
	 * Aliases for the dynamic types of HotStarDynamicFragment, passed to changeDynamicTab when the
	 * server switches the hot-star dynamic.
	 */
	private final static int DYNAMIC_TAB_SONG_VOTE = HotStarDynamicFragment.TYPE_SONG_VOTE;
	private final static int DYNAMIC_TAB_DANMAK = HotStarDynamicFragment.TYPE_DANMAK_TIME;
	private final static int DYNAMIC_TAB_SHOW_TIME = HotStarDynamicFragment.TYPE_SHOW_TIME;

	/**
	 * checkPrivateTalkLimit requires a consumer level index strictly above this, so index 2 is
	 * refused and index 3 is allowed.
	 */
	private final static int PRIVATE_CHAT_LEVEL_LIMIT = 2;

	/**
	 * Tab indices index the tabs and fragments arrays and also form the fragment tag suffix, so
	 * they must stay 0..TAB_NUM-1.
	 */
	private final static int TAB_PUBLIC = 0;
	private final static int TAB_PRIVATE = 1;
	private final static int TAB_VIEWER = 2;
	private final static int TAB_MORE = 3;
	private final static int TAB_NUM = 4;

	private final static String TAG_ROOM_INFO = "room_extra_info";
	private static final String TAG_GIFT_SELECTION = "gift_selection";
	/**
	 * Fragment tag prefix; the tab index is appended, e.g. the viewer tab is found under
	 * "room_tab_tag2".
	 */
	private final String roomTabTag = "room_tab_tag";

	/**
	 * Key under which onSaveInstanceState stores curIdx.
	 */
	private final static String SAVED_ROOM_TAB_ID = "room_tab_id";
	private MarqueeTextView tvMarquee;
	MotionTrackFrameLayout tabContainer;
	private TextView[] tabs = new TextView[TAB_NUM];
	private ImageSwitcher imageSwitcher;
	/**
	 * Filled by initFragments with one fragment per tab index; replaceFragment shows one and hides
	 * the previous one.
	 */
	Fragment fragments[] = new Fragment[TAB_NUM];
	ViewGroup vgChatControl;
	EditText etContent;
	ProgressDialog loadingDialog2;
	View danmakContainer;
	CheckBox cbPrivate;
	CheckBox cbBarrage;
	private BarrageView barrageView;

	FrameLayout evEmotions;
	FrameLayout gsvGifts;

	/**
	 * Id of the star whose room is shown, from the "user_id" intent extra; -1 means it was not
	 * supplied.
	 */
	int starUserId;
	/**
	 * 礼物窗口收礼人
	 */
	private GiftReceiverAdapter giftReceiverAdapter;
	/**
	 * 聊天窗口发言对象
	 */
	private TalkerAdapter talkerAdapter;
	Spinner spTalkers;

	private TextView unreadText;
	private int unreadCount;

	private TextView tvLike;
	/**
	 * Likes the current user can still give, as last reported by the server's leavecount; shown in
	 * tvLike outside ShowTime.
	 */
	private int remainLikeCount;
	/** 通过点赞获取到的赞数量 */
	int likeCountObtained;

	private View btnLike;
	ApproveProgressView approveProgressView;
	private StaticTextView tvStarLiikeCount;
	RoomInfo roomInfo;
	Star showStar;

	ArrayList<Star> roomRecommandedStares;

	// 点击查看个人信息弹窗
	PopupWindow mNickPopup;

	/**
	 * True between startCollectLikeCount and stopCollectLikeCount; the like ticks and progress
	 * updates do nothing while it is false.
	 */
	private boolean isCollectLikeCount;
	/**
	 * Uptime at which the next scheduled like increase fires, in the same clock base as Handler
	 * delays.
	 */
	private long nextCollectTime;
	/**
	 * Created lazily by startCollectLikeCount and set to null by stopCollectLikeCount, so every
	 * collection run gets a fresh counter.
	 */
	private SimpleTimeCounter approveTimeCounter;

	/**
	 * Index of the tab now shown, -1 before the first clickTab; lastIdx is the one replaceFragment
	 * hides next.
	 */
	private int curIdx = -1;
	private int lastIdx = 0;
	/**
	 * 1 lets the user send barrage; chat messages of type 25 overwrite it, and 0 makes
	 * checkDanmakOpenFlag refuse and uncheck the barrage box.
	 */
	int danmakOpenFlag = 1;

	private Button btnTcpToggle;
	private TextView tvDynamicFirstFlag;

	/**
	 * 特殊礼物
	 */
	private LinearLayout specialGiftRankPanel;
	private View specialGiftRankThumb;
	private ArrayList<SpecialGiftRank> specialGiftRank;

	/**
	 * 60000 ms between like increases; startCollectLikeCount also hands it to the time counter as
	 * 60 seconds.
	 */
	private long increaseLikeCountInterval = 1 * 60 * 1000;

	private GiftTipController mGiftEffectQueue;

	ShowTimeStatus showTimeStatus = new ShowTimeStatus();

	/**
	 * Number of ShowTime likes tapped since the current batch started; flushed and reset to 0 by
	 * MESSAGE_SEND_SHOWTIME_LIKE.
	 */
	private int showtimePriasStore = 0;
	/**
	 * Set by the first back press and cleared 3 s later, so only a second press within that window
	 * leaves the room.
	 */
	private boolean isSureExit = false;
	/**
	 * Set when playback has to wait for the next onResume, either after a restart or when the room
	 * was entered while not resumed.
	 */
	private boolean shouldStartPlayOnResume = false;

	private int approveProgress = 0;
	/**
	 * Daily cap on likes obtained; starts at 10 and is replaced by the server's maxcount in
	 * handleMaxLikeCount.
	 */
	private int MAX_APPROVE_NUM = 10;

	boolean isLoadingScheduledStartTime;
	/**
	 * Scheduled live start in server milliseconds; 0 or less means not yet known, which keeps the
	 * countdown text unchanged.
	 */
	long scheduledStartTime;

	boolean isLoadingImageShowRes;

	/**
	 * Image-show URLs; while this stays null, loadImageShowRes may start another load.
	 */
	ArrayList<String> imageUrls;

	private boolean imageShowStarted;
	private boolean isRoomMemberFull;
	private Dialog fullMemberDialog;

	/**
	 * Each listener object is created once here with a reference to this activity and reused by
	 * every view it is attached to.
	 */
	View.OnClickListener onClickListener = new LiveShowClickListener(this);
	private ChatAdapter.ChatClickListener chatClickListener = new ChatClickHandler(this);
	private ChatAdapter.NickClickListener nickClickListener = new NickActionPopup(this);
	private AdapterView.OnItemClickListener emotionItemClickListener = new EmoticonItemClickListener(this);

	public LiveShowActivity() {
		super();
	}

	/**
	 * Index of the image-show bitmap on screen, -1 before the first one, so the first scan in
	 * getNextImageShow starts at slot 0.
	 */
	private int currentImageShowIndex = -1;
	private boolean hasReachMaxApproveNum = false;
	/** 获取房间推荐列表标记 */
	boolean isGettingRoomRecommanded;

	/**
	 * Image options that cache in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		TAG = LiveShowActivity.class.getSimpleName();
		RLog.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Keeps the display on while the stream plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ac_room);
		// When the extra is missing, the id saved by onSaveInstanceState is used; if neither gives
		// an id, the activity finishes before any view is set up.
		starUserId = getIntent().getIntExtra("user_id", -1);
		if (starUserId == -1) {
			if (savedInstanceState != null) {
				RLog.warn(TAG, "!!!　read savedInstanceState !!!");
				starUserId = savedInstanceState.getInt("user_id");
			}
		}
		if (starUserId == -1) {
			ToastUtils.show(this, "无法进入房间，缺少必要的参数");
			finish();
			// Returning here skips initViews and getInfos, because nothing can load without a star
			// id.
			return;
		}
		getSupportActionBar().hide();
		// Shows the loading progress; handleMessage changes its text per loading step and
		// handleEnterRoomResult dismisses it once the room is entered.
		loadingDialog2 = new ProgressDialog(this);
		initViews();
		getInfos();
		// Logged-out users get a login reminder every two minutes; the MESSAGE_LOGIN_NOTICE case
		// keeps rescheduling it until they log in.
		if(!isLogined()) {
			handler.sendEmptyMessageDelayed(MESSAGE_LOGIN_NOTICE, INTERVAL_FULL_MEMBER);
		}
		// Gift effects are drawn in fl_gift_effect over the video surface container; onStart and
		// onStop start and stop this queue.
		mGiftEffectQueue = new GiftTipController(this, (ViewGroup) findViewById(R.id.fl_gift_effect),
				findViewById(R.id.fl_surface_container));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		RLog.info(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Both the star id and the current tab are saved so that a recreated activity can find its
		// room again.
		outState.putInt("user_id", starUserId);
		outState.putInt(SAVED_ROOM_TAB_ID, curIdx);
	}

	/**
	 * restore after destroyed, hide fragments
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		RLog.error(TAG, "onRestoreInstanceState");

		// Every tab fragment restored by the FragmentManager is hidden, so that replaceFragment's
		// hide and show pair starts from a state where none is showing.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < TAB_NUM; ++i) {
			Fragment fragment = fragmentManager.findFragmentByTag(roomTabTag + i);
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		// commitAllowingStateLoss does not throw when the state has already been saved, unlike
		// commit.
		ft.commitAllowingStateLoss();
	}

	private void initViews() {
		View surfaceContainter = findViewById(R.id.fl_surface_container);
		// Touches on the video area go to LiveShowTouchListener.
		surfaceContainter.setOnTouchListener(new LiveShowTouchListener(this));

		specialGiftRankThumb = findViewById(R.id.gift_rank_thumb);
		// The gift rank thumb stays hidden until clickTab shows the public tab of a hot-star room.
		specialGiftRankThumb.setVisibility(View.GONE);
		specialGiftRankThumb.setOnClickListener(onClickListener);

		specialGiftRankPanel = (LinearLayout) findViewById(R.id.special_gift_rank);
		// Starts INVISIBLE rather than GONE because hideSpacialGiftRank treats INVISIBLE as the
		// hidden state.
		specialGiftRankPanel.setVisibility(View.INVISIBLE);

		videoStateView = (VideoStateView) findViewById(R.id.vsv);
		// roomInfo is still null here, so the overridden changeVideoStateView finds the image show
		// disabled and only calls stopImageShow, which does nothing before a show has started.
		changeVideoStateView(VideoStateView.STATE_PLAYING);
		tvMarquee = (MarqueeTextView) findViewById(R.id.tv_marquee);

		// All four tabs share one click listener, which is expected to call clickTab with the
		// right index.
		tabs[TAB_PUBLIC] = (TextView) findViewById(R.id.rtv_public);
		tabs[TAB_PUBLIC].setOnClickListener(onClickListener);
		tabs[TAB_PRIVATE] = (TextView) findViewById(R.id.rtv_private);
		tabs[TAB_PRIVATE].setOnClickListener(onClickListener);
		tabs[TAB_VIEWER] = (TextView) findViewById(R.id.rtv_viewer);
		tabs[TAB_VIEWER].setOnClickListener(onClickListener);
		tabs[TAB_MORE] = (TextView) findViewById(R.id.rtv_more);
		tabs[TAB_MORE].setOnClickListener(onClickListener);

		// Public chat reacts only to nick clicks; private chat also reacts to clicks on a whole
		// message.
		publicAdapter = new ChatAdapter(this);
		publicAdapter.setNickClickListener(nickClickListener);

		privateAdapter = new ChatAdapter(this);
		privateAdapter.setNickClickListener(nickClickListener);
		privateAdapter.setChatClickListener(chatClickListener);

		RoomReletiveLayout rlRelative = (RoomReletiveLayout) findViewById(R.id.rrl_extraViewHandle);
		rlRelative.setRoomSupport(new LiveShowRoomSupport(this));
		rlRelative.setOnTouchListener(new HideGiftRankTouchListener(this));

		vgChatControl = (ViewGroup) findViewById(R.id.fl_room_bottom);
		etContent = (EditText) findViewById(R.id.et_chat_content);
		etContent.setOnTouchListener(new ChatTouchListener(this));
		etContent.addTextChangedListener(new ChatInputWatcher(this));

		talkerAdapter = new TalkerAdapter(this);
		talkerAdapter.setDropDownResId(R.layout.li_talker_dropdown);
		// The first talker entry is an empty User whose userid is null; sendChat sends with no
		// target when it is selected, and addUser2Talker inserts the star behind it at index 1.
		talkerAdapter.add(new User());
		spTalkers = (Spinner) findViewById(R.id.sp_talkers);
		spTalkers.setAdapter(talkerAdapter);
		spTalkers.setOnItemSelectedListener(new TalkerSelectedListener(this));

		// Gift receivers get no blank entry; addUser2GiftReceiver puts the star at index 0.
		giftReceiverAdapter = new GiftReceiverAdapter(this);
		giftReceiverAdapter.setDropDownResId(R.layout.li_sp_gift_receiver_dropdown);

		cbPrivate = (CheckBox) findViewById(R.id.cb_private);
		cbPrivate.setOnCheckedChangeListener(new PrivateChatCheckListener(this));

		danmakContainer = findViewById(R.id.fl_danmak_container);
		barrageView = (BarrageView) findViewById(R.id.bv_danmak);
		barrageView.setAllDanmakOverListener(new BarrageOverListener(this));
		barrageView.setOnBottomCoverListener(new BottomCoverListener(this));
		cbBarrage = (CheckBox) findViewById(R.id.cb_barrage);
		cbBarrage.setOnCheckedChangeListener(new DanmakuCheckedListener(this));

		evEmotions = (FrameLayout) findViewById(R.id.ev_emotions);
		gsvGifts = (FrameLayout) findViewById(R.id.gsv_gifts);

		unreadText = (TextView) findViewById(R.id.tv_unread);

		tvStarLiikeCount = (StaticTextView) findViewById(R.id.star_like_count);
		btnLike = findViewById(R.id.btn_like);
		tvLike = (TextView) findViewById(R.id.tv_like);

		approveProgressView = (ApproveProgressView) findViewById(R.id.apv_progress);
		// The bar starts full; updateApproveProgress only moves it once like collection is
		// running.
		approveProgressView.setMax(MAX_PROGRESS);
		approveProgressView.setProgress(MAX_PROGRESS);

		btnLike.setOnClickListener(onClickListener);

		tabContainer = (MotionTrackFrameLayout) findViewById(R.id.fl_room_tab_container);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.is_poster);
		countDownTimer = (StaticTextView) findViewById(R.id.timer);
		imageSwitcher.setInAnimation(this, android.R.anim.fade_in);
		imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
		imageSwitcher.setFactory(new ImageSwitcherFactory(this));

		btnTcpToggle = (Button) findViewById(R.id.btn_tcp_toggle);
		// The message-center toggle button is shown only when both application flags are set.
		if (ShowApplication.appFlag && ShowApplication.debugMode) {
			btnTcpToggle.setVisibility(View.VISIBLE);
			btnTcpToggle.setOnClickListener(new MessageCenterClickListener(this));
		} else {
			btnTcpToggle.setVisibility(View.GONE);
		}
		tvDynamicFirstFlag = (TextView) findViewById(R.id.tv_dynamic_first_flag);
		refreshViews();
	}

	/**
	 * Sets the input hint by login state; onActivityResult calls it again after a login result.
	 */
	private void refreshViews() {
		if (!isLogined()) {
			etContent.setHint("请登录后发言");
		} else {
			etContent.setHint("最多输入" + MAX_INPUT_CHARACTOR + "个字");
		}
	}

	@Override
	protected void onStart() {
		RLog.info(TAG, "onStart");
		super.onStart();
		// onStop stopped playback, so a room that was already entered restarts playing at the next
		// onResume.
		if (hasEnterRoom) {
			shouldStartPlayOnResume = true;
		}
		// The poster slideshow runs only when the room is not live and its type supports image
		// show.
		if (isImageShowNeeded()) {
			startImageShow();
		}
		mGiftEffectQueue.start();
	}

	@Override
	protected void onResume() {
		RLog.error(TAG, "onResume");
		// Recorded before super.onResume and used by startPlayDelayed.
		onResumeTime = System.currentTimeMillis();
		super.onResume();
		onPaused = false;
		if (shouldStartPlayOnResume) {
			shouldStartPlayOnResume = false;
			startPlayDelayed();
		}
		onResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		onPaused = true;
		onResumed = false;
	}

	@Override
	protected void onStop() {
		RLog.error(TAG, "onStop");
		super.onStop();
		// Playback, the slideshow and gift effects are stopped while the activity is not visible;
		// onStart and onResume bring them back.
		stopPlay();
		stopImageShow();
		mGiftEffectQueue.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tvMarquee != null) {
			tvMarquee.stopScroll();
		}

		// Like collection is stopped first, and the handler is then cleared of all messages and
		// callbacks (a null token matches all of them), so no timeout, login reminder or delayed
		// play task runs after destruction.
		stopCollectLikeCount();
		handler.removeCallbacksAndMessages(null);
		hasEnterRoom = false;
		// The TCP room connection is closed and dropped so that nothing still refers to it.
		if (messageCenter != null) {
			messageCenter.closeConnection();
			messageCenter = null;
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Marks the room as left right away, before the activity is actually destroyed.
		isFinished = true;
		hasEnterRoom = false;
		if (loadingDialog2 != null && loadingDialog2.isShowing()) {
			// Any exception from dismissing the dialog is ignored, and the field is cleared either
			// way.
			try {
				loadingDialog2.dismiss();
			} catch (Exception e) {
			}
			loadingDialog2 = null;
		}
		RLog.info(TAG, "finish");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK for request code 505 or 506, the room is reloaded from scratch: the
		// connection is closed, the hint is refreshed, the room reloads, and the private chat is
		// cleared and refilled with the ad.
		if (requestCode == 505 && resultCode == RESULT_OK
				|| requestCode == 506 && resultCode == RESULT_OK) {
			if (messageCenter != null) {
				messageCenter.closeConnection();
				messageCenter = null;
			}
			refreshViews();
			getInfos();
			privateAdapter.clear();
			// Needs showStar and roomInfo to be set already, since the ad message takes the star's
			// nick and the room's ad text.
			addPrivateChatAd();
			hideKeyBoard();
		}
	}

	private void startPlayDelayed() {
		// Clamping below by 1000 and then above by 1000 leaves exactly 1000 ms in every case:
		// elapsed 300 gives max 1000 and then min 1000, and elapsed 4000 gives max 4000 and then
		// min 1000.
		long duration = System.currentTimeMillis() - onResumeTime;
		duration = Math.max(duration, 1000);
		duration = Math.min(duration, 1000);
		handler.postDelayed(new StartPlayTask(this), duration);
	}

	/**
	 * Returns false when the star has turned barrage off (flag 0); it also shows a toast and
	 * unchecks the barrage box so the next send goes out as plain chat.
	 */
	final boolean checkDanmakOpenFlag() {
		boolean result = true;
		if (danmakOpenFlag == 0) {
			ToastUtils.show(getActivity(), "Star已关闭弹幕功能");
			cbBarrage.setChecked(false);
			result = false;
		}
		return result;
	}

	final boolean isLogined() {
		return ShowApplication.getSessionManager().hasProfile();
	}

	/**
	 * Any open connection is closed first, so that enterStarRoom afterwards sees messageCenter as
	 * null and opens a new connection.
	 */
	private void getInfos() {
		if (messageCenter != null) {
			messageCenter.closeConnection();
			messageCenter = null;
		}
		new RoomLoadTask(this).execute();
	}

	/**
	 * With a live connection to a room already entered, only the enter request is repeated;
	 * otherwise a new TCP client is created for roomInfo.serverip on port 9321 and the enter
	 * request is sent on it.
	 */
	final void enterStarRoom(int userId) {
		RLog.debug(TAG, "enterStarRoom");
		if (hasEnterRoom && messageCenter != null) {
			reEnterRoom();
		} else {
			messageCenter = ShowApplication.getSdkClient().createTcpClient(roomInfo.serverip, 9321);
			ShowApplication.getSdkClient().enterRoom(messageCenter, userId, true);
		}
		// The timeout is scheduled on both paths; handleMessage checks hasEnterRoom when it fires.
		handler.sendEmptyMessageDelayed(MESSAGE_ENTER_ROOM_TIME_OUT, 150 * 1000);
	}

	@Override
	protected void reEnterRoom() {
		RLog.warn(TAG, "reEnterRoom");
		if (messageCenter != null) {
			// Sends the enter request again on the current connection with false as the last
			// argument, where enterStarRoom passes true for a fresh connection.
			ShowApplication.getSdkClient().enterRoom(messageCenter, starUserId, false);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Each failure case shows a toast and finishes; the GETTING and ENTERING cases only change
		// the loading dialog's text.
		case MESSAGE_GET_ROOM_INFO_FAIL:
			Toast.makeText(this, R.string.toast_get_room_info_failed, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case MESSAGE_GETTING_STAR_INFO:
			loadingDialog2.setMessage(getString(R.string.room_msg_getting_star_info));
			break;
		case MESSAGE_GET_STAR_INFO_FAIL:
			Toast.makeText(this, R.string.toast_get_star_info_failed, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case MESSAGE_GETTING_LIVE_SERVER:
			loadingDialog2.setMessage(getString(R.string.room_msg_getting_live_server));
			break;
		case MESSAGE_GET_LIVE_SERVER_FAIL:
			Toast.makeText(this, R.string.toast_get_live_server_failed, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case MESSAGE_ENTERING_ROOM:
			loadingDialog2.setMessage(getString(R.string.room_msg_entering_room));
			break;
		case MESSAGE_ENTER_ROOM_TIME_OUT:
			if (!hasEnterRoom) {
				Toast.makeText(this, R.string.toast_enter_room_time_out, Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		case MESSAGE_UPDATE_ROOM_MEMBER_COUNT:
			// arg1 carries the count set by onRoomMemberCountChanged; e.g. 37 shows "观众(37)".
			int count = msg.arg1;
			if (tabs[TAB_VIEWER] != null) {
				tabs[TAB_VIEWER].setText("观众(" + count + ")");
			}
			break;
		case MESSAGE_GET_SHOW_TIME_STATUS:
			loadingDialog2.setMessage(getString(R.string.room_msg_get_showtime_status));
			break;
		case MESSAGE_LOGIN_NOTICE:
			// Once logged in, the reminder is neither shown nor rescheduled, which ends the chain.
			if (!isLogined()) {
				if (onPaused) {
					// While paused, the reminder is pushed back another two minutes without
					// showing a dialog; any pending copy is removed first so only one stays
					// queued.
					handler.removeMessages(MESSAGE_LOGIN_NOTICE);
					handler.sendEmptyMessageDelayed(MESSAGE_LOGIN_NOTICE, INTERVAL_FULL_MEMBER);
				}
				else {
					showLoginDialog2();
					handler.sendEmptyMessageDelayed(MESSAGE_LOGIN_NOTICE, INTERVAL_FULL_MEMBER);
				}
			}
			break;
		case MESSAGE_INCREASE_LIKE_COUNT:
			// Runs only while collecting; each run sends one increase request, schedules the next
			// one a full interval later and records when that will be.
			if (isCollectLikeCount) {
				increaseLikeCount();
				handler.sendEmptyMessageDelayed(MESSAGE_INCREASE_LIKE_COUNT, increaseLikeCountInterval);
				nextCollectTime = SystemClock.uptimeMillis() + increaseLikeCountInterval;
			}
			break;
		case MESSAGE_UPDAPE_APPROVE_PROGRESS:
			updateApproveProgress();
			break;
		case MESSAGE_CHANGE_IMAGE_SHOW:
			changeImageShow();
			break;
		case MESSAGE_TIMER_TICK:
			updateCountDownTimer();
			break;
		case MESSAGE_SURE_EXIT:
			// Ends the 3 s window opened by the first back press in onKeyDown.
			this.isSureExit = false;
			break;

		case MESSAGE_SEND_SHOWTIME_LIKE:
			// Sends the whole batch as praise type 1; e.g. three taps within the 5 s window go out
			// as one request with count 3. Resetting to 0 lets the next tap open a new window.
			showtimeLike(1, this.showtimePriasStore);
			showtimePriasStore = 0;
			break;
		}
		// Every message also reaches the superclass handler, including those handled above.
		return super.handleMessage(msg);
	}

	private void refreshRoomInfo(ChatServerMessage message) {
		if (message != null && message.data != null) {
			// IntentUtil.copyPublicFields copies the fields of the pushed room data into the
			// existing roomInfo, which keeps the same object that fragments receive from
			// getRoomInfo.
			IntentUtil.copyPublicFields(roomInfo, message.data);
			refreshChatServer(roomInfo.serverip, message.data.serverip);
			// 单独处理showId，liveip字段
			roomInfo.showid = message.data.id;
			// Chooses the play address before deciding whether it is usable.
			updateLiveIp();
			// live url may be empty or an upload address, load it separately then
			if (StringUtils.isEmpty(roomInfo.liveip) || roomInfo.liveip.contains("up")) {
				// LiveUrlLoader loads the address in the background instead of playing the current
				// one.
				new LiveUrlLoader(this).execute();
			} else {
				startPlay();
			}
		}
	}

	private void updateLiveIp() {
		// Picks the play host by priority: downmobileliveip if set, else downliveip if set, else
		// the existing liveip. E.g. with only downliveip set, that value replaces liveip.
		String url = roomInfo.liveip;
		if (!StringUtils.isEmpty(roomInfo.downmobileliveip))
			url = roomInfo.downmobileliveip;
		else {
			if (!StringUtils.isEmpty(roomInfo.downliveip)) {
				url = roomInfo.downliveip;
			}
		}
		roomInfo.liveip = url;
	}

	private void refreshChatServer(String preServerIp, String newServerIp) {
		if (!StringUtils.isEqual(preServerIp, newServerIp)) {
		}
	}

	private void startCollectLikeCount() {
		// Once the daily like cap has been reached, collection stays off for the rest of this
		// activity's life.
		if (hasReachMaxApproveNum) {
			return;
		}
		// Collection needs a live show (showid set), a logged-in user and no run already going;
		// the progress ticks come from the time counter.
		if (roomInfo.showid != null && !isCollectLikeCount && isLogined()) {
			isCollectLikeCount = true;
			if (approveTimeCounter == null) {
				// The counter counts from 0 to 60 seconds (interval / 1000) in steps of 0.1 and
				// forwards its events to this activity through TimeCounterForwarder.
				approveTimeCounter = new SimpleTimeCounter(this, 0, increaseLikeCountInterval / 1000, 0.1f,
						new TimeCounterForwarder(this));
			}
			approveTimeCounter.start();
		}
	}

	private void stopCollectLikeCount() {
		isCollectLikeCount = false;
		if (approveTimeCounter != null) {
			approveTimeCounter.stop();
			approveTimeCounter = null;
		}
		// The pending increase message is removed, and ApproveProgressUpdater is posted so that
		// the bar can be redrawn for the stopped state.
		handler.removeMessages(MESSAGE_INCREASE_LIKE_COUNT);
		handler.post(new ApproveProgressUpdater(this));
	}

	final void updateLikeCount(int count) {
		// Negative counts are shown as 0. During ShowTime the label shows a fixed "99" whatever
		// the remaining count is, and it shows the real number again once ShowTime is no longer
		// marked as started.
		if (count < 0) {
			count = 0;
		}
		if (remainLikeCount != count) {
			remainLikeCount = count;
		}
		if (showTimeStatus != null && showTimeStatus.status == ShowTimeStatus.STA_STARTED) {
			tvLike.setText("99");
		} else {
			tvLike.setText(Integer.toString(remainLikeCount));
		}
	}

	/**
	 * Redraws the like label from the stored count, used after ShowTime state changes.
	 */
	private void updateLikeCount() {
		updateLikeCount(remainLikeCount);
	}

	final void updateStarLikeCount(int count) {
		// During ShowTime the label shows the show's total praise ("0" when null) and the argument
		// is ignored; otherwise a count of 0 or less hides the label.
		if (showTimeStatus != null && showTimeStatus.status == ShowTimeStatus.STA_STARTED) {
			tvStarLiikeCount.setVisibility(View.VISIBLE);
			tvStarLiikeCount.setText(showTimeStatus.totalPraiseNum == null ? "0"
					: showTimeStatus.totalPraiseNum.toString());
		} else {
			tvStarLiikeCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
			tvStarLiikeCount.setText((CharSequence) Integer.toString(count));
		}
	}

	private void updateApproveProgress() {
		// During ShowTime the bar is held full. Otherwise, while collecting, each tick adds 1;
		// e.g. at 999 it goes to 1000, and the next tick wraps to 1 and requests another like.
		if (showTimeStatus != null && showTimeStatus.status == ShowTimeStatus.STA_STARTED) {
			approveProgressView.setProgress(MAX_PROGRESS);
		}
		else if (isCollectLikeCount) {
			if (approveProgress == MAX_PROGRESS) {
				approveProgress = 1;
				increaseLikeCount();
			} else {
				++approveProgress;
			}
			approveProgressView.setProgress(approveProgress);
		}
	}

	public int getShowtimePriasStore() {
		return showtimePriasStore;
	}

	/**
	 * StarLikeLoader fetches the star's like count in the background.
	 */
	public void getStarLikeCount() {
		new StarLikeLoader(this).execute();
	}

	private void increaseLikeCount() {
		RLog.info(TAG, "加赞");
		// Sends an increase request only for a live show and a logged-in user; the reply comes
		// back in handleIncreaseLikeMessage.
		if (roomInfo.showid != null && isLogined()) {
			ShowApplication.getSdkClient().increaseLikeMessage(messageCenter, Integer.valueOf(starUserId));
		}
	}

	final void like() {
		// Order of checks: a connection must exist first, then a login, then the path is chosen by
		// ShowTime state and the remaining likes.
		if (!checkConnection()) {
			return;
		}
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			if (showTimeStatus != null && showTimeStatus.status == ShowTimeStatus.STA_STARTED) {
				// ShowTime likes are collected and sent together after a delay
				if (showtimePriasStore == 0) {
					handler.removeMessages(MESSAGE_SEND_SHOWTIME_LIKE);
					handler.sendEmptyMessageDelayed(MESSAGE_SEND_SHOWTIME_LIKE, 5000);
				}
				showtimePriasStore++;
				// The dynamic fragment shows each tap at once, before the batch is sent.
				if (fragments != null && fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
					((HotStarDynamicFragment) fragments[TAB_PRIVATE]).addMyPraise(1);
				}
			}
			else if (remainLikeCount <= 0) {
				// With no likes left, the toast depends on whether today's cap (MAX_APPROVE_NUM)
				// has already been obtained.
				if (likeCountObtained < MAX_APPROVE_NUM) {
					ToastUtils.show(this, "您还没有赞可以送哦, 再等等吧!");
				} else {
					ToastUtils.show(this, "今天的赞送完了哦, 明天再送吧!");
				}
			} else {
				// The reply arrives in handleLikeMessage, which updates the remaining count.
				ShowApplication.getSdkClient().sendLike(messageCenter, Integer.valueOf(starUserId), showStar.nick,
						showStar.starid, showStar.roomid, roomInfo.showid);
			}
		}
	}

	public void showtimeLike(int praiseType, int praiseCount) {
		LocalUser sessionManager = ShowApplication.getSessionManager();
		// Requires a login; a batch flushed after ShowTime has left the started state is dropped
		// with the not-started or ended toast.
		if (sessionManager.hasProfile()) {
			if (showTimeStatus != null) {
				switch (showTimeStatus.status) {
				case ShowTimeStatus.STA_NOT_STARTED:
					ToastUtils.show(getActivity(), "ShowTime暂未开始");
					break;
				case ShowTimeStatus.STA_STARTED:
					ShowApplication.getSdkClient().sendShowtimeLike(messageCenter, roomInfo.showid, praiseType,
							praiseCount, sessionManager.getId());
					break;
				case ShowTimeStatus.STA_ENDED:
					ToastUtils.show(getActivity(), "ShowTime已结束");
					break;
				}
			}
		} else {
			showLoginDialog2();
		}
	}

	final void addUser2Talker(User user) {
		// The star goes to index 1, behind the blank "everyone" entry at 0; other users are
		// appended.
		if (user.equals(showStar)) {
			talkerAdapter.insert(1, user);
		} else {
			talkerAdapter.add(user);
		}
	}

	final void addUser2GiftReceiver(User user) {
		// In the gift receiver list the star goes to the top, at index 0.
		if (user.equals(showStar)) {
			giftReceiverAdapter.insertUser(0, user);
		} else {
			giftReceiverAdapter.addUser(user);
		}
	}

	final void startPlay() {
		RLog.info(TAG, "startPlay");
		// Playing needs a live show id, a host and a stream name; if any is missing, the room is
		// shown offline with recommended stars.
		if (roomInfo != null && roomInfo.showid != null && !StringUtils.isEmpty(roomInfo.liveip)
				&& !StringUtils.isEmpty(roomInfo.livestream)) {
			String url = roomInfo.liveip + roomInfo.livestream;
			if (!url.contains("://")) {
				url = "rtmp://" + roomInfo.liveip + "/live/" + roomInfo.livestream;
			}
			startPlay(url);
		} else {
			if (roomInfo != null) {
				RLog.error("TAG", "showid:" + roomInfo.showid);
				RLog.error("TAG", "liveip:" + roomInfo.liveip);
				RLog.error("TAG", "livestream:" + roomInfo.livestream);
			} else {
				RLog.error("TAG", "roominfo null");
			}
			changeVideoStateView(VideoStateView.STATE_OFFLINE);
			getLiveRoomRecommanded();
			RLog.error(TAG, " 主播未开播!!!");
		}
	}

	final void clickTab(int tabId) {
		RLog.info(TAG, "click tab " + tabId);
		// Clicking the tab already shown does nothing, and so does any click before room info and
		// star info have loaded.
		if (tabId != this.curIdx && roomInfo != null && showStar != null) {
			selectTab(tabId);
			replaceFragment(tabId);
			// The special gift rank thumb is shown only on the public tab of a hot-star room; on
			// any other tab the rank panel is also slid away.
			if (tabId == TAB_PUBLIC && roomInfo.showtype != null && roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR) {
				specialGiftRankThumb.setVisibility(View.VISIBLE);
			} else {
				specialGiftRankThumb.setVisibility(View.INVISIBLE);
				hideSpacialGiftRank();
			}
			// Public tab: the chat bar is shown and private mode is turned off. Private tab:
			// hot-star rooms show their dynamic instead, so the bar is hidden; other rooms show
			// it, clear the unread badge and add the ad if the list is empty. Every other tab
			// hides the bar.
			if (tabId == TAB_PUBLIC) {
				vgChatControl.setVisibility(View.VISIBLE);
				cbPrivate.setChecked(false);
			} else if (tabId == TAB_PRIVATE) {
				if (roomInfo != null && roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR)
					vgChatControl.setVisibility(View.GONE);
				else {
					vgChatControl.setVisibility(View.VISIBLE);
					clearUnreadCount();
					addPrivateChatADIfNeeded();
				}
			} else {
				vgChatControl.setVisibility(View.GONE);
			}
			refreshDynamicTabText();
		}
	}

	public void refreshDynamicTabText() {
		// For hot-star rooms the private tab is labeled with the current dynamic. The first-time
		// badge shows while that dynamic has never been viewed and the user is on another tab;
		// opening the tab stores it as seen, so the badge does not come back.
		tvDynamicFirstFlag.setVisibility(View.INVISIBLE);
		if (roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR && fragments[TAB_PRIVATE] != null
				&& fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			HotStarDynamicFragment dynamicFragment = (HotStarDynamicFragment) fragments[TAB_PRIVATE];
			tabs[TAB_PRIVATE].setText(dynamicFragment.getCurrentTabName());
			clearUnreadCount();
			if (!SharedPrefsUtil.isRoomDynamicShown(dynamicFragment.getCurrentDynamicType())) {
				if (curIdx != TAB_PRIVATE) {
					tvDynamicFirstFlag.setVisibility(View.VISIBLE);
				} else {
					SharedPrefsUtil.setRoomDynamicShown(dynamicFragment.getCurrentDynamicType(), true);
				}
			}
		}
	}

	private void addPrivateChatADIfNeeded() {
		// Only an empty private list gets a first entry: logged-out users get a placeholder
		// message with chat type 104, and logged-in users get the room's ad when there is one.
		if (privateAdapter.getCount() == 0) {
			if (!isLogined()) {
				ChatServerMessage message = new ChatServerMessage();
				message.chatType = (short) 104;
				privateAdapter.addMessage(message);
			} else if (roomInfo != null && roomInfo.privatechatad != null) {
				addPrivateChatAd();
			}
		}
	}

	private void addPrivateChatAd() {
		// Builds a private message from the star to the current user that carries the room's
		// private chat ad, so it is listed like a normal private chat.
		ChatServerMessage message = new ChatServerMessage();
		message.chatType = (short) 2;
		message.userid = starUserId;
		message.nick = showStar.nick;
		message.targetUserid = ShowApplication.getSessionManager().getId();
		message.targetNick = ShowApplication.getSessionManager().getNick();
		message.msg = roomInfo.privatechatad;
		privateAdapter.addMessage(message);
	}

	private void selectTab(int tabId) {
		RLog.info(TAG, "select tab " + tabId);
		for (int i = 0; i < tabs.length; ++i) {
			if (i == tabId) {
				tabs[i].setSelected(true);
			} else {
				tabs[i].setSelected(false);
			}
		}
	}

	private void replaceFragment(int tabId) {
		RLog.info(TAG, "replace fragment " + tabId);
		// curIdx is set before initFragments so that a lazily created set shows the right tab. The
		// set is rebuilt when either the slot to show or the slot to hide is still empty.
		curIdx = tabId;

		if (fragments[curIdx] == null || fragments[lastIdx] == null) {
			RLog.info(TAG, "fragments null");
			initFragments();
		}
		Fragment showFragment = fragments[curIdx];
		Fragment hideFragment = fragments[lastIdx];
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Both operations go in one transaction; on the first call lastIdx equals curIdx (0), so
		// the fragment is hidden and then shown, and the later show leaves it visible.
		if (hideFragment != null) {
			RLog.info(TAG, "last fragment not null " + hideFragment + ", hide");
			ft.hide(hideFragment);
		}
		RLog.info(TAG, "frament " + showFragment + " show");
		ft.show(showFragment);
		ft.commitAllowingStateLoss();
		lastIdx = tabId;
	}

	private void initFragments() {
		RLog.info(TAG, "iniFragments");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (int i = 0; i < TAB_NUM; ++i) {
			// Fragments restored by the FragmentManager are reused by tag, and new ones are
			// created only for missing tags; all are added hidden so that replaceFragment decides
			// which one is visible.
			Fragment fragment = fragmentManager.findFragmentByTag(roomTabTag + i);
			if (fragment == null) {
				fragment = createFragmentForTab(i);
			}
			if (!fragment.isAdded()) {
				RLog.info(TAG, "frament " + i + " " + fragment + " not added, add");
				ft.add(R.id.fl_room_tab_container, fragment, roomTabTag + i);
			}
			ft.hide(fragment);
			fragments[i] = fragment;
		}
		ft.commitAllowingStateLoss();
	}

	private Fragment createFragmentForTab(int tabId) {
		Fragment fragment = null;
		switch (tabId) {
		case TAB_PUBLIC:
			fragment = ChatListFragment.createInstance((short) 1);
			break;
		case TAB_PRIVATE:
			// The private tab holds a hot-star dynamic in hot-star rooms and a private chat list
			// (type 2) otherwise.
			fragment = roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR ? HotStarDynamicFragment
					.createInstance(starUserId) : ChatListFragment.createInstance((short) 2);
			break;
		case TAB_VIEWER:
			// The last argument is false for hot-star rooms and true otherwise.
			fragment = RoomMemberFragment.createInstance(starUserId, showStar.starlevelid, roomInfo.serverip,
					roomInfo.serverport, roomInfo == null || roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR ? false
							: true);
			break;
		case TAB_MORE:
			fragment = RoomMoreFragment.createInstance();
			break;
		default:
			fragment = new BlankFragment();
			break;
		}
		return fragment;
	}

	public void showEmotions(View view) {
		hideKeyBoard();
		// Toggles the emotion panel; the selection fragment is created once under the
		// "emo_selection" tag and reused after that.
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			if (evEmotions.getVisibility() == View.VISIBLE) {
				hideEmo();
			} else {
				evEmotions.setVisibility(View.VISIBLE);
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("emo_selection");
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (fragment == null) {
					fragment = new EmoSelectionFragment();
					ft.replace(R.id.ev_emotions, fragment, "emo_selection");
				}
				ft.show(fragment).commitAllowingStateLoss();
			}
		}
	}

	public void showGifts(View view) {
		hideKeyBoard();
		hideEmo();
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			gsvGifts.setVisibility(View.VISIBLE);
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_GIFT_SELECTION);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// An existing gift fragment is hidden and shown again in the same transaction; a
			// missing one is created under TAG_GIFT_SELECTION.
			if(fragment != null) {
				ft.hide(fragment);
			}
			if (fragment == null) {
				fragment = new GiftSelectionFragment2();
				ft.replace(R.id.gsv_gifts, fragment, TAG_GIFT_SELECTION);
			}
			ft.show(fragment).commitAllowingStateLoss();
			// The gift guide appears only the first time gifts are opened.
			showGiftGuide();
		}
	}

	final void hideEmoAndGifts() {
		hideEmo();

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_GIFT_SELECTION);
		if(fragment != null) {
			((GiftSelectionFragment2)fragment).hideGiftNum(false);
			getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
		}


		gsvGifts.setVisibility(View.GONE);
	}

	private void hideEmo() {
		evEmotions.setVisibility(View.GONE);
		// After the panel closes, a chat list on the current tab is scrolled to its last message;
		// other tab types are left alone.
		if (fragments == null || curIdx < 0 || fragments[curIdx] == null || !(fragments[curIdx] instanceof ChatListFragment))
			return;
		((ChatListFragment) fragments[curIdx]).scroll2Bottom();
	}

	private void showGiftGuide() {
		// The preference is set as soon as the guide is shown, so it appears once per install; a
		// click on the overlay removes it, and the gift icon starts invisible before its
		// animation.
		if (!SharedPrefsUtil.isGiftGuideShown()) {
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.fl_room_guide_container);
			View view = View.inflate(this, R.layout.view_gift_guide, null);
			viewGroup.addView(view);
			view.setOnClickListener(new ClearViewsClickListener(this, viewGroup));
			View gift = findViewById(R.id.iv_gift_guide);
			gift.setVisibility(View.INVISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_guide);
			animation.setAnimationListener(new ViewShowAnimationListener(this, gift));
			gift.startAnimation(animation);
			SharedPrefsUtil.setGiftGuideShown(true);
		}
	}

	final void showExtraInfo() {
		hideKeyBoard();
		// The room info fragment is created once under TAG_ROOM_INFO; later calls only show it
		// again.
		findViewById(R.id.fl_extra_info_container).setVisibility(View.VISIBLE);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_ROOM_INFO);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragment == null) {
			fragment = RoomInfoFragment.createInstance();
			ft.replace(R.id.fl_extra_info_container, fragment, TAG_ROOM_INFO);
		}
		ft.show(fragment).commitAllowingStateLoss();
	}

	public void doChatSend(View sender) {
		if (!checkConnection()) {
			return;
		}
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			// The text is trimmed, so input made only of spaces counts as empty.
			String content = etContent.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this, "发送的内容不能为空!", Toast.LENGTH_LONG).show();
			} else {
				// With the barrage box checked, the text goes out as barrage only if the star
				// allows it; otherwise it is sent as chat. The keyboard and panels close after any
				// non-empty send attempt.
				if (cbBarrage.isChecked()) {
					if (checkDanmakOpenFlag()) {
						sendDanmak(content);
					}
				} else {
					sendChat(content);
				}
				hideKeyBoard();
				hideEmoAndGifts();
			}
		}
	}

	/** 上次发言时间 */
	private long lastChatSentTime;

	/**
	 * Applies only in hot-star rooms. The elapsed time uses elapsedRealtime, so changing the wall
	 * clock has no effect; e.g. with a 10 s limit and the last message 4 s ago, 4 < 10 blocks the
	 * send.
	 */
	private boolean checkChatIntervalLimit() {
		boolean allow = true;
		long elapsedTime = (SystemClock.elapsedRealtime() - lastChatSentTime) / 1000;
		if (roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR && elapsedTime < getCurrentUserChatInterval()) {
			ToastUtils.showLong(getActivity(), "发言太快了，歇一会再聊吧！");
			allow = false;
		}
		return allow;
	}

	/**
	 * 获取当前用户发言频率限制
	 */
	private long getCurrentUserChatInterval() {
		// Super managers have no limit; otherwise the purple VIP value wins over yellow VIP, which
		// wins over the common one, and without a profile the limit is 300 s.
		UserProfile profile = ShowApplication.getSessionManager().getProfile();
		if (profile != null) {
			if (profile.issupermanager) {
				return 0;
			}
			return profile.isPurpleVip ? roomInfo.chatintervalpurplevip
					: profile.isYellowVip ? roomInfo.chatintervalyellowvip : roomInfo.chatintervalcommon;
		}
		return 300;
	}

	private void sendDanmak(String content) {
		// Barrage is not subject to the chat interval limit and does not update lastChatSentTime.
		ShowApplication.getSdkClient().sendBarrage(messageCenter, Integer.valueOf(starUserId), roomInfo.showid,
				content);
		etContent.setText("");
	}

	private void sendChat(String content) {
		int chatTypeValue;
		// Type 2 is sent when the private box is checked, type 1 otherwise.
		if (cbPrivate.isChecked()) {
			chatTypeValue = 2;
		} else {
			chatTypeValue = 1;
		}
		// Checks run in order: room talk setting, then the private level limit, then the interval.
		// The input is cleared only after all three pass, so refused text stays for another try.
		if (checkRoomTalkSetting((short) chatTypeValue)) {
			if (chatTypeValue == 2 && !checkPrivateTalkLimit()) {
				ToastUtils.show(getActivity(),
						getString(R.string.tip_private_chat_limit, PRIVATE_CHAT_LEVEL_LIMIT));
			} else {
				if (checkChatIntervalLimit()) {
					etContent.setText("");
					if (chatTypeValue == 2) {
						clickTab(TAB_PRIVATE);
					} else {
						clickTab(TAB_PUBLIC);
					}
					// The blank first entry has a null userid, which sends the message with no
					// target id or nick.
					User user = (User) spTalkers.getSelectedItem();
					Integer talkerId = null;
					String talkerNick = null;
					if (user.userid != null) {
						talkerId = (user.userid);
						talkerNick = (user.nick);
					}
					ShowApplication.getSdkClient().sendChat(messageCenter, (short) chatTypeValue, talkerId,
							talkerNick, content, showStar.userid);
					// Recorded only after a send, so refused attempts do not restart the interval.
					lastChatSentTime = SystemClock.elapsedRealtime();
				}
			}
		}
	}

	private boolean checkPrivateTalkLimit() {
		LocalUser localUser = ShowApplication.getSessionManager();
		if (localUser.hasProfile()) {
			// Super managers and the star are allowed at once; other users need a money level
			// index above PRIVATE_CHAT_LEVEL_LIMIT, and logged-out users are refused.
			if (localUser.isSuperManager()) {
				return true;
			}
			if (localUser.getId().equals(starUserId)) {
				return true;
			}
			return LevelIconManager.getInstance().moneyLevelIndex(localUser.getProfile().consumerlevelweight) > PRIVATE_CHAT_LEVEL_LIMIT;
		}
		return false;
	}

	private boolean checkRoomTalkSetting(short chatTypeValue) {
		// Only public chat (type 1) is checked. publictalkstatus 2 refuses everyone, 3 allows only
		// room managers, and 4 allows super managers and VIPs; any other value allows the message.
		if (chatTypeValue == 1 && null != roomInfo) {
			if (roomInfo.publictalkstatus == 2) {
				ToastUtils.show(getActivity(), "当前房间不能公聊");
				return false;
			} else if (roomInfo.publictalkstatus == 3 && !amIRoomManager()) {
				ToastUtils.show(getActivity(), "当前房间不能公聊");
				return false;
			} else if (roomInfo.publictalkstatus == 4) {
				UserProfile userProfile = ShowApplication.getSessionManager().getProfile();
				if (null != userProfile
						&& (userProfile.issupermanager || userProfile.isYellowVip || userProfile.isPurpleVip)) {
					return true;
				}

				ToastUtils.showLong(getActivity(), "本房间禁止公聊，成为VIP可不受此限制");
				return false;
			}
		}
		return true;
	}

	private boolean amIRoomManager() {
		// managerflag is switched by chat messages of type 50 and 51 aimed at the current user.
		return null == roomInfo ? false : roomInfo.managerflag;
	}

	final void dismissPopup() {
		if (mNickPopup != null) {
			mNickPopup.dismiss();
			mNickPopup = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes, in order, the gift panel, the emotion panel and the room info. Only when
		// none is open does the two-press exit apply, and the second press within 3 s goes on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gsvGifts.getVisibility() == View.VISIBLE) {
				gsvGifts.setVisibility(View.GONE);
				return true;
			}
			if (evEmotions.getVisibility() == View.VISIBLE) {
				hideEmo();
				return true;
			}
			if (findViewById(R.id.fl_extra_info_container).getVisibility() == View.VISIBLE) {
				hideRoomInfo();
				return true;
			}
			if (!isSureExit) {
				isSureExit = true;
				// 确定退出直播间
				ToastUtils.show(getActivity(), "再按一次退出直播间");
				handler.sendEmptyMessageDelayed(MESSAGE_SURE_EXIT, 3000);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void addEmotion2Content(EmotionItem item) {
		if (item != null) {
			// The item label is inserted at the cursor position.
			String str = item.label;
			int start = etContent.getSelectionStart();
			Editable editable = etContent.getText();
			editable.insert(start, str);
		}
	}

	private void addEmotion2Content(Emo emo) {
		if (emo != null) {
			// The title is wrapped in brackets at the cursor; e.g. title "smile" inserts
			// "[smile]".
			String str = "[" + emo.title + "]";
			int start = etContent.getSelectionStart();
			Editable editable = etContent.getText();
			editable.insert(start, str);
		}
	}

	@Override
	protected void handleEnterRoomResult(EnterRoomResultMessage message) {
		if (message == null || message.result == null) {
			ToastUtils.show(getApplication(), "无法进入房间");
			finish();
		} else {
			// a full room is still entered for room type 3
			if (message.result.intValue() == 1 || message.result.intValue() == 3 && roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR) {
				isRoomMemberFull = message.result.intValue() == 3;
				// A full room still plays for two minutes, after which showFullMemberDialog runs.
				if (isRoomMemberFull) {
					handler.postDelayed(new ShowFullMemberDialogRunnable(this), INTERVAL_FULL_MEMBER);
				}
				RLog.debug(TAG, "进入房间成功！！！");
				hasEnterRoom = true;
				clickTab(TAB_PUBLIC);
				handler.postDelayed(new ScrollChatToBottomRunnable(this), 500);
				// Playback starts 1 s from now if the activity is resumed, or else at the next
				// onResume.
				if (onResumed) {
					startPlayDelayed();
				} else {
					shouldStartPlayOnResume = true;
				}
				if (loadingDialog2.isShowing()) {
					loadingDialog2.dismiss();
				}
				// Image-show capable rooms force the video state view into its offline look.
				videoStateView.setForceOffline(isImageShowEnabled());
				getStarLikeCount();
				// A logged-in user with no likes obtained today gets an immediate increase request
				// instead of waiting a full interval.
				if (isLogined() && likeCountObtained == 0) {
					increaseLikeCount();
				}
				startCollectLikeCount();

				getLiveRoomRecommanded();

				if (roomInfo != null && roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR) {
					initSpacialGiftRank();
				}
				NetworkInfo networkInfo = ShowApplication.getNetworkTracker().getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					Toast.makeText(this, R.string.toast_network_mobile, Toast.LENGTH_LONG).show();
				}
			} else {
				// Other results, and result 3 outside hot-star rooms, are mapped by enterFailText
				// before the activity finishes.
				ToastUtils.show(getApplication(), enterFailText(message.result));
				finish();
			}
		}
	}

	final void showFullMemberDialog() {
		UserProfile profile = ShowApplication.getSessionManager().getProfile();
		// VIP users keep watching and nothing happens. For others, the dialog is built once and
		// reused, any bottom dialog is dismissed, and playback and the room connection stop.
		if (profile == null || !(profile.isYellowVip || profile.isPurpleVip)) {
			if (fullMemberDialog == null) {
				EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog);
				builder.setTitle("房间人数已达上限");
				builder.setMessage("成为VIP可继续观看");
				builder.setPositiveButton("取消", new FinishActivityClickListener(this));
				builder.setNegativeButton("成为VIP", new ShowDialogClickListener(this));
				fullMemberDialog = builder.build();
			}
			if (bottomDialog != null) {
				bottomDialog.dismissAllowingStateLoss();
			}
			if (!fullMemberDialog.isShowing()) {
				fullMemberDialog.show();
			}
			stopPlay();
			if(messageCenter != null) messageCenter.closeConnection();
		}
	}

	private void increaseUnreadCount(int delta) {
		// Unread counts grow only in non-hot-star rooms and only while the private tab is not
		// shown; clickTab resets them when the tab is opened.
		if (roomInfo.showtype.intValue() != RoomInfo.ROOM_TYPE_HOT_STAR && curIdx != TAB_PRIVATE) {
			unreadCount += delta;
			unreadText.setText("" + unreadCount);
			unreadText.setVisibility(View.VISIBLE);
		}
	}

	private void clearUnreadCount() {
		unreadCount = 0;
		unreadText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void handleChatMessage(ChatServerMessage message) {
		if (message == null) {
			RLog.warn(TAG, "receive message null");
			return;
		}
		if (message.chatType == null) {
			return;
		}
		Integer myUserId = ShowApplication.getSessionManager().getId();
		// Private messages (type 2) are kept only when the current user is the sender or the
		// target, so a logged-out user, whose id is null, gets none.
		if (message.chatType.shortValue() == 2) {
			boolean isToUser = message.targetUserid != null && message.targetUserid.equals(myUserId) ? true : false;
			boolean isFromUser = message.userid != null && message.userid.equals(myUserId) ? true : false;
			if ((myUserId != null) && (isFromUser || isToUser)) {
				privateAdapter.addMessage(message);
				increaseUnreadCount(1);
			}
		} else if (message.chatType.shortValue() == 1 || message.chatType.shortValue() == 11
				|| message.chatType.shortValue() == 12 || message.chatType.shortValue() == 20) {
			// For type 11 aimed at the current user (touserid), the room_been_kick_out text is
			// shown with the sender's nick and the activity finishes; all other messages in this
			// group go to the public chat.
			if (message.chatType.shortValue() == 11 && myUserId != null && myUserId.equals(message.touserid)) {
				ToastUtils.show(getActivity(),
						getString(R.string.room_been_kick_out, message.fromusernick));
				finish();
			} else {
				publicAdapter.addMessage(message);
			}
		} else if (message.chatType.shortValue() == 6) {
			// Type 6 refreshes the room info (which may start playback), shows buffering and
			// starts like collection, and tells the hot-star dynamic that the star is live.
			refreshRoomInfo(message);
			publicAdapter.addMessage(message);
			changeVideoStateView(VideoStateView.STATE_BUFFERING);
			startCollectLikeCount();

			if (fragments != null && fragments[TAB_PRIVATE] != null
					&& fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
				((HotStarDynamicFragment) fragments[TAB_PRIVATE]).setLiveState(true);
			}
		} else if (message.chatType.shortValue() == 7) {
			publicAdapter.addMessage(message);
			// Type 7 clears showid, so isRoomIdle becomes true and the likes, gifts and sofa paths
			// see the show as over, and then stops playback and collection.
			roomInfo.showid = null;
			stopPlay();
			changeVideoStateView(VideoStateView.STATE_OFFLINE);
			getLiveRoomRecommanded();
			stopCollectLikeCount();
		} else if (message.chatType.shortValue() == 13) {
			if (roomInfo != null) {
				// Type 13 updates publictalkstatus, which checkRoomTalkSetting reads on the next
				// public message.
				roomInfo.publictalkstatus = message.publictalkstatus;
			}
		} else if (message.chatType.shortValue() == 50) {
			if (roomInfo != null && message.userid != null && message.userid.equals(ShowApplication.getSessionManager().getId())) {
				roomInfo.managerflag = true;
			}
		} else if (message.chatType.shortValue() == 51) {
			if (roomInfo != null && message.userid != null && message.userid.equals(ShowApplication.getSessionManager().getId())) {
				roomInfo.managerflag = false;
			}
		} else if (message.chatType.shortValue() == 14) {
			publicAdapter.addMessage(message);
		} else if (message.chatType.shortValue() == 25) {
			// Type 25 sets the barrage switch read by checkDanmakOpenFlag.
			danmakOpenFlag = message.openflag;
		} else {
			RLog.error(TAG, "不支持的chattype：" + message.chatType);
		}
	}

	@Override
	protected void handleGiftMessage(SendGiftServerMessage message) {
		if (message == null) {
			RLog.warn(TAG, "receive null gift message");
			return;
		}
		// A result other than 1 is a failure and shows a toast only to its sender, with a reason
		// for codes 2 to 5. A null result is handled like a success.
		if (message.result != null && message.result.intValue() != 1) {
			if (message.getChatFromUserId() != null
					&& message.getChatFromUserId().equals(ShowApplication.getSessionManager().getId())) {
				String str = "送礼失败";
				switch (message.result) {
				case 2:
					str += "，礼物不存在";
					break;
				case 3:
					str += "，接收者不存在";
					break;
				case 4:
					str += "，余额不足";
					break;
				case 5:
					str += "，礼物数量不足";
					break;
				}
				ToastUtils.show(getActivity(), str);
			}
		} else {
			// A gift message without both user ids and both names is logged and skipped entirely.
			if (message.getChatFromUserId() == null || message.getChatToUserId() == null
					|| message.getChatFrom() == null || message.getChatTo() == null) {
				RLog.error(TAG, "!!!!!!!!!! gift message invalid!!!!!!");
			} else {
				// The tip effect is shown only for gifts to this star, and only for more than one
				// item or a single item of category 3 or 4 outside hot-star rooms; e.g. 5 items
				// give the heading "<from>送5<unit>", and a single item gives just the sender
				// label.
				if (starUserId > 0 && message.getChatToUserId().intValue() == starUserId
						&& (message.objectnum.intValue() > 1 || message.objectnum.intValue() == 1
								&& message.giftcategory != null
								&& (message.giftcategory.intValue() == 3 || message.giftcategory.intValue() == 4)
								&& getRoomType() != RoomInfo.ROOM_TYPE_HOT_STAR)) {
					String from = UserRelation.formatLabel(ShowApplication.getSessionManager(),
							message.getChatFromUserId(), message.getChatFrom(), Integer.valueOf(message.hidden),
							message.hiddenindex, Boolean.valueOf(message.issupermanager));
					String tipHead = message.objectnum.intValue() != 1 ?

							String.format("%s送%d%s", from, message.objectnum, message.giftunit)
							: from;

					mGiftEffectQueue.showTip(message.objectnum.intValue(), tipHead, message.giftimg);
				}

				// A gift message may carry the special gift ranking, which then replaces the
				// panel's list.
				if (message.bigstargiftlist != null) {
					updateSpacialGiftRank(message.bigstargiftlist);
				}

				publicAdapter.addMessage(message);
				// The sender's coin balance is updated when the sender is the current user.
				refreshUserCoint(message.useridfrom, message.usercoin);
			}
		}
	}

	@Override
	protected void handleSofaAuction(SofaAuctionServerMessage message) {
		// A successful auction (result 1) is shown in chat, refreshes the sofa in the room info
		// only when that fragment is visible, and updates the buyer's coins; a failure shows a
		// toast only to the bidder.
		if (message.result != null && message.result.intValue() == 1) {
			publicAdapter.addMessage(message);
			RoomInfoFragment fragment = (RoomInfoFragment) getSupportFragmentManager().findFragmentByTag(
					TAG_ROOM_INFO);
			if (fragment != null && fragment.isVisible()) {
				fragment.refreshSofa(message);
			}
			refreshUserCoint(message.userid, message.coin);
		} else {
			if (message.userid != null && message.userid.equals(ShowApplication.getSessionManager().getId())) {
				String str = "抢沙发失败了";
				if (message.result != null) {
					switch (message.result) {
					case 2:
						str += "，沙发不存在";
						break;
					case 4:
						str += "，余额不足";
						break;
					}
				}
				ToastUtils.show(getActivity(), str);
			}
		}
	}

	final void handleMaxLikeCount(Integer getcount, Integer maxcount) {
		// A maxcount from the server replaces the cap, and a null getcount counts as 0; e.g. with
		// a cap of 10, getcount 10 stops collection for good through hasReachMaxApproveNum.
		if (maxcount != null) {
			MAX_APPROVE_NUM = maxcount;
		}
		if((getcount == null ? 0 : getcount) >= MAX_APPROVE_NUM) {
			hasReachMaxApproveNum = true;
			stopCollectLikeCount();
			handler.post(new ApproveProgressRunnable(this));
		}
	}

	@Override
	protected void handleIncreaseLikeMessage(IncreaseLikeServerMessage message) {
		// Only replies about the current user are used: they set the obtained count and the
		// remaining likes and check the daily cap.
		if (isLogined()) {
			LocalUser sessionManager = ShowApplication.getSessionManager();
			if (message.userid != null && message.userid.equals(sessionManager.getId())) {
				likeCountObtained = message.getcount == null ? 0 : message.getcount;
				updateLikeCount(message.leavecount == null ? 0 : message.leavecount);
				handleMaxLikeCount(message.getcount, message.maxcount);
			}
		}
	}

	@Override
	protected void handleLikeMessage(LikeServerMessage message) {
		if (isLogined()) {
			LocalUser sessionManager = ShowApplication.getSessionManager();
			// Only the liker gets the toast and the new remaining count, while the star's monthly
			// total is updated for everyone.
			if (message.userid != null && message.userid.equals(sessionManager.getId())) {
				ToastUtils.show(this, "点赞成功");
				updateLikeCount(message.leavecount == null ? 0 : message.leavecount);
			}
		}
		if (message.starmonthpraisecount != null) {
			updateStarLikeCount(message.starmonthpraisecount);
		}
		// The like is listed in public chat only when the room's pubpraisenotice is 1.
		if (roomInfo.pubpraisenotice == 1) {
			publicAdapter.addMessage(message);
		}
	}

	@Override
	protected void handleSystemNotice(SystemNoticeServerMessage message) {
		if (message == null || message.chatType == null) {
			RLog.error(TAG, "SystemNoticeServerMessage chatType null");
			return;
		}
		LocalUser sessionManager = ShowApplication.getSessionManager();
		switch (message.chatType) {
		// Type 3 goes to public chat, type 24 goes through the lucky gift handling, and the other
		// handled types build marquee text.
		case 3:
			publicAdapter.addMessage((ChatDisplay) message);
			break;
		case 10:
			StringBuilder stringBuilder = new StringBuilder();
			// The text reads "<sender label> 送给 <receiver> <count><unit> ", then the gift name,
			// then an HTML img tag with the gift image URL when there is one, so the marquee must
			// render HTML.
			String fromText = String.format("%s 送给 %s %d%s ", UserRelation.formatLabel(sessionManager,
					message.fromuserid, message.fromnick, Integer.valueOf(message.hidden), message.hiddenindex,
					Boolean.valueOf(message.issupermanager)), message.tonick,
					Integer.valueOf(message.giftnum),
					message.giftunit);
			stringBuilder.append(fromText);
			stringBuilder.append(message.giftname);
			if (!StringUtils.isEmpty(message.giftimg)) {
				String giftUrl = ImageUrls.getImageUrl(message.giftimg);
				RLog.info(TAG, "marquee gift url : " + giftUrl);
				stringBuilder.append(String.format("<img src=\"%s\"/>", giftUrl));
			}
			tvMarquee.setMarqueeText(stringBuilder.toString());
			tvMarquee.setVisibility(View.VISIBLE);
			tvMarquee.startScroll();
			break;
		case 24:
			handleLuckyGiftMessage(message);
			break;
		case 40:
			// Type 40 needs both nicks; the sender label, the count and the star's nick are each
			// colored with chat_nick_color.
			if(!StringUtils.isEmpty(message.fromnick) && !StringUtils.isEmpty(message.starnick)) {
				int textColor = getResources().getColor(R.color.chat_nick_color);
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				String from = UserRelation.formatLabel(sessionManager, message.fromuserid, message.fromnick,
						Integer.valueOf(message.hidden), message.hiddenindex, Boolean.valueOf(message.issupermanager));
				SpannableString fromNick = new SpannableString(from);
				fromNick.setSpan(new ForegroundColorSpan(textColor), 0, fromNick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(fromNick).append(" 用 ");
				SpannableString giftNum = new SpannableString(String.valueOf(message.giftnum));
				giftNum.setSpan(new ForegroundColorSpan(textColor), 0, giftNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(giftNum).append(" 个沙发抢得了 ");
				SpannableString giftName = new SpannableString(message.starnick);
				giftName.setSpan(new ForegroundColorSpan(textColor), 0, giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(giftName).append(" 的贵宾席位");
				tvMarquee.setMarqueeText(ssb);
				tvMarquee.setVisibility(View.VISIBLE);
				tvMarquee.startScroll();
			}
			break;
		case 52:
			// Type 52 colors the user nick, star nick, song name and ticket count with
			// chat_nick_color and joins them with fixed text.
			int chatTextColor = getResources().getColor(R.color.chat_nick_color);
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString userNick = new SpannableString(message.usernick);
			userNick.setSpan(new ForegroundColorSpan(chatTextColor), 0, userNick.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			SpannableString starNick = new SpannableString(message.starnick);
			starNick.setSpan(new ForegroundColorSpan(chatTextColor), 0, starNick.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			SpannableString musicName = new SpannableString(message.musicName);
			musicName.setSpan(new ForegroundColorSpan(chatTextColor), 0, musicName.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			SpannableString ticketNum = new SpannableString(message.ticketnum + "");
			ticketNum.setSpan(new ForegroundColorSpan(chatTextColor), 0, ticketNum.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.append(userNick).append("给").append(starNick).append("的").append(musicName).append("投了").append(ticketNum)
					.append("票");
			tvMarquee.setMarqueeText(ssb);
			tvMarquee.setVisibility(View.VISIBLE);
			tvMarquee.startScroll();
			break;
		default:
			RLog.error(TAG, "SystemNoticeServerMessage with not resolved chatType value " + message.chatType);
			break;
		}
	}

	private void handleLuckyGiftMessage(SystemNoticeServerMessage message) {
		// Notices without a reward amount or type are ignored. Every other one is listed in chat,
		// and only rewards of 5000 or more also scroll in the marquee; e.g. 4999 stays in chat
		// only.
		if (message.rewardcoin == null || message.rewardtype == null)
			return;
		publicAdapter.addMessage((ChatDisplay) message);
		if (message.rewardcoin >= 5000) {
			tvMarquee.setMarqueeText(IntentUtil.buildLuckyGiftNotice(message));
			tvMarquee.setVisibility(View.VISIBLE);
			tvMarquee.startScroll();
		}
	}

	@Override
	protected void handleErrorMessage(ErrorMessage message) {
		// Errors with a result code are shown only while the activity is not paused: 4 opens the
		// deposit prompt, 101 opens login, and others show their tip. Errors without a code are
		// shown even while paused.
		if (message.result != null) {
			if (!onPaused) {
				if (message.result.intValue() == 4) {
					promptDeposite();
				} else if (message.result.intValue() == 101) {
					IntentUtil.openLogin(this);
				} else {
					ToastUtils.show(getActivity(), message.getTip());
				}
			}
		} else {
			ToastUtils.show(getActivity(), message.getTip());
		}
	}

	@Override
	protected void handleDanmakMessage(BarrageServerMessage message) {
		// Barrage lines read "<user label>：<content>" and are stamped with the local time they
		// arrived.
		showDanmak(String.format("%s：%s", UserRelation.formatLabel(ShowApplication.getSessionManager(), message.userid,
				message.nick, Integer.valueOf(message.hidden), message.hiddenindex,
				Boolean.valueOf(message.issupermanager)), message.content), System
				.currentTimeMillis());
		refreshUserCoint(message.userid, message.usercoin);
	}

	private void showDanmak(String text, long time) {
		DanmakText danmak = new DanmakText();
		danmak.text = text;
		danmak.time = time;
		// The barrage view is started before each line is added, and its container is made
		// visible.
		barrageView.start();
		barrageView.addDanmak(danmak);

		danmakContainer.setVisibility(View.VISIBLE);
	}

	private void refreshUserCoint(Integer userId, Long coin) {
		Integer myUserId = ShowApplication.getSessionManager().getId();
		// Only the current user's balance is updated, and only when a coin value came with the
		// message; the application is then told to refresh the current user.
		if (userId != null && myUserId != null && userId.equals(myUserId) && coin != null) {
			ShowApplication.getSessionManager().setCoin(coin);
			RLog.warn(TAG, "refresh user coin: " + ShowApplication.getSessionManager().getCoin());

			ShowApplication.getInstance().refreshCurrentUser();
		}
	}

	@Override
	protected void handleSongVoteSwitchMessage(SwitchSongVoteMessage message) {
		changeDynamicTab(DYNAMIC_TAB_SONG_VOTE);
	}

	@Override
	protected void handleShowTimeSwitchMessage(SwitchShowTimeMessage message) {
		// A switch to ShowTime resets the state to not started before the dynamic tab changes.
		showTimeStatus.status = ShowTimeStatus.STA_NOT_STARTED;
		changeDynamicTab(DYNAMIC_TAB_SHOW_TIME);
	}

	@Override
	protected void handleShowTimeStartMessage(ShowtimeStartMessage message) {
		// The start message marks ShowTime as started, which switches the like button to batching
		// and pins the bar to full; rankVo is created so that later copies have a target.
		showTimeStatus.status = ShowTimeStatus.STA_STARTED;
		if (showTimeStatus.rankVo == null)
			showTimeStatus.rankVo = new ShowTimeRank();
		showTimeStatus.endTime = message.endTime;
		if (fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			((HotStarDynamicFragment) fragments[TAB_PRIVATE]).handleShowTimeStartMessage(message);
		}
	}

	@Override
	protected void handleShowTimeEndMessage(ShowtimeEndMessage message) {
		if (showTimeStatus.rankVo == null)
			showTimeStatus.rankVo = new ShowTimeRank();
		// The end data is copied into showTimeStatus, and the like label is then redrawn from
		// whatever status the copy left.
		IntentUtil.copyPublicFields(showTimeStatus, message.data);
		IntentUtil.copyPublicFields(showTimeStatus.rankVo, message.data.rankVo);
		updateLikeCount();
		if (fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			((HotStarDynamicFragment) fragments[TAB_PRIVATE]).handleShowTimeEndMessage(message);
		}
	}

	@Override
	protected void handleShowTimeRankMessage(ShowtimeLikeRankMessage message) {
		if (showTimeStatus.rankVo == null)
			showTimeStatus.rankVo = new ShowTimeRank();
		IntentUtil.copyPublicFields(showTimeStatus, message.data);
		IntentUtil.copyPublicFields(showTimeStatus.rankVo, message.data.rankVo);
		if (fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			((HotStarDynamicFragment) fragments[TAB_PRIVATE]).handleShowTimeRankMessage(message);
		}
		// Passing 0 hides the star's count unless ShowTime is still marked as started, in which
		// case the show's total is shown.
		updateLikeCount();
		updateStarLikeCount(0);
	}

	@Override
	protected void handleShowTimeLikeServerMessage(ShowtimeLikeServerMessage message) {
		if (fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			((HotStarDynamicFragment) fragments[TAB_PRIVATE]).handleShowTimeLikeServerMessage(message);
		}
	}

	@Override
	public void onEmotionSelected(EmotionItem emotion) {
		addEmotion2Content(emotion);
	}

	@Override
	public void onEmoSelected(Emo emo) {
		addEmotion2Content(emo);
	}

	private Gift selectedGift;

	@Override
	public void onGiftSelected(Gift gift) {
		// The selection is kept for getSelectedGift, and the gift fragment registered under
		// TAG_GIFT_SELECTION then shows its number picker.
		selectedGift = gift;
		((GiftSelectionFragment2) getSupportFragmentManager().findFragmentByTag(TAG_GIFT_SELECTION)).showGiftNum();
	}

	@Override
	public Gift getSelectedGift() {
		return selectedGift;
	}

	@Override
	public GiftReceiverAdapter getGiftReiceiverAdapter() {
		return giftReceiverAdapter;
	}

	@Override
	public void onRoomMemberCountChanged(int num) {
		// The count goes through the handler, so the viewer tab text is set in handleMessage.
		Message message = handler.obtainMessage(MESSAGE_UPDATE_ROOM_MEMBER_COUNT);
		message.arg1 = num;
		message.sendToTarget();
	}

	@Override
	public Star getStar() {
		return showStar;
	}

	@Override
	public int getRoomType() {
		// Returns 0 when room info or its type is not known yet.
		return roomInfo != null && roomInfo.showtype != null ? roomInfo.showtype.intValue() : 0;
	}

	@Override
	public void sendGift(Gift gift, int count, User sendTo) {
		// After the connection and login checks, a missing gift shows a toast, while a zero count
		// or no receiver is silently ignored.
		if (!checkConnection()) {
			return;
		}
		LocalUser sessionManager = ShowApplication.getSessionManager();
		if (!sessionManager.hasProfile()) {
			ToastUtils.show(this, "请先登录");
		} else {
			if (gift == null || count == 0 || sendTo == null) {
				if (gift == null) {
					ToastUtils.show(this, "请先选择一个礼物");
				}
			} else {
				// With the star offline (no showid), 0 is sent as the show id.
				if (roomInfo.showid == null) {
					ShowApplication.getSdkClient().sendGift(messageCenter, gift.id, count, sendTo, showStar,
							Integer.valueOf(0));
				} else {
					ShowApplication.getSdkClient().sendGift(messageCenter, gift.id, count, sendTo, showStar,
							roomInfo.showid);
				}
				clickTab(TAB_PUBLIC);
				hideEmoAndGifts();
			}
		}
	}

	@Override
	public void hideRoomInfo() {
		findViewById(R.id.fl_extra_info_container).setVisibility(View.GONE);
	}

	@Override
	public RoomInfo getRoomInfo() {
		return roomInfo;
	}

	@Override
	public ShowTimeStatus getShowtimeStatus() {
		return showTimeStatus;
	}

	@Override
	public void onDynamicChanged() {
		refreshDynamicTabText();
	}

	@Override
	public void onSofaAuction(int cellId, int lastAuctionCount) {
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			EasyDialog.Builder builder = new EasyDialog.Builder(this);
			View auctionView = View.inflate(this, R.layout.dialog_sofa_auction, null);
			TextView tvSofaBasePrice = (TextView) auctionView.findViewById(R.id.tv_sofa_base_price);
			TextView tvSofaCurrentPrice = (TextView) auctionView.findViewById(R.id.tv_sofa_auction_price);
			// The minimum bid is one above the last auction count; e.g. a last count of 4 gives 5.
			// The current price is also stored as the view's tag for the click and confirm
			// listeners.
			int basePrice = lastAuctionCount + 1;
			tvSofaBasePrice.setText(String.format("当前底价 : %d个沙发(1沙发=100热币)", basePrice));
			tvSofaCurrentPrice.setTag(basePrice + "");
			tvSofaCurrentPrice.setText(basePrice + "个沙发");
			tvSofaCurrentPrice.setOnClickListener(new SofaCountClickListener(this, tvSofaCurrentPrice));
			builder.setContentView(auctionView);

			builder.setPositiveButton("确定", new AuctionConfirmListener(this, tvSofaCurrentPrice, cellId));
			builder.setNegativeButton("取消", null);
			Dialog dialog = builder.build();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}



	@Override
	public void sendGift2Member(Integer userId, String nick) {
		clickTab(TAB_PUBLIC);
		// The member is added as a gift receiver and the gift panel is then opened.
		User user = new User(userId, nick);
		giftReceiverAdapter.addUser(user);
		showGifts(null);
	}

	@Override
	public void talk2Member(Integer userId, String nick) {
		clickTab(TAB_PUBLIC);
		talk2User(new User(userId, nick));
	}

	@Override
	public void kickoffMember(Integer userId, String clientId) {
		if (userId != null) {
			// Kicking and muting run as tasks bound to this activity; updateRoomMemberWhenKick
			// then removes the member from the viewer list.
			new KickUserTask(this, userId, clientId).attachContext(getActivity());
		}
	}

	final void updateRoomMemberWhenKick(Integer userId, String clientId) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(roomTabTag + TAB_VIEWER);
		if (fragment != null) {
			((RoomMemberFragment) fragment).removeMember(userId, clientId);
		}
	}

	@Override
	public void silenceMember(Integer userId) {
		if (userId != null) {
			new MuteUserTask(this, userId).attachContext(getActivity());
		}
	}

	private void talk2User(User user) {
		if (!isLogined()) {
			showLoginDialog2();
		} else {
			talkerAdapter.add(user);
			// The user is added to the talker list and selected; if the adapter cannot find it,
			// the index is -1 and the selection stays as it was.
			int index = talkerAdapter.indexOfUser(user);
			if (index > -1) {
				spTalkers.setSelection(index);
			}
		}
	}

	final void sendSofaAuctionMessage(int lastAuctionCount, int currentAuctionCount) {
		if (checkConnection()) {
			// A sofa bid needs a live show; without showid only a toast is shown.
			if (roomInfo.showid == null) {
				Toast.makeText(getActivity(), R.string.toast_star_offline_no_sofa, Toast.LENGTH_SHORT).show();
			} else {
				ShowApplication.getSdkClient().sendSofaAuction(messageCenter, Integer.valueOf(lastAuctionCount),
						Integer.valueOf(currentAuctionCount), showStar.starid, Integer.valueOf(starUserId),
						showStar.roomid, roomInfo.showid, showStar.nick);
			}
		}
	}

	@Override
	protected void changeVideoStateView(int state) {
		// After the base class updates the state view, the recommendations are refreshed, and the
		// slideshow runs only while an image-show room is offline.
		super.changeVideoStateView(state);
		showLiveStarRecommanded();
		if (isImageShowEnabled() && getVideoStateViewStatus() == VideoStateView.STATE_OFFLINE) {
			startImageShow();
		} else {
			stopImageShow();
		}
	}

	/** Live star recommanded */
	final void showLiveStarRecommanded() {
		// Only non-image-show rooms that are offline show recommendations, with up to two stars;
		// e.g. a single star fills v_star_1 and hides v_star_2.
		if (!isImageShowEnabled() && videoStateView != null
				&& getVideoStateViewStatus() == VideoStateView.STATE_OFFLINE) {
			if (roomRecommandedStares == null || roomRecommandedStares.isEmpty()) {
				videoStateView.findViewById(R.id.v_star_1).setVisibility(View.GONE);
				videoStateView.findViewById(R.id.v_star_2).setVisibility(View.GONE);
			} else {
				videoStateView.findViewById(R.id.v_star_1).setVisibility(View.VISIBLE);
				renderRecommandedStar(roomRecommandedStares.get(0), videoStateView.findViewById(R.id.v_star_1));
				if (roomRecommandedStares.size() > 1) {
					videoStateView.findViewById(R.id.v_star_2).setVisibility(View.VISIBLE);
					renderRecommandedStar(roomRecommandedStares.get(1), videoStateView.findViewById(R.id.v_star_2));
				} else {
					videoStateView.findViewById(R.id.v_star_2).setVisibility(View.GONE);
				}
			}
		}
	}

	private void renderRecommandedStar(Star star, View view) {
		ImageView ivPic = (ImageView) view.findViewById(R.id.iv_star_pic);
		TextView tvViewer = (TextView) view.findViewById(R.id.tv_star_viewer);
		TextView tvName = (TextView) view.findViewById(R.id.tv_star_name);
		ImageLoader loader = ImageLoader.getInstance();
		// Shows the star's photo, viewer count and nick with the star level icon, and a click goes
		// to StarClickListener for that star.
		loader.displayImage(ImageUrls.getImageUrl(star.adphoto), ivPic);
		tvViewer.setText(String.format("%s人正在观看", Integer.valueOf(star.count)));
		tvName.setText(star.nick);
		tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				LevelIconManager.peekInstance().starLevelIcon(star.starlevelid), 0);
		view.setOnClickListener(new StarClickListener(this, star));
	}

	private void getLiveRoomRecommanded() {
		// The flag lets only one HotStarsTask run at a time.
		if (!isGettingRoomRecommanded) {
			isGettingRoomRecommanded = true;
			new HotStarsTask(this).execute();
		}
	}

	public ArrayList<String> getFiveRandomNick() {
		// Returns null until the viewer tab's fragment exists.
		return (fragments != null && fragments[TAB_VIEWER] instanceof RoomMemberFragment) ? ((RoomMemberFragment) fragments[TAB_VIEWER])
				.getFiveRandomNick() : null;
	}

	private void changeDynamicTab(final int index) {
		// Ignored unless the private tab holds a hot-star dynamic; the tab label is refreshed
		// after the switch.
		if (fragments[TAB_PRIVATE] instanceof HotStarDynamicFragment) {
			((HotStarDynamicFragment) fragments[TAB_PRIVATE]).changeDynamic(index);
			refreshDynamicTabText();
		}
	}

	/**
	 * 计时器
	 */
	private StaticTextView countDownTimer;
	/**
	 * The slideshow advances every 5 s and the countdown updates every second.
	 */
	private long changeImageShowInterval = 5000;
	private long updateCountDownTimerInterval = 1000;

	/**
	 * Idle means no room info or no live show id; chat type 7 makes the room idle by clearing
	 * showid.
	 */
	private boolean isRoomIdle() {
		return roomInfo == null || roomInfo.showid == null;
	}

	/**
	 * Image show rooms and hot-star rooms both use the poster slideshow while offline.
	 */
	private boolean isImageShowEnabled() {
		return roomInfo != null && roomInfo.showtype != null
				&& (roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_IMAGE_SHOW || roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR);
	}

	private boolean isImageShowNeeded() {
		return isRoomIdle() && isImageShowEnabled();
	}

	private void loadImageShowRes() {
		// Loads the image list at most once at a time, and only while no list has arrived.
		if (!isLoadingImageShowRes && imageUrls == null) {
			isLoadingImageShowRes = true;
			new ImageShowTask(this).execute();
		}
	}

	private void getScheduledStartTime() {
		// The start time is fetched only while it is unknown and no fetch is already running.
		if (scheduledStartTime <= 0 && !isLoadingScheduledStartTime) {
			isLoadingScheduledStartTime = true;
			new ScheduleTask(this).execute();
		}
	}

	private void startImageShow() {
		// Repeat calls do nothing while the show runs. The first slide change and timer tick are
		// sent at once, and each then reschedules itself until stopImageShow removes them.
		if (!imageShowStarted) {
			loadImageShowRes();
			getScheduledStartTime();
			imageSwitcher.setVisibility(View.VISIBLE);
			countDownTimer.setVisibility(View.VISIBLE);
			countDownTimer.setText("");
			handler.sendEmptyMessage(MESSAGE_CHANGE_IMAGE_SHOW);
			handler.sendEmptyMessage(MESSAGE_TIMER_TICK);
			imageShowStarted = true;
		}
	}

	private void updateCountDownTimer() {
		if (imageShowStarted) {
			long seconds = 0;
			// Remaining seconds come from the server-synced clock; e.g. 90061 s is 1 day, 1 h, 1
			// min and 1 s, shown as 01天 / 01时 / 01分 / 01秒.
			if (scheduledStartTime > 0) {
				// scheduled start time and server time are in milliseconds
				seconds = (scheduledStartTime - TimeSynchronizer.getInstance().now()) / 1000;
			}
			// At zero or past the start time, the text keeps whatever it showed last, which is
			// empty right after startImageShow.
			if (seconds > 0) {
				long days = seconds / 60 / 60 / 24;
				long hours = seconds % (60 * 60 * 24) / (60 * 60);
				long minutes = seconds % (60 * 60) / (60);
				seconds = seconds % 60;
				countDownTimer.setText(String.format("距直播开始 %02d天 / %02d时 / %02d分 / %02d秒",
						days, hours, minutes, seconds));
			}
			handler.sendEmptyMessageDelayed(MESSAGE_TIMER_TICK, updateCountDownTimerInterval);
		}
	}

	private void changeImageShow() {
		if (imageShowStarted) {
			BitmapDrawable drawable = getNextImageShow();
			// A null drawable keeps the current image, and the next change is scheduled either
			// way.
			if (drawable != null) {
				imageSwitcher.setImageDrawable(drawable);
			}
			handler.sendEmptyMessageDelayed(MESSAGE_CHANGE_IMAGE_SHOW, changeImageShowInterval);
		}
	}

	private BitmapDrawable getNextImageShow() {
		BitmapDrawable drawable = null;
		// A null array gives null. A single loaded bitmap is returned only the first time, since
		// the loop from 1 to length-1 does not run for one slot. With several slots the scan moves
		// forward with wraparound and skips unloaded ones; e.g. with 3 slots, current 2 and slot 0
		// empty, it tries 0 and then picks 1.
		if (imageShowBitmaps == null) {
		} else if (imageShowBitmaps.length == 1 && currentImageShowIndex < 0 && imageShowBitmaps[0] != null) {
			currentImageShowIndex = 0;
			drawable = new BitmapDrawable(imageShowBitmaps[currentImageShowIndex]);
		}
		else {
			// next loaded bitmap after the current one
			for (int i = 1; i < imageShowBitmaps.length; ++i) {
				int checkIndex = (currentImageShowIndex + i) % imageShowBitmaps.length;
				if (imageShowBitmaps[checkIndex] != null) {
					currentImageShowIndex = checkIndex;
					drawable = new BitmapDrawable(imageShowBitmaps[currentImageShowIndex]);
					break;
				}
			}
		}
		return drawable;
	}

	private void stopImageShow() {
		if (imageShowStarted) {
			// Removing both pending messages ends the self-scheduling loops.
			imageSwitcher.setVisibility(View.GONE);
			countDownTimer.setVisibility(View.GONE);
			handler.removeMessages(MESSAGE_CHANGE_IMAGE_SHOW);
			handler.removeMessages(MESSAGE_TIMER_TICK);
			imageShowStarted = false;
		}
	}

	/**
	 * Image show bitmaps.
	 */
	Bitmap[] imageShowBitmaps;

	/**
	 * Puts a loaded bitmap into its slot of the image-show array. The array is held weakly, so a
	 * pending load does not keep it alive and results that arrive after it is gone are dropped;
	 * failed or cancelled loads leave their slot null, which getNextImageShow skips.
	 */
	class ImageShowLoadListener implements ImageLoadingListener {

		private WeakReference<Bitmap[]> bitmapsRef;
		private int index;

		public ImageShowLoadListener(Bitmap[] bitmaps, int index) {
			bitmapsRef = new WeakReference<Bitmap[]>(bitmaps);
			this.index = index;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			Bitmap[] bitmaps = bitmapsRef.get();
			if (bitmaps != null) {
				bitmaps[index] = loadedImage;
			}
		}
	}

	private void initSpacialGiftRank() {
		// GiftRankTask loads the special gift ranking in the background.
		new GiftRankTask(this).execute();
	}

	void updateSpacialGiftRank(ArrayList<SpecialGiftRank> ranks) {
		// The list object is reused and refilled, skipping null entries and entries without a
		// count.
		if (this.specialGiftRank == null)
			this.specialGiftRank = new ArrayList<SpecialGiftRank>();
		else
			this.specialGiftRank.clear();
		if (ranks != null) {
			for (SpecialGiftRank r : ranks) {
				if (r == null || r.count == null) {
					continue;
				}
				this.specialGiftRank.add(r);
			}
		}
		updateSpacialGiftRank(false);
	}

	void updateSpacialGiftRank(boolean loading) {
		LayoutInflater li = LayoutInflater.from(this);
		// The panel's tag records which layout is inflated ("progress", "empty" or "data"), so
		// repeated updates of the same kind do not inflate it again.
		Object tag = specialGiftRankPanel.getTag();
		if (loading) {
			if (!"progress".equals(tag)) {
				specialGiftRankPanel.removeAllViews();
				li.inflate(R.layout.view_special_gift_rank_item_progress, specialGiftRankPanel);
				specialGiftRankPanel.setTag("progress");
			}
		} else if (this.specialGiftRank == null || this.specialGiftRank.size() == 0) {
			if (!"empty".equals(tag)) {
				specialGiftRankPanel.removeAllViews();
				li.inflate(R.layout.view_special_gift_rank_item_empty, specialGiftRankPanel);
				specialGiftRankPanel.setTag("empty");
			}
		} else {
			if (!"data".equals(tag)) {
				specialGiftRankPanel.removeAllViews();
				specialGiftRankPanel.setTag("data");
			}
			// match the number of item views to the number of ranks
			int offset;
			// The item views are matched to the ranks by count: 5 views and 3 ranks give an offset
			// of 2, so the first view is removed twice; 1 view and 3 ranks give -2, so two items
			// are inflated. Each view is then bound to the rank at its index.
			for (offset = specialGiftRankPanel.getChildCount() - this.specialGiftRank.size(); offset > 0; --offset)
				specialGiftRankPanel.removeViewAt(0);
			for (; offset < 0; ++offset)
				li.inflate(R.layout.view_special_gift_rank_item, specialGiftRankPanel);
			int len = this.specialGiftRank.size();
			for (int i = 0; i < len; ++i) {
				SpecialGiftRank rank = this.specialGiftRank.get(i);
				View view = specialGiftRankPanel.getChildAt(i);
				ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(rank.giftimg),
						(ImageView) view.findViewById(R.id.gift_icon));
				((TextView) view.findViewById(R.id.gift_num)).setText("×" + rank.count);
				((TextView) view.findViewById(R.id.nick)).setText(rank.nick);
			}
		}
	}

	final void showSpacialGiftRank() {
		specialGiftRankPanel.setVisibility(View.VISIBLE);
		// Slides the panel in from one full width to its right over 500 ms; no new animation
		// starts while one is still attached.
		if (((TranslateAnimation) specialGiftRankPanel.getAnimation()) == null) {
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(500);
			specialGiftRankPanel.startAnimation(animation);
		}
	}

	final boolean hideSpacialGiftRank() {
		// Returns false when the panel is already hidden, and otherwise hides it, slides it out to
		// the right over 500 ms and returns true.
		if (specialGiftRankPanel.getVisibility() == View.INVISIBLE) {
			return false;
		} else {
			specialGiftRankPanel.setVisibility(View.INVISIBLE);
			if (((TranslateAnimation) specialGiftRankPanel.getAnimation()) == null) {
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				animation.setDuration(500);
				specialGiftRankPanel.startAnimation(animation);
			}
			return true;
		}
	}

	/**
	 * Why entering a room was refused, from the enter result (cmd 51).
	 */
	public static String enterFailText(int result) {
		// Codes 2 to 5 get their own message; any other code gets the generic one.
		String text = "无法进入房间";
		switch (result) {
		case 2:
			text = "房间不存在";
			break;
		case 3:
			text = "房间人数已满";
			break;
		case 4:
			text = "您在黑名单中，无法进入房间";
			break;
		case 5:
			text = "您刚被踢出房间，一个小时后才能进入房间";
			break;
		}
		return text;
	}
}
