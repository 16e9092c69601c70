/*
 * Runs the live-show screens against the test server and its room server: starting a show from the
 * main screen, the pre-show steps and streaming, then watching a star's room and using the
 * overlay's chat, gifts, cards, ranks, votes and settings. Activities go through open, which
 * records each controller so the after-hook can tear it down. Rooms are entered through watch,
 * which waits until the overlay knows its star. Rx work is routed by one hook to the per-test
 * TestScheduler, so timed checks advance only when a test moves the clock, and other users'
 * messages come from extra connections made with peer and fed with send.
 */
package com.bridavia.android.ui.liveshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.Stream;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.ui.liveshow.gift.GiftSelectionFragment2;
import com.bridavia.android.ui.liveshow.star.StarProtocolActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.selvoza.easyapp.ResourceIds;
import com.umeng.socialize.ShareAction;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.TestScheduler;

/** A star's own show (LiveShowActivityV2), its room overlay (ChatFragment), watching in V2. */
public class BroadcastJobsTest extends RoomTestCase {
    /**
     * Rx's schedulers can't start under this host (they read android.os.Build through the system
     * class loader, where it can't initialise): the 8 s streaming check runs on a clock the test moves.
     */
    static TestScheduler clock;
    static {
        // The scheduler reads clock at each call, so this one instance serves each test's fresh
        // TestScheduler.
        final Scheduler scheduler = new Scheduler() {
            public Worker createWorker() { return clock.createWorker(); }
            public long now() { return clock.now(); }
        };
        // RxJava 1 takes one schedulers hook per process and throws on a second registration, so
        // it is registered here once rather than in newClock.
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            public Scheduler getComputationScheduler() { return scheduler; }
            public Scheduler getIOScheduler() { return scheduler; }
            public Scheduler getNewThreadScheduler() { return scheduler; }
        });
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivityV3 main;

    @Before
    public void newClock() {
        // A new clock per test keeps work scheduled in one test from firing when another test
        // advances time.
        clock = new TestScheduler();
    }

    @After
    public void closeScreens() {
        // Every activity built through open is paused, stopped and destroyed here, and the static
        // share record is cleared.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        ShareAction.LAST = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views and fragments
        // exist when open returns.
        opened.add(Robolectric.buildActivity(type, intent).setup());
        // The controller just added is the last one in the list.
        return type.cast(opened.get(opened.size() - 1).get());
    }

    /** The main screen after a first start, its guest account dropped (the gift dialog's login button). */
    private void startMain() throws Exception {
        main = open(MainActivityV3.class, null);
        waitFor("auto-registered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.login) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();
        // Removing the login button's queued intent means later started() calls see only the
        // start-show answer.
        shadowOf(main).getNextStartedActivity();
    }

    private Intent tapStartShow() throws Exception {
        main.findViewById(R.id.iv_beginShow).performClick();
        return started();
    }

    private Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // removes what it returns, so each call gets a new intent.
        waitFor("start-show answered", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startShowFromMainScreenThroughStarProtocol() throws Exception {
        startMain();
        main.findViewById(R.id.iv_beginShow).performClick();
        settle();
        // Without a login, the start button shows the bottom login dialog.
        assertNotNull("login prompt", main.getSupportFragmentManager().findFragmentByTag("bottomDialog"));
        login("viewer1", "123456");
        main.findViewById(R.id.iv_beginShow).performClick();
        // viewer1 is not a star: the refusal toast appears and, after settling, nothing has been
        // started.
        waitFor("refused", () -> ShadowToast.showedToast("您还不是主播，不能开播"));
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // the first time, the star protocol page under its own head; agreeing is recorded and the show starts
        login("star3", "123456");
        Intent toProtocol = tapStartShow();
        StarProtocolActivity protocol = open(StarProtocolActivity.class, toProtocol);
        assertNull(protocol.getSupportActionBar());
        View page = ((ViewGroup) protocol.getSupportFragmentManager().findFragmentById(R.id.fl_web_container).getView()).getChildAt(0);
        // The protocol page's WebView, the first child of the web container fragment's view, has
        // loaded the star protocol URL.
        assertEquals(ImageUrls.getStarProtocolUrl(), shadowOf((WebView) page).getLastLoadedUrl());
        protocol.findViewById(R.id.btn_agree).performClick();
        waitFor("agreed", protocol::isFinishing);
        // The protocol's result code is handed back to the main screen by hand, and the main
        // screen then queues the show intent.
        shadowOf(main).receiveResult(toProtocol, shadowOf(protocol).getResultCode(), null);
        Intent show = started();
        assertEquals(LiveShowActivityV2.class.getName(), show.getComponent().getClassName());
        // The show intent carries MODE_START_SHOW, star3's own stream (title star20003) and the
        // signed flag.
        assertEquals(RoomMode.MODE_START_SHOW, show.getSerializableExtra("show_mode"));
        assertEquals("the star's own stream", "star20003", ((Stream) show.getSerializableExtra("stream")).title);
        assertTrue(show.getBooleanExtra("have signed protocol", false));
        login("star1", "123456");
        // star1's tap leads to the protocol page, not to the show.
        assertEquals(StarProtocolActivity.class.getName(), tapStartShow().getComponent().getClassName());
    }

    private View clickInPopup(int id) {
        // Finds the id in the latest popup window's content and clicks it, then runs idle(0)
        // before returning the view.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        v.performClick();
        idle(0);
        return v;
    }

    @Test
    public void preShowCoverStreamHeartbeatFlashAndConfirmedEnd() throws Exception {
        startMain();
        login("star3", "123456");
        // The protocol is agreed first, so the next tap opens the show screen.
        open(StarProtocolActivity.class, tapStartShow()).findViewById(R.id.btn_agree).performClick();
        settle();
        LiveShowActivityV2 room = open(LiveShowActivityV2.class, tapStartShow());
        // The pre-show fragment is only used once the room reports the camera ready.
        waitFor("camera ready", () -> room.isReady);
        View pre = room.getSupportFragmentManager().findFragmentByTag("PreBeginShowFragment").getView();
        pre.findViewById(R.id.tv_start_show).performClick();
        settle();
        // The first start is tried with the protocol box unticked, and no begin-show request
        // reaches the server.
        assertFalse("protocol box unticked", server.received().contains("chat/roomshow/beginShowAjax4Mobile"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the cover is cut
        // After this switch the front camera is in use, which the flash check below relies on.
        pre.findViewById(R.id.iv_pre_show_switch_camera).performClick();
        pre.findViewById(R.id.tv_take_cover).performClick();
        idle(0);
        // The cover count is read before starting, so the upload can be checked as exactly one
        // more.
        int covers = server.store().user(20003).path("showImgs").size();
        pre.findViewById(R.id.tv_start_show).performClick();
        waitFor("streaming", () -> room.isStreaming);
        assertTrue(server.store().user(20003).path("live").asBoolean());
        assertEquals("cover uploaded", covers + 1, server.store().user(20003).path("showImgs").size());
        // Once streaming, the room sends heartbeats and the pre-show fragment is gone.
        waitFor("heartbeat", () -> server.received().contains("chatroomapi/updateRoomHeartTime"));
        assertNull(room.getSupportFragmentManager().findFragmentByTag("PreBeginShowFragment"));

        // the check every 8 s streams again after a break
        room.mCameraStreamingManager.stopStreaming();
        // The periodic check runs only when the test scheduler moves, so advancing it 8 s is what
        // restarts the stream.
        waitFor("break", () -> !room.isStreaming);
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        waitFor("streaming again", () -> room.isStreaming);

        // the camera menu: the front camera has no flash; back on the back camera, flash on
        room.findViewById(R.id.iv_share).performClick();
        clickInPopup(R.id.tv_cam_flash);
        // On the front camera, the flash entry only shows the flash tip.
        assertEquals(room.getString(R.string.tip_flash), ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.iv_share).performClick();
        clickInPopup(R.id.tv_cam_reverse);
        room.findViewById(R.id.iv_share).performClick();
        clickInPopup(R.id.tv_cam_flash);
        room.findViewById(R.id.iv_share).performClick();
        assertTrue("flash on", clickInPopup(R.id.tv_cam_flash).isSelected());

        // back asks first; confirming ends the show
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back alone does not finish the room; the dialog's positive button ends the show.
        assertFalse(room.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.button1).performClick();
        // Ending clears the live flag on the server, and the room finishes with streaming stopped.
        waitFor("show ended", () -> !server.store().user(20003).path("live").asBoolean());
        assertTrue(room.isFinishing() && !room.isStreaming);
    }

    /** Watching in V2: nothing in the app opens it; the host does, by Intent with "user_id". */
    private LiveShowActivityV2 watch(int star) throws Exception {
        // The star's id travels as the user_id extra.
        LiveShowActivityV2 room = open(LiveShowActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveShowActivityV2.class).putExtra("user_id", star));
        // Waiting for both entry and the overlay's star lets callers use the overlay at once.
        waitFor("room entered", () -> room.hasEnteredRoom() && overlay(room).star != null);
        return room;
    }

    private static ChatFragment overlay(LiveShowActivityV2 room) {
        // The overlay is looked up by its tag at each use.
        return (ChatFragment) room.getSupportFragmentManager().findFragmentByTag("chat_fragment");
    }

    @Test
    public void watchInV2PlaysTheStarsStreamUntilTheShowEnds() throws Exception {
        // create() with no extras is enough: the room finishes in onCreate with the
        // missing-parameter toast.
        ActivityController<LiveShowActivityV2> noStar = Robolectric.buildActivity(LiveShowActivityV2.class).create();
        assertTrue(noStar.get().isFinishing() && "无法进入房间，缺少必要的参数".equals(ShadowToast.getTextOfLatestToast()));
        noStar.destroy(); // as Android does after finish() in onCreate
        login("viewer1", "123456");
        LiveShowActivityV2 room = watch(20001);
        idle(1000); // playback starts a second after the room opens
        waitFor("playing", () -> room.isPlaying);
        // streamInfo is private, so reflection reads which stream the room plays.
        Field stream = LiveShowActivityV2.class.getDeclaredField("streamInfo");
        stream.setAccessible(true);
        assertEquals("the star's stream, not the viewer's", "star20001", ((Stream) stream.get(room)).title);

        // call is given the star's id and the end-show endpoint, ending 20001's show while viewer1
        // watches.
        call(20001, "chat/roomshow/endShowAjax", "");
        waitFor("ended screen", () -> room.getSupportFragmentManager().findFragmentByTag("SHOW ENDED FRAGMENT") != null);
        View ended = room.getSupportFragmentManager().findFragmentByTag("SHOW ENDED FRAGMENT").getView();
        // The ended screen shows the room info's enteredcount. viewer1 follows 20001 at this
        // point, so the button starts in its followed state.
        assertEquals(String.valueOf(room.getRoomInfo().enteredcount), ((TextView) ended.findViewById(R.id.tv_count)).getText().toString());
        TextView follow = (TextView) ended.findViewById(R.id.btn_follow);
        assertEquals(room.getString(R.string.followed_star), follow.getText().toString());
        follow.performClick();
        waitFor("unfollowed", () -> !server.store().follows(10001).contains(20001)
                && room.getString(R.string.follow_star).equals(follow.getText().toString()));
    }

    private static Object last(ChatAdapter chat) {
        // Returns the last chat item, or null on an empty adapter, so the instanceof checks in the
        // waits simply fail.
        return chat.getItemCount() == 0 ? null : chat.getItem(chat.getItemCount() - 1);
    }

    private void say(LiveShowActivityV2 room, String text) {
        // Puts text in the overlay's input and presses send. What happens next depends on the
        // barrage box and the room's flags.
        overlay(room).etContent.setText(text);
        room.findViewById(R.id.btn_chat_send).performClick();
    }

    @Test
    public void overlayChatEmoticonsGiftShareAndRoomRulesOverTcp() throws Exception {
        login("viewer1", "123456");
        LiveShowActivityV2 room = watch(20001);
        ChatFragment chat = overlay(room);
        // Adapter 1 holds the public chat; adapter 2 is used for private chat in a later test.
        ChatAdapter publicChat = room.getChatAdapter(1);
        say(room, "大家好");
        // The wait ends when the room server sends back a ChatServerMessage with the same text.
        waitFor("own chat back from the room", () -> last(publicChat) instanceof ChatServerMessage
                && "大家好".equals(((ChatServerMessage) last(publicChat)).msg));
        // Coins are read first, so the barrage message is seen to lower them and to show the
        // barrage view.
        long coins = server.store().coins(10001);
        chat.cbBarrage.setChecked(true);
        say(room, "弹幕来了");
        waitFor("barrage paid and shown", () -> server.store().coins(10001) < coins
                && room.findViewById(R.id.bv_danmak).getVisibility() == View.VISIBLE);

        // emoticons (the server's) go into the input; a gift reaches the room; share takes the star's card
        room.findViewById(R.id.iv_emotion).performClick();
        // idle(0) lets the emoticon fragment attach before its grid is used. Item 0 writes [微笑]
        // into the input.
        idle(0);
        ((GridView) chat.getChildFragmentManager().findFragmentByTag("emo_selection").getView()).performItemClick(null, 0, 0);
        assertEquals("[微笑]", chat.etContent.getText().toString());
        // The gift grid sits in page 0's ViewPager. The first gift is picked and sent, and the
        // wait ends on the room's SendGiftServerMessage.
        long left = server.store().coins(10001);
        room.findViewById(R.id.iv_gift).performClick();
        idle(0);
        GiftSelectionFragment2 gifts = (GiftSelectionFragment2) chat.getChildFragmentManager().findFragmentByTag("gift_selection");
        ViewPager pages = (ViewPager) gifts.getChildFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.vp_gifts);
        waitFor("gift list", () -> pages.getChildCount() > 0);
        ((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
        gifts.getView().findViewById(R.id.btn_send_gift).performClick();
        waitFor("gift in the chat", () -> last(publicChat) instanceof SendGiftServerMessage);
        assertTrue("gift paid", server.store().coins(10001) < left);
        room.findViewById(R.id.iv_share).performClick();
        // Sharing to WeChat from the share popup records a ShareAction.
        clickInPopup(R.id.tv_room_share_weixin);
        assertNotNull(ShareAction.LAST);

        // the star closes barrage, then public chat, on the web: the room server tells the overlay
        server.rooms().setRoom(20001, "openflag", 0);
        // Setting openflag to 0 on the room server reaches the overlay. A later send then gives
        // the barrage-closed toast and unticks the box.
        waitFor("barrage closed", () -> room.getDanmakOpenFlag() == 0);
        say(room, "还有弹幕吗");
        assertEquals("Star已关闭弹幕功能", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.cbBarrage.isChecked());
        // publictalkstatus 2 closes public chat. The send is refused with a toast and, after
        // settle, the public adapter keeps its count.
        server.rooms().setRoom(20001, "publictalkstatus", 2);
        waitFor("public chat closed", () -> room.getRoomInfo().publictalkstatus == 2);
        int count = publicChat.getItemCount();
        say(room, "还能说话吗");
        assertEquals("当前房间不能公聊", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(count, publicChat.getItemCount());
    }

    /** The star's card, once its background reload has bound the server's profile (a tap before could be undone by it). */
    private Dialog starCard(ChatFragment chat) throws Exception {
        // executePendingTransactions makes the card fragment findable straight away.
        chat.getView().findViewById(R.id.iv_my_photo).performClick();
        chat.getChildFragmentManager().executePendingTransactions();
        StarInfoDialogFragment card = (StarInfoDialogFragment) chat.getChildFragmentManager().findFragmentByTag("starInfoDialogFragment");
        // The first star object is kept by identity, and the wait ends when the reload replaces
        // it.
        Object shown = card.star;
        waitFor("card reloaded", () -> card.star != shown);
        return card.getDialog();
    }

    @Test
    public void starCardPrivateChatAndReport() throws Exception {
        // admin is user 30001 in the store checks below.
        login("admin", "admin123");
        LiveShowActivityV2 room = watch(20001);
        ChatFragment chat = overlay(room);
        TextView follow = (TextView) starCard(chat).findViewById(R.id.btn_follow);
        follow.performClick();
        // Following from the card updates both the store and the button text.
        waitFor("followed", () -> server.store().follows(30001).contains(20001) && "已关注".equals(follow.getText().toString()));

        // private chat from the card; barrage on in the public input must not take the message
        starCard(chat).findViewById(R.id.tv_private_chat).performClick();
        idle(0);
        ChatPrivateFragment panel = (ChatPrivateFragment) chat.getChildFragmentManager().findFragmentByTag("private_chat");
        // Barrage is ticked and a draft is left in the public input, so the private send is shown
        // to ignore both.
        chat.cbBarrage.setChecked(true);
        chat.etContent.setText("公聊草稿");
        long coins = server.store().coins(30001);
        ChatAdapter privateChat = room.getChatAdapter(2);
        panel.etContent.setText("悄悄话");
        panel.getView().findViewById(R.id.btn_chat_send).performClick();
        // The message comes back addressed to the star, the public draft is untouched and no coins
        // are charged.
        waitFor("private message back", () -> privateChat.getItemCount() == 1);
        assertEquals(20001, ((ChatServerMessage) privateChat.getItem(0)).targetUserid.intValue());
        assertEquals("公聊草稿", chat.etContent.getText().toString());
        assertEquals("no barrage paid", coins, server.store().coins(30001));

        // closed, a private message from a newcomer lights the badge; the newcomer joins the strip
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back hides the private panel rather than leaving the room, and the unread badge starts
        // invisible.
        idle(0);
        View badge = room.findViewById(R.id.unread);
        assertTrue(panel.isHidden() && badge.getVisibility() == View.INVISIBLE);
        // The member strip must finish its first load; otherwise the newcomer could already be
        // counted in before.
        waitFor("member strip loaded", () -> server.received().contains("chat/getMembers") && !chat.membersPresenter.isLoading());
        RecyclerView.Adapter members = ((RecyclerView) room.findViewById(R.id.recycler_members)).getAdapter();
        int before = members.getItemCount();
        // peer is given the newcomer's id 10002 and room 20001. Message 101 with chatType 2 is a
        // private message to admin, 30001.
        Socket newcomer = peer(10002, 20001);
        send(newcomer, 101, "{\"chatType\":2,\"msg\":\"在吗\",\"targetUserid\":30001}");
        // With the panel hidden, the badge shows, the private list grows to 2 and the strip gains
        // the newcomer.
        waitFor("unread private", () -> badge.getVisibility() == View.VISIBLE && privateChat.getItemCount() == 2);
        assertEquals(before + 1, members.getItemCount());
        send(newcomer, 101, "{\"chatType\":2,\"msg\":\"还在吗\",\"targetUserid\":30001}"); // already a private target
        waitFor("second private", () -> privateChat.getItemCount() == 3);
        assertEquals("the star and the newcomer, once each", 2, room.getPrivateReiceiverAdapter().getCount());

        // the newcomer's avatar opens their card; report them from its settings
        int at = 0;
        while (((RoomMember) ((ChatAdapter) members).getItem(at)).userId != 10002) at++;
        // A holder for the newcomer's position is created and bound by hand, so its itemView
        // carries that member's click.
        RecyclerView.ViewHolder avatar = members.createViewHolder((ViewGroup) room.findViewById(R.id.recycler_members), 0);
        members.bindViewHolder(avatar, at);
        avatar.itemView.performClick();
        chat.getChildFragmentManager().executePendingTransactions();
        StarInfoDialogFragment card = (StarInfoDialogFragment) chat.getChildFragmentManager().findFragmentByTag("starInfoDialogFragment");
        // The card loads the newcomer's profile, and the nick 阿杰 shows it is theirs.
        waitFor("the newcomer's card", () -> card.mUserProfile != null && "阿杰".equals(card.mUserProfile.nick));
        // The card's settings open a confirm dialog. Its positive button leads to the report
        // dialog, which names the newcomer.
        card.getDialog().findViewById(R.id.promit_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.button1).performClick();
        idle(0);
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("阿杰", ((TextView) report.findViewById(R.id.tv_be_reported)).getText().toString());
        ((TextView) report.findViewById(R.id.et_report_content)).setText("骂人");
        report.findViewById(R.id.btn_submit).performClick();
        // One report is stored, against 10002, with the typed proof.
        waitFor("reported", () -> server.store().table("reports").size() == 1);
        assertEquals(10002, server.store().table("reports").get(0).path("touserid").asInt());
        assertEquals("骂人", server.store().table("reports").get(0).path("proof").asText());
    }

    @Test
    public void hotRoomRankPanelAndSongVote() throws Exception {
        // rich watches 20002, the room used for ranks and song votes.
        login("rich", "123456");
        LiveShowActivityV2 room = watch(20002);
        ChatFragment chat = overlay(room);
        room.findViewById(R.id.beans_top_ll).performClick();
        idle(0);
        RoomRankFragment2 rank = (RoomRankFragment2) chat.getChildFragmentManager().findFragmentById(R.id.frag_container);
        // Items 1 and 2 of the rank popup are picked in turn. Together with the panel's first
        // load, all three ranking requests must reach the server.
        for (int i = 1; i <= 2; i++) {
            rank.tabCurrent.performClick();
            ((ListView) rank.pw.getContentView()).performItemClick(null, i, i);
            idle(0);
        }
        waitFor("this show's fans, the week's star gifts, the month's contributors", () -> server.received().containsAll(
                Arrays.asList("chat/initRanking", "stat/ranklist/weekstarlist", "chat/getFansRankMonth")));

        // the room switches to song vote: the panel opens; a vote counts and its notice runs across the room
        server.rooms().switchActivity(20002, 4);
        // switchActivity 4 opens the song vote panel, which is used only once it reports a free
        // ticket.
        waitFor("song list", () -> chat.getChildFragmentManager().findFragmentByTag("song_vote") != null
                && ((SongVoteFragment2) chat.getChildFragmentManager().findFragmentByTag("song_vote")).hasFreeTicket);
        SongVoteFragment2 vote = (SongVoteFragment2) chat.getChildFragmentManager().findFragmentByTag("song_vote");
        waitFor("songs", () -> vote.adapter.getCount() > 0);
        // The first song's ticket count is read and its vote button clicked; the store's first
        // song must then hold exactly one more.
        int tickets = vote.adapter.getItem(0).ticket;
        vote.adapter.getView(0, null, vote.list).findViewById(R.id.tv_song_vote).performClick();
        waitFor("voted", () -> server.store().table("songs").get(0).path("ticket").asInt() == tickets + 1);
        waitFor("marquee", () -> room.findViewById(R.id.tv_marquee).getVisibility() == View.VISIBLE);
        // Switching the room to activity 2 removes the vote panel.
        server.rooms().switchActivity(20002, 2);
        waitFor("vote panel closed for ShowTime", () -> chat.getChildFragmentManager().findFragmentByTag("song_vote") == null);
    }

    /** The left panel (RoomLeftFragment) where the overlay shows its panels; its settings page's switch. */
    @Test
    public void roomSettingsSwitchHidesTheBarrage() throws Exception {
        login("viewer1", "123456");
        LiveShowActivityV2 room = watch(20001);
        ChatFragment chat = overlay(room);
        // Message 225 from another connection puts a barrage on screen.
        send(peer(10003, 20001), 225, "{\"content\":\"弹幕来了\"}");
        View barrage = room.findViewById(R.id.bv_danmak);
        waitFor("barrage shown", () -> barrage.getVisibility() == View.VISIBLE);
        RoomLeftFragment left = new RoomLeftFragment();
        // commitNow attaches the left panel at once, so its view exists on the next line.
        chat.getChildFragmentManager().beginTransaction().replace(R.id.frag_container, left).commitNow();
        left.getView().findViewById(R.id.btn_setting).performClick();
        idle(0);
        // The settings page in the left panel's frag_container holds the hide switch. Tapping it
        // hides the barrage and shows a toast.
        left.getChildFragmentManager().findFragmentById(R.id.frag_container).getView().findViewById(R.id.switch_hide_danmak).performClick();
        assertTrue("弹幕已隐藏".equals(ShadowToast.getTextOfLatestToast()) && barrage.getVisibility() == View.GONE);
    }

    @Test
    public void specialGiftRankPanelListsTheServersRankAndItsUpdates() throws Exception {
        login("viewer1", "123456");
        LiveShowActivityV2 room = watch(20002);
        SpecialGiftRankFragment panel = new SpecialGiftRankFragment();
        // The panel is shown as a dialog in the overlay's child manager, and its row 1 starts at
        // 土豪 with 3.
        panel.show(overlay(room).getChildFragmentManager(), "special_gift_rank");
        idle(0);
        TextView nick = (TextView) panel.getDialog().findViewById(R.id.nick_1), count = (TextView) panel.getDialog().findViewById(R.id.price_1);
        waitFor("rank loaded", () -> "土豪 ×3".equals(nick.getText() + " " + count.getText()));
        // Message 201 gives 2 of gift 6 to 20002, so row 1's count goes from 3 to 5.
        send(peer(10003, 20002), 201, "{\"objectid\":6,\"objectnum\":2,\"useridto\":20002}");
        waitFor("the rank updated from the gift message", () -> "×5".equals(count.getText().toString()));
    }
}
