/*
 * Drives the chat overlay of a live room: it inflates the layout, sets up a horizontal member
 * strip and a vertical public chat list, and routes send, emoji, gift, private-chat, share, camera
 * and ranking actions. In onAttach the host activity is cast to three optional support interfaces,
 * and the send paths go through roomSupport for the room info, the message center and the shown
 * star. State arrives over the default EventBus. onCreateView registers and reads the sticky room
 * and star events, onActivityCreated replays three more sticky events through the same handlers,
 * and onDestroyView unregisters. Gift, private-chat and emoji child fragments are looked up by tag
 * and shown or hidden, so repeated opens reuse one instance.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.presenter.RoomMembersPresenter;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.event.BalanceEvent;
import com.bridavia.android.sdk.event.ChatSentEvent;
import com.bridavia.android.sdk.event.DanmakToggleEvent;
import com.bridavia.android.sdk.event.EventMarker;
import com.bridavia.android.sdk.event.GiftEvent;
import com.bridavia.android.sdk.event.GiftsHideEvent;
import com.bridavia.android.sdk.event.LikeCountEvent;
import com.bridavia.android.sdk.event.LikeEvent;
import com.bridavia.android.sdk.event.LoginEvent;
import com.bridavia.android.sdk.event.MarqueeEvent;
import com.bridavia.android.sdk.event.OnlineCountEvent;
import com.bridavia.android.sdk.event.PraiseCountEvent;
import com.bridavia.android.sdk.event.ShareEvent;
import com.bridavia.android.sdk.event.SplashStateEvent;
import com.bridavia.android.sdk.event.StarBeanEvent;
import com.bridavia.android.sdk.event.UserSelectEvent;
import com.bridavia.android.sdk.model.Emo;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.SwitchFlashDrawalbeEvent;
import com.bridavia.android.sdk.model.ToggleSplashEvent;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.sdk.tcp.MessageCenter;
import com.bridavia.android.sdk.tcp.message.server.BarrageServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.EnterRoomResultMessage;
import com.bridavia.android.sdk.tcp.message.server.LikeServerMessage2_1;
import com.bridavia.android.sdk.tcp.message.server.SwitchShowTimeMessage;
import com.bridavia.android.sdk.tcp.message.server.SwitchSongVoteMessage;
import com.bridavia.android.sdk.tcp.message.server.UserEnterRoomMessage;
import com.bridavia.android.sdk.tcp.message.server.UserLeaveRoomMessage;
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.liveshow.event.ChatEvent;
import com.bridavia.android.ui.liveshow.event.EmoSelectEvent;
import com.bridavia.android.ui.liveshow.event.GiftTargetEvent;
import com.bridavia.android.ui.liveshow.event.MemberCountEvent;
import com.bridavia.android.ui.liveshow.event.RoomInfoChangeEvent;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;
import com.bridavia.android.ui.liveshow.gift.GiftSelectionFragment2;
import com.bridavia.android.utils.emo.EmoSelectionFragment;
import com.bridavia.android.view.ChatView;
import com.bridavia.android.widget.ChatBottomView;
import com.bridavia.android.widget.HeartAnimationView;
import com.bridavia.android.widget.MarqueeTextView;
import com.bridavia.android.widget.RoomReletiveLayout;
import com.bridavia.android.widget.barrage.BarrageView;
import com.bridavia.android.widget.barrage.DanmakText;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ChatFragment extends Fragment implements View.OnClickListener, ChatSupport, ChatView {

    /**
     * In this class the value is only formatted into hintChat; it is public, so other classes may
     * read it as well.
     */
    public static final int MAX_INPUT_CHARACTOR = 60;
    /**
     * Money-level index at or below which a user who is neither a super manager nor the star
     * cannot send private chat; it is also formatted into the refusal tip.
     */
    private static final int PRIVATE_CHAT_LEVEL_LIMIT = 2;
    private static final String TAG = "ChatFragment";

    private static final String TAG_GIFT_SELECTION = "gift_selection";

    // 私聊
    private static final String TAG_PRIVATE_CHAT = "private_chat";
    /**
     * States used here: 1 when the text input opens, 2 while the gift or private-chat panel shows,
     * and 0 when a panel or the input is closed.
     */
    ChatBottomView chatBottomView;

    CheckBox cbBarrage;
    private MarqueeTextView tvMarquee;
    /**
     * Only formatted into the barrage hint here, in onCreate and updateInputHint.
     */
    static final int MAX_DANMAK_CHARACTOR = 15;

    EditText etContent;
    private MemberAdapter memberAdapter;
    /**
     * Created in onCreate, attached to this view in onCreateView and detached in onDestroyView, so
     * it must exist before onCreateView runs.
     */
    RoomMembersPresenter membersPresenter;

    private RecyclerView recyclerMembers;
    RecyclerView recyclerPublicChat;

    /**
     * Each of these three stays null when the activity does not implement that interface, so most
     * callers check for null first.
     */
    private RoomSupport roomSupport;
    private ChatFragmentSupport support;
    private PraiseSupport praiseSupport;
    // 主播
    Star star;
    private RoomInfo roomInfo;
    // 送礼物
    private FrameLayout gsvGifts;

    // 表情
    private FrameLayout evEmotions;
    /** 当前已选定的聊天对象 */
    private User chatTarget;
    /**
     * elapsedRealtime in milliseconds of the last chat that passed every check; at 0 the first
     * interval check sees the whole time since boot and passes.
     */
    private long lastChatSentTime;
    private int curIdx = -1;
    private int lastIdx = 0;
    /**
     * Set by showPrivateChat and cleared by hidePrivateChat; while it is true, incoming private
     * messages do not light the unread dot.
     */
    private boolean isPrivateChatShowing;

    /**
     * One listener is shared by every item of both popups and holds this fragment so it can act on
     * it.
     */
    private View.OnClickListener onPopupClickListener = new ChatPopupClickListener(this);
    /**
     * The popup currently shown; dismissPopup closes it and nulls it before showCamSettingPop
     * builds a new one, so at most one is open from here.
     */
    private PopupWindow roomPop;

    /**
     * A single instance that onClick puts into frag_container and hideRank later removes.
     */
    private RoomRankFragment2 roomRankFragment2 = new RoomRankFragment2();

    /**
     * Runs the delayed keyboard task from ChatEvent and the delayed gift guide task from
     * EnterRoomResultMessage.
     */
    private Handler handler = new Handler();
    private ImageView ivShare;
    private SimpleDraweeView sdvStarPortrait;
    private TextView tvStarBean;
    private View vUnreadPrivate;
    private View starBeanContainer;
    private TextView tvMemberCount;
    private TextView tvStarPraiseCount;
    private HeartAnimationView heartAnimationView;
    private BarrageView barrageView;
    /**
     * Mirrors the last DanmakToggleEvent; showDanmak reads it so new barrage items do not make a
     * hidden view visible again.
     */
    private boolean barrageHidden;
    private String hintDanmak;
    private String hintChat;

    /**
     * 设置聊天对象，并更新输入框提示
     */
    public void setChatTarget(User target) {
        // With a null target the plain length hint comes back; otherwise the hint names the
        // target, e.g. "@abc" for nick "abc".
        this.chatTarget = target;
        if (chatTarget == null) {
            etContent.setHint(hintChat);
        } else {
            etContent.setHint("@" + chatTarget.nick);
        }
    }

    public boolean isRoomExtraVisible() {
        // The private-chat fragment is added into the same gsv_gifts container as the gift
        // fragment, so this check covers that panel too.
        return evEmotions.getVisibility() == View.VISIBLE || gsvGifts.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏房间额外的内容界面，比如礼物，表情界面
     */
    public void hideRoomExtra() {
        // The soft keyboard is hidden first, then each panel; each hide does nothing when its
        // fragment was never added.
        ToastUtils.hideSoftInput(getActivity());
        hideEmo();
        hideGifts();
        hidePrivateChat();
    }

    @Override
    public void onAttach(Activity activity) {
        // Each interface is tested on its own, so the activity may implement any subset and the
        // others stay null.
        super.onAttach(activity);
        if (activity instanceof ChatFragmentSupport) {
            support = (ChatFragmentSupport) activity;
        }
        if (activity instanceof RoomSupport) {
            roomSupport = (RoomSupport) getActivity();
        }
        if (activity instanceof PraiseSupport) {
            praiseSupport = (PraiseSupport) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.debug(TAG, "onCreateView");
        // initViews runs before the bus registration and before the sticky reads, so handlers
        // triggered by register already have views. It also needs roomSupport from onAttach and
        // hintChat from onCreate.
        View v = inflater.inflate(R.layout.frag_chat, null);
        initViews(v);
        EventBus bus = EventBus.getDefault();
        bus.register(this);

        // The sticky events may be absent, leaving roomInfo and star null until the live
        // RoomInfoChangeEvent or ShowStarChangeEvent arrives.
        RoomInfoChangeEvent event = bus.getStickyEvent(RoomInfoChangeEvent.class);
        roomInfo = event != null ? event.roomInfo : null;

        ShowStarChangeEvent evStar = bus.getStickyEvent(ShowStarChangeEvent.class);
        star = evStar != null ? evStar.star : null;

        // The presenter is bound to this ChatView before it gets the star and room info it loads
        // members for.
        membersPresenter.attachView(this);
        membersPresenter.setStar(star);
        membersPresenter.setRoomInfo(roomInfo);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each sticky event is replayed through its normal handler, so the view ends up as if the
        // event had arrived live.
        EventMarker marker = EventBus.getDefault().getStickyEvent(EventMarker.class);
        if (marker != null) {
            onEventMainThread(marker);
        }

        DanmakToggleEvent toggleEvent = EventBus.getDefault().getStickyEvent(DanmakToggleEvent.class);
        if (toggleEvent != null) {
            onEventMainThread(toggleEvent);
        }

        SplashStateEvent splashStateEvent = EventBus.getDefault().getStickyEvent(SplashStateEvent.class);
        if (splashStateEvent != null) {
            onEventMainThread(splashStateEvent);
        }

        // The star portrait here comes from the activity rather than from the sticky star event
        // read in onCreateView.
        if (roomSupport != null) {
            Star star = roomSupport.getShowStar();
            if (star != null) {
                renderStarInfo(star);
            }
        }
        membersPresenter.loadMembers(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RLog.debug(TAG, "onCreate");

        // Built here because onCreateView uses it and the barrage hint just below needs its price.
        membersPresenter = new RoomMembersPresenter();

        hintChat = String.format("最多输入%s个字", MAX_INPUT_CHARACTOR);
        // 弹幕：1热币/条，限15字
        hintDanmak = String.format("%d热币/条，限%s字", membersPresenter.getDanmakPrice(), MAX_DANMAK_CHARACTOR);

    }

    @Override
    public void onDestroyView() {
        // After this no bus events reach the fragment, even though the fragment itself may still
        // be alive.
        EventBus.getDefault().unregister(this);
        membersPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清除子FragmentManager，避免detach后继续使用旧实例
        try {
            // Reflection on the support Fragment's private child manager field. If the field is
            // missing or inaccessible, the checked exception is rethrown unchecked and the detach
            // crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs support and roomSupport from onAttach and hintChat from onCreate, because it reads all
     * three.
     */
    public void initViews(View v) {
        sdvStarPortrait = (SimpleDraweeView) v.findViewById(R.id.iv_my_photo);

        tvStarBean = (TextView) v.findViewById(R.id.tv_star_bean);
        tvMemberCount = (TextView) v.findViewById(R.id.tv_member_count);

        tvStarPraiseCount = (TextView) v.findViewById(R.id.tv_star_like_count);
        
        recyclerMembers = (RecyclerView) v.findViewById(R.id.recycler_members);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerMembers.setLayoutManager(llm1);
        memberAdapter = new MemberAdapter();
        memberAdapter.setOnItemClickListener(new MemberClickListener(this));
        // Adds transparent spacing of the dimension resource between member avatars.
        recyclerMembers.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .sizeResId(R.dimen.width_recyler_member_divider)
                .colorResId(R.color.transparent)
                .build());
        recyclerMembers.setHasFixedSize(true);
        recyclerMembers.setAdapter(memberAdapter);
        // The scroll listener receives the layout manager so it can read item positions from it.
        recyclerMembers.setOnScrollListener(new MemberScrollListener(this, llm1));
        
        recyclerPublicChat = (RecyclerView) v.findViewById(R.id.chat_list);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerPublicChat.setLayoutManager(llm2);
        // A 14-pixel transparent gap between chat rows.
        recyclerPublicChat.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(14)
                .colorResId(R.color.transparent)
                .build());
        // Without support the public list gets no adapter. The cast requires getChatAdapter(1) to
        // return a ChatListAdapter, or a ClassCastException is thrown.
        if (support != null) {
            ChatAdapter adapter = support.getChatAdapter(1);
            recyclerPublicChat.setAdapter(adapter);
            ((ChatListAdapter) adapter).setOnDataChangedListener(new ChatListScrollObserver(this, llm2));
        }

        tvMarquee = (MarqueeTextView) v.findViewById(R.id.tv_marquee);

        cbBarrage = (CheckBox) v.findViewById(R.id.cb_barrage);
        cbBarrage.setOnCheckedChangeListener(new BarrageCheckedChangeListener(this));
        chatBottomView = (ChatBottomView) v.findViewById(R.id.cbv_chat_bottom);

        etContent = (EditText) v.findViewById(R.id.et_chat_content);
        etContent.setHint(hintChat);
        etContent.setOnTouchListener(new ChatInputTouchListener(this));
        etContent.addTextChangedListener(new ChatInputTextWatcher(this));
        v.findViewById(R.id.iv_chat).setOnClickListener(this);
        v.findViewById(R.id.iv_emotion).setOnClickListener(this);
        v.findViewById(R.id.btn_chat_send).setOnClickListener(this);
        v.findViewById(R.id.iv_private_chat).setOnClickListener(this);

        ivShare = (ImageView) v.findViewById(R.id.iv_share);
        ImageView iv_gift = (ImageView) v.findViewById(R.id.iv_gift);

        // 如果是pre show模式，做为cam setting
        if (roomSupport != null && roomSupport.getRoomMode() == RoomMode.MODE_START_SHOW) {
            ivShare.setImageResource(R.drawable.ic_cam_setting);
            ivShare.setOnClickListener(this);
            iv_gift.setVisibility(View.GONE);
        } else {
            ivShare.setImageResource(R.drawable.ic_share);
            ivShare.setOnClickListener(this);
            iv_gift.setOnClickListener(this);
            iv_gift.setVisibility(View.VISIBLE);
        }
        v.findViewById(R.id.iv_close_room).setOnClickListener(this);
        v.findViewById(R.id.iv_my_photo).setOnClickListener(this);

        starBeanContainer = v.findViewById(R.id.beans_top_ll);
        starBeanContainer.setOnClickListener(this);

        evEmotions = (FrameLayout) v.findViewById(R.id.ev_emotions);
        gsvGifts = (FrameLayout) v.findViewById(R.id.gsv_gifts);

        heartAnimationView = (HeartAnimationView) v.findViewById(R.id.like_anim_view);

        RoomReletiveLayout extraLayout = (RoomReletiveLayout) v.findViewById(R.id.rrl_extraViewHandle);
        // The layout-change listener and the click handler both receive this fragment so they can
        // call back into it.
        extraLayout.addOnLayoutChangeListener(new KeyboardStateListener(this));
        extraLayout.setOnClickListener(new ExtraLayoutClickListener(this));

        barrageView = (BarrageView) v.findViewById(R.id.bv_danmak);
        vUnreadPrivate = v.findViewById(R.id.unread);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.btn_chat_send:
                // chatType 1 is the public channel; the current chatTarget, possibly null, is
                // passed along.
                send(etContent, (short) 1, chatTarget);
                break;
            case R.id.apv_progress: // 点赞
                like();
                break;
            case R.id.iv_chat:
                if (!isLogined()) {
                    ((ShowActivity) getActivity()).showLoginDialog2();
                } else {
                    // Opens the text input: bottom state 1, focus on the field, then a forced soft
                    // keyboard.
                    chatBottomView.setState(1);
                    etContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.iv_emotion:// 表情
                showEmotions(v);
                break;
            case R.id.iv_gift: // 礼物
                showGifts(v, null);
                break;
            case R.id.iv_private_chat:// 私信
                showPrivateChat(null);
                break;
            case R.id.iv_close_room:
                // In start-show mode the activity is asked to confirm leaving; otherwise the
                // activity simply finishes.
                if (roomSupport != null && roomSupport.getRoomMode() == RoomMode.MODE_START_SHOW) {
                    ((LiveShowActivityV2) getActivity()).ensureExitRoom();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_share: // 分享
                if (roomSupport != null && roomSupport.getRoomMode() == RoomMode.MODE_START_SHOW) {
                    showCamSettingPop(createContent4CamSetting());
                } else {
                    showCamSettingPop(createContent4RoomShare());
                }
                break;
            case R.id.iv_my_photo:
                showStarInfoDialog();
                break;
            case R.id.beans_top_ll:
                // Slides the ranking panel in from the right into frag_container; hideRank uses
                // the mirrored animations to remove it.
                FragmentTransaction t = getChildFragmentManager().beginTransaction();
                t.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                t.replace(R.id.frag_container, roomRankFragment2);
                t.commit();
                break;
            default:
                break;
        }
    }

    public void hideRank() {
        // The transaction is committed even when there is nothing to remove; roomRankFragment2 is
        // set at construction, so the null check always passes here.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        if (roomRankFragment2 != null) {
            t.remove(roomRankFragment2);
        }

        t.commit();
    }

    public void hideInfoDialog() {
        // Uses the same tag that both showStarInfoDialog overloads pass to show.
        Fragment dialog = getChildFragmentManager().findFragmentByTag("starInfoDialogFragment");
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (dialog != null) {
            t.remove(dialog);
        }
        t.commit();

    }

    private void showStarInfoDialog() {
        // Both the star and the room info must have arrived; until then tapping the portrait does
        // nothing.
        if (star == null || roomInfo == null) {
            return;
        }
        StarInfoDialogFragment f = StarInfoDialogFragment.createInstance();
        f.show(getChildFragmentManager(), "starInfoDialogFragment");
    }

    final void showStarInfoDialog(User u) {
        // Same precondition as the no-argument version, but the dialog is created for the given
        // user.
        if (star == null || roomInfo == null) {
            return;
        }
        StarInfoDialogFragment f = StarInfoDialogFragment.createInstance(u);
        f.show(getChildFragmentManager(), "starInfoDialogFragment");
    }
    
    final void like() {
        // Only posts LikeEvent; the heart animation runs when a LikeServerMessage2_1 comes back.
        EventBus.getDefault().post(new LikeEvent());
    }

    private void renderStarInfo(Star star) {
        // 明星头像
        if (star == null || StringUtils.isEmpty(star.photo)) {
            return;
        }
        String url1 = ImageUrls.getImageUrl(star.photo);
        RLog.debug(TAG, "star " + star.nick + " " + url1);
        sdvStarPortrait.setImageURI(Uri.parse(url1));
        
        // The cast requires the Star object to be a UserProfile at runtime. A null or non-positive
        // coin value hides the container but keeps its space (INVISIBLE); e.g. 1200 shows "1200".
        Long beans = ((UserProfile) star).getcoin;
        if (beans != null && beans > 0) {
            starBeanContainer.setVisibility(View.VISIBLE);
            tvStarBean.setText("" + beans);
        } else {
            starBeanContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void send(EditText et, short chatType, User target) {
        // Order of checks: connection, login, then non-empty trimmed text. Any failure returns
        // before the input or keyboard is touched.
        if (support == null || !support.checkConnection()) {
            return;
        }

        if (!isLogined()) {
            ((ShowActivity) getActivity()).showLoginDialog2();
            return;
        }
        // check is content null
        String content = et.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "发送的内容不能为空!", Toast.LENGTH_LONG).show();
            return;
        }

        // Barrage is used only for public chat with the box checked. If the star has turned
        // barrage off, nothing is sent, but the keyboard and bottom state below are still reset.
        if (chatType == 1 && cbBarrage.isChecked()) {
            if (checkDanmakOpenFlag()) {
                sendDanmak(content);
            }
        } else {
            // Null text makes sendChat read the field again itself, untrimmed.
            sendChat(et, null, chatType, target);
        }

        ToastUtils.hideSoftInput(getActivity());
        if (chatType == 1) {
            chatBottomView.setState(0);
        }
        hideEmo();
    }

    /**
     * 发送弹幕
     */
    private void sendDanmak(String content) {
        if (roomSupport != null) {
            RoomInfo room = roomSupport.getRoomInfo();
            MessageCenter messageCenter = roomSupport.getMessageCenter();

            int star = roomSupport.getShowStar().userid;
            ShowApplication.getSdkClient().sendBarrage(messageCenter, star,
                    room.showid, content);
        }
        etContent.setText("");
    }

    /**
     * 发送聊天
     */
    @Override
    public void sendChat(EditText et, String text, short chatType, User target) {
        if (roomSupport == null) {
            return;
        }
        RoomInfo room = roomSupport.getRoomInfo();
        MessageCenter messageCenter = roomSupport.getMessageCenter();

        Star star = roomSupport.getShowStar();
        if (!checkRoomTalkSetting(chatType)) {
            return;
        }
        // A private message (chatType 2) needs a non-null target, because its id is compared with
        // the session id before any other use.
        if (chatType == 2
                && ShowApplication.getSessionManager().getId().compareTo(target.userid) == 0) {
            ToastUtils.show(getActivity(), getString(R.string.tip_chat_itself));
            return;
        } else if (chatType == 2 && !checkPrivateTalkLimit()) {
            ToastUtils.show(getActivity(),
                    getString(R.string.tip_private_chat_limit, PRIVATE_CHAT_LEVEL_LIMIT));
            return;
        }
        if (checkChatIntervalLimit()) {
            text = StringUtils.isEmpty(text) ? et.getText().toString() : text;
            if (et != null) {
                et.setText("");
            }
            Integer userId = null;
            String nick = null;
            // With no target the user id and nick stay null, which is what public chat without an
            // @ sends.
            if (target != null) {
                userId = target.userid;
                nick = target.nick;
            }
            ShowApplication.getSdkClient().sendChat(messageCenter, chatType, userId, nick, text,
                    star.userid);

            lastChatSentTime = SystemClock.elapsedRealtime();
            EventBus.getDefault().post(new ChatSentEvent());
        }
    }

    private boolean checkChatIntervalLimit() {
        if (roomSupport != null) {
            RoomInfo roomInfo = roomSupport.getRoomInfo();
            // Elapsed seconds are truncated, e.g. 4.9 s becomes 4, and with a 5-second limit that
            // is refused. The limit applies only in hot-star rooms; without roomSupport the check
            // always passes.
            long chatInterval = (SystemClock.elapsedRealtime() - lastChatSentTime) / 1000;
            if (roomInfo.showtype == RoomInfo.ROOM_TYPE_HOT_STAR && chatInterval < getCurrentUserChatInterval()) {
                ToastUtils.showLong(getActivity(), "发言太快了，歇一会再聊吧！");
                return false;
            }
        }

        return true;
    }

    /**
     * Super managers get 0. Purple VIP is checked before yellow, so a user with both gets the
     * purple interval. The 300 fallback is used only when roomSupport or the profile is missing.
     */
    private long getCurrentUserChatInterval() {
        if (roomSupport != null) {
            RoomInfo info = roomSupport.getRoomInfo();
            UserProfile profile = ShowApplication.getSessionManager().getProfile();
            if (profile != null) {
                if (profile.issupermanager) {
                    return 0;
                } else if (profile.isPurpleVip) {
                    return info.chatintervalpurplevip;
                } else if (profile.isYellowVip) {
                    return info.chatintervalyellowvip;
                } else {
                    return info.chatintervalcommon;
                }
            }
        }
        return 300;
    }

    /**
     * Refuses when there is no roomSupport or no profile. Super managers and the star pass; anyone
     * else needs a money-level index above the limit, e.g. index 2 is refused and index 3 is
     * allowed.
     */
    private boolean checkPrivateTalkLimit() {
        if (roomSupport != null) {
            int starId = roomSupport.getShowStar().userid;
            LocalUser session = ShowApplication.getSessionManager();
            if (session.hasProfile()) {
                if (!session.isSuperManager()
                        && !session.getId().equals(starId)
                        && LevelIconManager.getInstance().moneyLevelIndex(session.getProfile().consumerlevelweight) <= PRIVATE_CHAT_LEVEL_LIMIT) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 公聊限制：2 禁止公聊；3 仅房间管理员可发；4 仅VIP或超级管理员可发
     */
    private boolean checkRoomTalkSetting(short chatType) {
        // Only public chat (type 1) is restricted here; a missing roomSupport or room info, and
        // any status other than 2, 3 or 4, lets the message through.
        if (roomSupport == null) {
            return true;
        }
        RoomInfo roomInfo = roomSupport.getRoomInfo();
        if (chatType == 1 && roomInfo != null) {

            if (roomInfo.publictalkstatus == 2) {
                ToastUtils.show(getActivity(), "当前房间不能公聊");
                return false;
            } else if (roomInfo.publictalkstatus == 3) {
                if (!amIRoomManager()) {
                    ToastUtils.show(getActivity(), "当前房间不能公聊");
                    return false;
                }
            } else if (roomInfo.publictalkstatus == 4) {
                UserProfile mine = ShowApplication.getSessionManager().getProfile();
                if (mine == null || (!mine.issupermanager && !mine.isYellowVip && !mine.isPurpleVip)) {
                    ToastUtils.showLong(getActivity(), "本房间禁止公聊，成为VIP可不受此限制");
                    return false;
                }
            }
        }
        return true;
    }

    private boolean amIRoomManager() {
        // Reads only the managerflag of the current room info; with no roomSupport or room info
        // the answer is false.
        boolean allow = false;
        if (roomSupport != null) {
            RoomInfo roomInfo = roomSupport.getRoomInfo();
            if (roomInfo != null && roomInfo.managerflag) {
                return true;
            }
        }
        return allow;
    }

    final boolean checkDanmakOpenFlag() {
        // Star已关闭弹幕功能
        if (support != null && support.getDanmakOpenFlag() == 0) {
            ToastUtils.show(getActivity(), "Star已关闭弹幕功能");
            cbBarrage.setChecked(false);

        } else {
            return true;
        }
        return false;
    }

    final boolean isLogined() {
        // Logged in means the session holds a profile.
        boolean isLogin = ShowApplication.getSessionManager().hasProfile();
        return isLogin ? true : false;
    }

    public void showEmotions(View v) {
        // Tapping the icon toggles the panel. The emoji fragment is created once, with chatType 1
        // so the EmoSelectEvent handler acts on its picks. commitAllowingStateLoss lets the commit
        // run even after the state is saved.
        ToastUtils.hideSoftInput(getActivity());
        if (!isLogined()) {
            ((ShowActivity) getActivity()).showLoginDialog2();
        } else {
            if (evEmotions.getVisibility() == View.VISIBLE) {
                hideEmo();
            } else {
                evEmotions.setVisibility(View.VISIBLE);
                Fragment emoFrag = getChildFragmentManager().findFragmentByTag("emo_selection");
                FragmentTransaction t = getChildFragmentManager().beginTransaction();
                if (emoFrag == null) {
                    emoFrag = new EmoSelectionFragment();
                    ((EmoSelectionFragment) emoFrag).setChatType(1);
                    t.replace(R.id.ev_emotions, emoFrag, "emo_selection");
                }
                t.show(emoFrag).commitAllowingStateLoss();
            }
        }
    }

    final void hideEmo() {
        if (evEmotions != null) {
            evEmotions.setVisibility(View.GONE);
        }
    }

    /**
     * 文字显示表情
     */
    private void addEmotion2Content(Emo emo) {
        // Inserts "[title]" at the cursor start, e.g. title "smile" at index 3 of "abcdef" gives
        // "abc[smile]def"; a null emo leaves the text unchanged.
        if (emo != null) {
            String code = '[' + emo.title + ']';
            int index = etContent.getSelectionStart();
            Editable text = etContent.getText();
            text.insert(index, code);
        }
    }

    /**
     * u 不为空时，设为送礼对象
     */
    public void showGifts(View v, User u) {
        // The keyboard and emoji panel are closed first. An existing gift fragment is hidden and
        // then shown in the same transaction, so the net effect is showing it. A new one is added
        // under TAG_GIFT_SELECTION only once.
        ToastUtils.hideSoftInput(getActivity());
        hideEmo();
        if (!isLogined()) {
            ((ShowActivity) getActivity()).showLoginDialog2();
        } else {
            chatBottomView.setState(2);
            FragmentManager fm = getChildFragmentManager();
            GiftSelectionFragment2 gsv = (GiftSelectionFragment2) fm.findFragmentByTag(TAG_GIFT_SELECTION);
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            if (gsv != null) {
                t.hide(gsv);
            }

            if (gsv == null) {
                gsv = new GiftSelectionFragment2();
                t.add(R.id.gsv_gifts, gsv, TAG_GIFT_SELECTION);
            }
            if (u != null) {
                gsv.setTargetUser(u);
            }
            t.show(gsv).commitAllowingStateLoss();
        }

    }

    final void hideGifts() {
        // The bottom state is reset even when no gift fragment was ever added.
        FragmentManager fm = getChildFragmentManager();
        Fragment gsv = fm.findFragmentByTag(TAG_GIFT_SELECTION);
        if (gsv != null) {
            ((GiftSelectionFragment2) gsv).hideGiftNum(false);// hide浮动礼物数量选择器
            fm.beginTransaction().hide(gsv).commitAllowingStateLoss();
        }
        if (chatBottomView != null) {
            chatBottomView.setState(0);
        }
    }
    
    final void showGiftGuide() {
        // Runs once, guarded by a shared-preferences flag that is set as soon as the animation
        // starts. The container and icon are looked up in the activity, not in this fragment's
        // view.
        boolean isGuideElf = SharedPrefsUtil.isGiftGuideShown();
        if (!isGuideElf) {
            final ViewGroup container = (ViewGroup) getActivity().findViewById(R.id.fl_room_guide_container);
            final View roomGuide = View.inflate(getActivity(), R.layout.view_gift_guide, null);
            container.addView(roomGuide);
            roomGuide.setOnClickListener(new GiftGuideClickListener(this, container));
            final View tipIcon = getActivity().findViewById(R.id.iv_gift_guide);
            tipIcon.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_guide);
            anim.setAnimationListener(new GiftGuideAnimationListener(this, tipIcon));
            tipIcon.startAnimation(anim);
            SharedPrefsUtil.setGiftGuideShown(true);
        }

    }

    private void showPrivateChat(User u) {
        // Opens in the gift container with bottom state 2, marks the panel as showing and clears
        // the unread dot.
        ToastUtils.hideSoftInput(getActivity());
        hideEmo();
        if (!isLogined()) {
            ((ShowActivity) getActivity()).showLoginDialog2();
        } else {
            chatBottomView.setState(2);
            FragmentManager fm = getChildFragmentManager();
            ChatPrivateFragment f = (ChatPrivateFragment) fm.findFragmentByTag(TAG_PRIVATE_CHAT);
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            if (f != null) {
                t.hide(f);
            }

            if (f == null) {
                f = new ChatPrivateFragment();
                t.add(R.id.gsv_gifts, f, TAG_PRIVATE_CHAT);
            }
            if (u != null) {
                f.setTargetUser(u);
            }
            t.show(f).commitAllowingStateLoss();
            isPrivateChatShowing = true;
            
            showUnreadPrivate(false);
        }
    }

    private void hidePrivateChat() {
        // Clears the showing flag even when no private-chat fragment was ever added.
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_PRIVATE_CHAT);
        if (f != null) {
            fm.beginTransaction().hide(f).commitAllowingStateLoss();
        }
        if (chatBottomView != null) {
            chatBottomView.setState(0);
        }
        isPrivateChatShowing = false;
    }
    
    private void showUnreadPrivate(boolean unread) {
        // INVISIBLE keeps the dot's space in the layout.
        vUnreadPrivate.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
    }

    private void showSongVote() {
        // A new dialog is created on every song-vote switch.
        SongVoteFragment2 f = new SongVoteFragment2();
        f.show(getChildFragmentManager(), "song_vote");
    }

    private void showShowTime() {
        ShowTimeFragment shf = new ShowTimeFragment();
        // Replaces whatever frag_container holds, including the ranking panel.
        getChildFragmentManager().beginTransaction().replace(R.id.frag_container, shf, "showtime").commitAllowingStateLoss();
    }

    private void showDanmak(String content, long time, Integer id) {
        DanmakText danmak = new DanmakText();
        danmak.text = content;
        // The time is wall-clock milliseconds from the caller.
        danmak.time = time;

        if (!barrageHidden) {
            barrageView.setVisibility(View.VISIBLE);
        }
        // The view is made visible (unless hidden by the user) and started before the item is
        // added, so the first item is drawn at once.
        barrageView.start();
        barrageView.addDanmak(danmak);
    }

    public void onScrollOut() {
        // Unlike hideRoomExtra, this leaves the keyboard and the private-chat panel as they are.
        if (chatBottomView != null) {
            chatBottomView.setState(0);
        }
        hideEmo();
        hideGifts();
    }
    
    /**
     * The public chat list asks getChatAdapter for type 1, and send asks checkConnection and
     * getDanmakOpenFlag before sending.
     */
    public interface ChatFragmentSupport {
        public ChatAdapter getChatAdapter(int type);

        public int getDanmakOpenFlag();

        public boolean checkConnection();

        public GiftReceiverAdapter getPrivateReiceiverAdapter();
    }

    @Override
    public void updateInputHint() {
        // With barrage checked the hint shows the price, or only the length limit when the price
        // is 0; otherwise it shows the @target or the plain length hint.
        if (cbBarrage.isChecked()) {
            // 弹幕：1热币/条，限15字
            if (membersPresenter.getDanmakPrice() == 0) {
                hintDanmak = String.format("弹幕限%s字", MAX_DANMAK_CHARACTOR);
            } else {
                hintDanmak = String.format("%d热币/条，限%s字", membersPresenter.getDanmakPrice(), MAX_DANMAK_CHARACTOR);
            }
            etContent.setHint(hintDanmak);
        } else {
            if (chatTarget != null) {
                etContent.setHint("@" + chatTarget.nick);
            } else {
                etContent.setHint(hintChat);
            }
        }
    }

    @Override
    public void showListLoading() {
        
    }

    @Override
    public void onDataArrived(ArrayList<RoomMember> arrayList,
            boolean isRefresh) {
        RLog.info(TAG, "onDataArrived " + isRefresh + " " + arrayList);
        if (arrayList != null) {
            if (isRefresh) {
                memberAdapter.clear();
            }
            memberAdapter.addAll(arrayList);
            if (membersPresenter.getPage() > 5) {
                membersPresenter.loadMore(true);
            }
        }
        
    }

    @Override
    public void onError(Exception e) {
        
    }


    private void showCamSettingPop(View root) {
        // The earlier popup is closed first. The new one is not focusable and can be dismissed by
        // touching outside it.
        dismissPopup();
        roomPop = new PopupWindow(getActivity());
        roomPop.setContentView(root);
        roomPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        roomPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        roomPop.setFocusable(false);
        roomPop.setOutsideTouchable(true);
        roomPop.setBackgroundDrawable(null);

        root.setOnTouchListener(new PopupTouchListener(this));

        // Measure the popup content
        root.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int popupWidth = root.getMeasuredWidth();
        int popupHeight = root.getMeasuredHeight();
        int[] location = new int[2];
        ivShare.getLocationInWindow(location);
        // Calculate the position of the bubble
        int posX = location[0] - (popupWidth - ivShare.getMeasuredWidth()) / 2;
        int posY = location[1] - popupHeight;
        // Show the bubble
        roomPop.showAtLocation(root, Gravity.LEFT | Gravity.TOP, posX, posY);

    }

    private View createContent4CamSetting() {
        View root = View.inflate(getContext(), R.layout.pop_cam_setting, null);

        TextView flash = (TextView) root.findViewById(R.id.tv_cam_flash);
        // The flash item's selected state mirrors isFlashon, which is updated by
        // SwitchFlashDrawalbeEvent.
        if (isFlashon) {
            flash.setSelected(true);
        } else {
            flash.setSelected(false);
        }
        flash.setOnClickListener(onPopupClickListener);

        // 翻转摄像头
        root.findViewById(R.id.tv_cam_reverse).setOnClickListener(onPopupClickListener);
        return root;
    }

    private View createContent4RoomShare() {
        // All five share items use the same listener.
        View root = View.inflate(getContext(), R.layout.pop_room_share, null);
        root.findViewById(R.id.tv_room_share_weixin).setOnClickListener(onPopupClickListener);
        root.findViewById(R.id.tv_room_share_circle).setOnClickListener(onPopupClickListener);
        root.findViewById(R.id.tv_room_share_qq).setOnClickListener(onPopupClickListener);
        root.findViewById(R.id.tv_room_share_qzone).setOnClickListener(onPopupClickListener);
        root.findViewById(R.id.tv_room_share_weibo).setOnClickListener(onPopupClickListener);
        return root;
    }

    final void dismissPopup() {
        if (roomPop != null) {
            roomPop.dismiss();
            roomPop = null;
        }
    }

    /**
     * Updated only from SwitchFlashDrawalbeEvent and read when the camera popup is built.
     */
    private boolean isFlashon = false;

    final void toggleSplash() {
        // Only posts the event; whoever handles ToggleSplashEvent does the actual toggling.
        EventBus.getDefault().post(new ToggleSplashEvent());
    }

    public void onEventMainThread(SwitchFlashDrawalbeEvent event) {
        isFlashon = event.isOn;
    }

    ////////////////////// Event //////////////////////
    public void onEventMainThread(SwitchSongVoteMessage event) {
        // Requires roomInfo to be set. The sticky repost also runs this fragment's own
        // RoomInfoChangeEvent handler, which passes the new state to the presenter.
        roomInfo.bigstarstate = 4;
        EventBus.getDefault().postSticky(new RoomInfoChangeEvent(roomInfo));
        showSongVote();
    }

    public void onEventMainThread(SwitchShowTimeMessage event) {
        // Only records state 2 and reposts it; the show-time fragment is not opened from here.
        roomInfo.bigstarstate = 2;
        EventBus.getDefault().postSticky(new RoomInfoChangeEvent(roomInfo));
    }

    public void onEventMainThread(BarrageServerMessage event) {
        // The sender label is built from the session and the message's hidden and manager flags,
        // then shown as "@label：text".
        String nickName = UserRelation.formatLabel(ShowApplication.getSessionManager(), event.userid,
                event.nick, event.hidden, event.hiddenindex, event.issupermanager);
        String content = String.format("@%s：%s", nickName, event.content);
        showDanmak(content, System.currentTimeMillis(), event.userid);
    }

    public void onEventMainThread(LikeServerMessage2_1 event) {
        // Each like message from the server adds one heart.
        heartAnimationView.addHeart();
    }
    
    public void onEventMainThread(OnlineCountEvent event) {
        
    }
    
    public void onEventMainThread(LikeCountEvent event) {
       
    }

    public void onEventMainThread(GiftEvent event) {

    }
    
    public void onEventMainThread(RoomInfoChangeEvent event) {
        RLog.info(TAG, "RoomInfoChangeEvent");
        // Keeps the presenter's room info in step with the fragment's copy.
        roomInfo = event.roomInfo;
        membersPresenter.setRoomInfo(roomInfo);
    }

    public void onEventMainThread(ShowStarChangeEvent event) {
        RLog.info(TAG, "ShowStarChangeEvent");
        star = event.star;
        renderStarInfo(star);
        // The portrait and bean count are re-rendered, and the presenter gets the new star and
        // loads its member strip (the room info comes just before the star).
        membersPresenter.setStar(star);
        membersPresenter.loadMembers(true);
    }
    
    public void onEventMainThread(EmoSelectEvent event) {
        // Only picks from the public emoji panel (chatType 1) are handled. Type 2 emoji are sent
        // at once as "[title]" with no EditText, so the typed text is kept; other types are
        // inserted into the input.
        if(event.chatType == 1){
            if(event.emo.type == 2){
                sendChat(null, "["+event.emo.title+"]", (short) 1, chatTarget);
                chatBottomView.setState(0);
                hideEmo();
            }else{
                addEmotion2Content(event.emo);
            }
        }
    }

    public void onEventMainThread(GiftsHideEvent event) {
        hideGifts();
    }

    public void onEventMainThread(ShareEvent event) {

    }

    public void onEventMainThread(MarqueeEvent event) {
        tvMarquee.setMarqueeText(event.content);
        tvMarquee.setVisibility(View.VISIBLE);
        tvMarquee.startScroll();
    }

    public void onEventMainThread(ChatEvent event){
        // chatType 0 starts a public @-reply to the target; any other value opens private chat
        // with the target.
        if (event.chatType == 0) {
            setChatTarget(event.target);
            chatBottomView.setState(1);
            etContent.requestFocus();
            // The keyboard is requested 300 ms after focusing the input, from a posted task, rather
            // than immediately.
            handler.postDelayed(new ShowSoftInputTask(this), 300);
        } else {
            showPrivateChat(event.target);
        }
    }

    public void onEventMainThread(GiftTargetEvent event) {
        // Builds a User from the event's id and nick and opens the gift panel with that user as
        // target.
        showGifts(null, new User(event.userId, event.nick));
    }

    public void onEventMainThread(EventMarker event) {
    }

    public void onEventMainThread(LoginEvent event) {

    }

    public void onEventMainThread(DanmakToggleEvent event) {
        // The flag is stored so that later barrage items respect it.
        barrageHidden = event.value;
        if (event.value) {
            barrageView.setVisibility(View.GONE);
        } else {
            barrageView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(SplashStateEvent event) {

    }

    public void onEventMainThread(BalanceEvent event) {

    }

    public void onEventMainThread(UserSelectEvent event) {
        // Selecting the star opens the star's own dialog. Any other user, or any user while star
        // is null, goes to the per-user dialog, which still returns early without a star.
        if (star == null || !event.user.userId.equals(star.userid)) {
            showStarInfoDialog(event.user);
        } else {
            showStarInfoDialog();
        }
    }
    
    public void onEventMainThread(ChatServerMessage event) {
        // Only private messages (type 2) light the unread dot, and only while the private panel is
        // closed.
        if (event != null && event.chatType != null && event.chatType == 2) {
            if (!isPrivateChatShowing) {
                showUnreadPrivate(true);
            }
        }
    }
    
    public void onEventMainThread(MemberCountEvent event) {
        tvMemberCount.setText("" + event.count);
    }
    
    public void onEventMainThread(PraiseCountEvent event) {
        tvStarPraiseCount.setText("" + event.count);
    }
    
    public void onEventMainThread(UserEnterRoomMessage event) {
        // Leave messages that arrive here are ignored; the UserLeaveRoomMessage handler removes
        // members.
        if (event instanceof UserLeaveRoomMessage || roomSupport == null) {
            return;
        }
        Star star = roomSupport.getShowStar();
        // The star's own entry is never added, and nothing is added while the star or its id is
        // unknown.
        if (star == null || star.userid == null || star.userid.equals(event.member.userId)) {
            return;
        }
        memberAdapter.addMember(event.member);
    }
    
    public void onEventMainThread(UserLeaveRoomMessage event) {
        memberAdapter.removeMember(event.member);
    }
    
    public void onEventMainThread(EnterRoomResultMessage event) {
        // The gift guide is tried 2 seconds after entering; the unread dot is lit on every room
        // entry.
        handler.postDelayed(new GiftGuideTask(this), 2000);
        
        showUnreadPrivate(true);
    }
    
    public void onEventMainThread(StarBeanEvent event) {
        // Same visibility rule as renderStarInfo: null or non-positive beans hide the container
        // but keep its space.
        if (event.beans != null && event.beans > 0) {
            starBeanContainer.setVisibility(View.VISIBLE);
            tvStarBean.setText("" + event.beans);
        } else {
            starBeanContainer.setVisibility(View.INVISIBLE);
        }
    }
}
