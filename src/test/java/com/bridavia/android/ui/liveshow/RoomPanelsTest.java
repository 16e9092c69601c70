/*
 * Checks the room's gift panel, the special-gift rank, the star and sofa panel, the member list,
 * the More tab, hot-star song voting and ShowTime, marquee notices, capacity limits and error
 * handling, again by driving LiveShowActivity against the scripted server. Several views live
 * outside the activity's own layout. The helpers reach them: giftPanel and pick find the gift
 * fragment and its pager, popup and title read the latest popup window or dialog from
 * Robolectric's shadows, and rank, row and dynamic read the rank strip, the member adapter and the
 * hot-star tab's current inner fragment. Coin checks subtract the expected spend from viewer1's
 * starting 50000, so each one shows the unit price and count the server charged.
 */
package com.bridavia.android.ui.liveshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.VotableSong;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.fans.RoomFansActivity;
import com.bridavia.android.ui.liveshow.fans.RoomFansListFragment;
import com.bridavia.android.ui.liveshow.gift.GiftSelectionFragment2;
import com.bridavia.android.ui.liveshow.gift.RoomGiftRankActivity;
import com.bridavia.android.ui.liveshow.gift.RoomGiftRankFragment;
import com.bridavia.android.ui.login2.LoginActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.widget.StaticTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The viewer's room: gifts, the special-gift rank, the room's panels, hot-star dynamics, notices and limits. */
public class RoomPanelsTest extends RoomTestCase {

    /**
     * showGifts adds the panel, and idle(0) runs the pending transaction so that findFragmentByTag
     * can return it.
     */
    GiftSelectionFragment2 giftPanel(LiveShowActivity room) {
        room.showGifts(null);
        idle(0);
        return (GiftSelectionFragment2) room.getSupportFragmentManager().findFragmentByTag("gift_selection");
    }

    /** Taps the gift in the grid of the panel's tab (tag "0".."3") once its list has loaded. */
    void pick(GiftSelectionFragment2 panel, int tab, String name) throws Exception {
        // Runs pending transactions so the tab's child fragment exists before it is looked up.
        idle(0);
        // Each tab is a child fragment tagged with its index as a string, and its ViewPager holds
        // pages of gift grids.
        ViewPager pager = (ViewPager) panel.getChildFragmentManager().findFragmentByTag("" + tab).getView().findViewById(R.id.vp_gifts);
        waitFor("gifts of tab " + tab, () -> pager.getChildCount() > 0);
        // Only the pager's first page is searched, so the gift has to be on page one.
        GridView grid = (GridView) pager.getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            // Every row whose name matches is clicked, because the loop does not stop at the first
            // match.
            if (name.equals(((Gift) grid.getItemAtPosition(i)).giftname)) grid.performItemClick(null, i, i);
        }
    }

    static View popup() {
        // Returns the content of the latest popup window the application has shown; callers use it
        // right after the tap that opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String title() {
        // Yields an empty string instead of failing when the latest dialog has no title view, so
        // waitFor can keep polling until the expected dialog appears.
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        return title == null ? "" : ((TextView) title).getText().toString();
    }

    @Test
    public void sendGiftToTheChosenReceiverWithAPresetCount() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        GiftSelectionFragment2 panel = giftPanel(room);
        View v = panel.getView();
        // Receiver item 0 is the star, as the nick check below confirms.
        v.findViewById(R.id.tv_gift_receiver).performClick();
        ((ListView) popup()).performItemClick(null, 0, 0);
        assertEquals("美美", ((TextView) v.findViewById(R.id.tv_gift_receiver)).getText().toString());
        pick(panel, 0, "玫瑰");
        // The pause lets the count chooser become visible after a gift is picked.
        idle(500);
        assertEquals(View.VISIBLE, v.findViewById(R.id.v_gift_num_container).getVisibility());
        // Preset item 1 is a count of 50, as the tip text and the charge below show.
        v.findViewById(R.id.tv_gift_num).performClick();
        ((ListView) popup()).performItemClick(null, 1, 1);
        // The listener records each view added to the effect layer; it is installed before sending
        // so the tip is caught even if its animation later removes it.
        List<View> tips = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.fl_gift_effect)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { tips.add(child); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        v.findViewById(R.id.btn_send_gift).performClick();
        waitFor("gift in chat and its animation", () -> text(room.publicAdapter).contains("玫瑰") && !tips.isEmpty());
        // 50 roses at 10 coins each: 50000 − 500 = 49500.
        assertEquals(50000 - 50 * 10, server.store().coins(10001));
        assertEquals("我「小鱼」送50朵", ((TextView) tips.get(0).findViewById(R.id.gift_tip)).getText().toString());
    }

    @Test
    public void giftTabsAndALowBalanceLeadingToDeposit() throws Exception {
        login("viewer2", "123456");
        LiveShowActivity room = enter(20001);
        GiftSelectionFragment2 panel = giftPanel(room);
        // gstv_advanced switches to the tab with index 1, where the car is listed.
        panel.getView().findViewById(R.id.gstv_advanced).performClick();
        pick(panel, 1, "跑车");
        panel.getView().findViewById(R.id.tv_gift_num_0).performClick(); // TCP 201 → error 4
        // viewer2's balance is too low, so the failed send becomes a dialog titled 余额不足.
        waitFor("deposit offered", () -> "余额不足".equals(title()));
        // The dialog's positive button starts DepositAmountActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(DepositAmountActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    static String rank(LiveShowActivity room) {
        // Joins the nick and count text of the rank strip's first row, or returns "" while the
        // strip is empty or its first child is not a rank row, so waitFor can poll on it.
        View row = ((ViewGroup) room.findViewById(R.id.special_gift_rank)).getChildAt(0);
        return row == null || row.findViewById(R.id.nick) == null ? ""
                : ((TextView) row.findViewById(R.id.nick)).getText() + " " + ((TextView) row.findViewById(R.id.gift_num)).getText();
    }

    @Test
    public void hotRoomGiftsAreTheSpecialOnesRankedLiveInThePanel() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20002);
        // The hot room loads a rank whose first entry is 土豪 with 3.
        waitFor("rank loaded", () -> rank(room).equals("土豪 ×3"));
        // The thumb expands the rank strip.
        room.findViewById(R.id.gift_rank_thumb).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.special_gift_rank).getVisibility());
        GiftSelectionFragment2 panel = giftPanel(room);
        // Hot rooms hide the gift tabs, so only special gifts are offered.
        assertEquals(View.GONE, panel.getView().findViewById(R.id.ll_gift_tabs).getVisibility());
        pick(panel, 3, "皇冠");
        panel.getView().findViewById(R.id.tv_gift_num_0).performClick();
        waitFor("my crown sent", () -> text(room.publicAdapter).contains("皇冠"));
        // One crown costs 5000.
        assertEquals(50000 - 5000, server.store().coins(10001));
        // A peer's gift message with objectnum 2 raises 土豪's count from 3 to 5 without a reload.
        send(peer(10003, 20002), 201, "{\"objectid\":6,\"objectnum\":2,\"useridto\":20002}");
        waitFor("the rank updated from the gift message", () -> rank(room).equals("土豪 ×5"));
    }

    @Test
    public void roomInfoPanelFollowsTheStarAndBidsForASofa() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        // Sends a sofa message as 10003 before the panel opens, so the sofa list already has an
        // occupant.
        send(peer(10003, 20001), 211, "{\"sofano\":1,\"num\":2}");
        // A touch-down on the video area opens the room's extra-info panel.
        room.findViewById(R.id.fl_surface_container).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(0);
        Fragment info = room.getSupportFragmentManager().findFragmentByTag("room_extra_info");
        // The panel's child fragments are tagged by tab index: "0" is the star card and "1" the
        // sofas.
        StarInfoFragment card = (StarInfoFragment) info.getChildFragmentManager().findFragmentByTag("0");
        assertEquals("已关注", card.tvFollowState.getText().toString());
        // viewer1 already follows 20001; this click unfollows on the server and the next one
        // follows again.
        card.btnFollow.performClick();
        waitFor("unfollowed", () -> "未关注".equals(card.tvFollowState.getText().toString()));
        assertTrue(!server.store().follows(10001).contains(20001));
        card.btnFollow.performClick();
        waitFor("followed", () -> server.store().follows(10001).contains(20001));

        info.getView().findViewById(R.id.tabSofa).performClick();
        idle(0);
        SofaAuctionFragment sofas = (SofaAuctionFragment) info.getChildFragmentManager().findFragmentByTag("1");
        TextView first = (TextView) sofas.sofaViews[0].findViewById(R.id.tv_room_sofa_nick);
        waitFor("sofas loaded", () -> "土豪".equals(first.getText().toString()));
        sofas.sofaViews[0].findViewById(R.id.btn_sofa_auction).performClick();
        Dialog bid = ShadowDialog.getLatestDialog();
        TextView price = (TextView) bid.findViewById(R.id.tv_sofa_auction_price);
        // The bid dialog opens at 3 sofas.
        assertEquals("3个沙发", price.getText().toString());
        // Tapping the price raises the bid to 4, as the charge below shows.
        price.performClick();
        bid.findViewById(R.id.button1).performClick();
        waitFor("my sofa", () -> "小鱼".equals(first.getText().toString()));
        // 4 sofas at 1000 coins each: 50000 − 4000.
        assertEquals(50000 - 4 * 1000, server.store().coins(10001));
    }

    static int row(RoomMemberAdapter members, String nick) {
        // Returns the position of the first member with that nick, or -1 when there is none, which
        // the kick check uses to see the row disappear.
        for (int i = 0; i < members.getCount(); i++) {
            if (nick.equals(((RoomMember) members.getItem(i)).nick)) return i;
        }
        return -1;
    }

    @Test
    public void managerSeesViewersWithTheTouristRowAndMutesOrKicks() throws Exception {
        // Logs in as user 10003, whose nick 土豪 appears in the mute line below and who acts as a
        // room manager here.
        login("rich", "123456");
        LiveShowActivity room = enter(20001);
        peer(10001, 20001);
        peer(10002, 20001);
        // Id 0 joins as a guest.
        peer(0, 20001);
        // Four connections are this user plus three peers, and the welcome for 阿杰 shows that the
        // greetings have arrived.
        waitFor("viewers in", () -> server.rooms().present(20001).size() == 4 && text(room.publicAdapter).contains("阿杰"));
        room.clickTab(2);
        RoomMemberFragment list = (RoomMemberFragment) room.fragments[2];
        list.load(true); // pulled down: the list loaded on entering had only me
        RoomMemberAdapter members = list.adapter;
        // The list holds three named members and a final tourist row that counts the single guest.
        waitFor("member list", () -> members.getCount() == 4);
        assertEquals("观众(4)", ((TextView) room.findViewById(R.id.rtv_viewer)).getText().toString());
        RoomMember tourists = (RoomMember) members.getItem(3);
        assertTrue(tourists.isTourist && tourists.count == 1);

        // Each row is built with a fresh ListView parent, and its mute button acts on that row's
        // member.
        members.getView(row(members, "小鱼"), null, new ListView(room)).findViewById(R.id.tv_silent).performClick();
        waitFor("muted", () -> text(room.publicAdapter).contains("小鱼 被 我「土豪」 禁言了"));
        TextView line = new TextView(room); // kick from the popup of the nick in the line greeting 阿杰
        // Rebuilds every public line's text and clicks the clickable span that covers exactly 阿杰,
        // which opens the nick popup.
        for (int i = 0; i < room.publicAdapter.getCount(); i++) {
            Spanned text = room.publicAdapter.buildMessageText((ChatDisplay) room.publicAdapter.getItem(i), line);
            for (ClickableSpan nick : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if ("阿杰".equals(text.subSequence(text.getSpanStart(nick), text.getSpanEnd(nick)).toString())) nick.onClick(line);
            }
        }
        // The popup's kick removes 阿杰 (10002) from both the member list and the room's presence.
        room.mNickPopup.getContentView().findViewById(R.id.kick).performClick();
        waitFor("row removed", () -> row(members, "阿杰") < 0);
        assertTrue("踢人成功！".equals(toast()) && !server.rooms().present(20001).contains(10002));
        settle();
        // split gives n + 1 pieces around n matches, so length − 1 counts greetings, and exactly
        // one means no further welcome was added after the kick.
        assertEquals("one greeting, none on leaving", 1, text(room.publicAdapter).split("欢迎 阿杰").length - 1);
    }

    @Test
    public void moreTabOpensGiftRankFansProfileAndShare() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        // A peer's gift puts 爱心 into this show, so the rank and fans lists have data to load.
        send(peer(10003, 20001), 201, "{\"objectid\":2,\"objectnum\":5,\"useridto\":20001}");
        waitFor("a gift in this show", () -> text(room.publicAdapter).contains("爱心"));
        room.clickTab(3);
        idle(0);
        // The More tab is fragment index 3.
        View more = room.fragments[3].getView();

        more.findViewById(R.id.tv_room_gift_rank).performClick();
        // The started intent is passed to a new RoomGiftRankActivity so that the star's weekly
        // rank can be checked.
        RoomGiftRankActivity giftRank = Robolectric.buildActivity(RoomGiftRankActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        RoomGiftRankFragment week = (RoomGiftRankFragment) giftRank.getSupportFragmentManager().getFragments().stream()
                .filter(RoomGiftRankFragment.class::isInstance).findFirst().get();
        waitFor("the star's week gift rank", () -> week.adapter.getCount() > 0);
        assertEquals("爱心", week.adapter.getItem(0).giftname);

        more.findViewById(R.id.tv_room_fans).performClick();
        RoomFansActivity fans = Robolectric.buildActivity(RoomFansActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        idle(0);
        List<Fragment> lists = fans.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        // The fans screen holds the show's list at index 0 and the month's list at index 1.
        RoomFansListFragment show = (RoomFansListFragment) lists.get(0), month = (RoomFansListFragment) lists.get(1);
        // 土豪 is the only fan of this show, and the month list has two.
        waitFor("fans of this show and of the month", () -> show.adapter.getCount() == 1 && month.adapter.getCount() == 2);
        assertEquals("土豪", show.adapter.getItem(0).nick);

        more.findViewById(R.id.tv_star_profile).performClick();
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(ICenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens in view mode on the star's id.
        assertEquals(ICenterActivity.MODE_VIEW_PROFILE, profile.getIntExtra("user_center_mode", 0));
        assertEquals(20001, profile.getIntExtra("user_id", 0));

        more.findViewById(R.id.tv_star_share).performClick();
        // Share menu item 2 goes to WEIXIN, and ShareAction.LAST records the last share requested.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(ShareAction.LAST.platform == SHARE_MEDIA.WEIXIN && ShareAction.LAST.targetUrl.endsWith("20001"));
        // The success toast appears only after the share callback has run on the looper.
        idle(0);
        assertEquals("分享成功", toast());
    }

    static Fragment dynamic(LiveShowActivity room) {
        // The hot-star tab, fragment index 1, swaps its inner fragment in R.id.content between
        // song voting and ShowTime, so callers look it up afresh each time.
        return ((HotStarDynamicFragment) room.fragments[1]).getChildFragmentManager().findFragmentById(R.id.content);
    }

    static void vote(SongVoteFragment songs, boolean longPress) {
        // Builds row 0 through the adapter, then taps or long-presses its vote button; a tap casts
        // one vote and a long press opens the mass-vote dialog.
        View button = songs.adapter.getView(0, null, new ListView(songs.getActivity())).findViewById(R.id.tv_song_vote);
        if (longPress) button.performLongClick(); else button.performClick();
    }

    @Test
    public void songVoteByFreeTicketFirstVoteDialogAndMassVoteThenShowTimeSwitch() throws Exception {
        server.store().user(20002).put("live", false); // songs are voted before the show
        server.store().user(20002).remove("showid");
        login("viewer1", "123456");
        LiveShowActivity room = enter(20002);
        room.clickTab(1);
        idle(0);
        // In voting mode the tab's label reads 点歌.
        assertEquals("点歌", ((TextView) room.findViewById(R.id.rtv_private)).getText().toString());
        SongVoteFragment songs = (SongVoteFragment) dynamic(room);
        waitFor("songs and a free ticket", () -> songs.adapter.getCount() > 0 && songs.hasFreeTicket);
        VotableSong song = songs.adapter.getItem(0);
        // The ticket count is recorded here, and each vote below is checked as an increase on this
        // same item.
        int tickets = song.ticket;
        vote(songs, false);
        // The day's first vote uses the free ticket and clears hasFreeTicket.
        waitFor("free vote", () -> song.ticket == tickets + 1 && !songs.hasFreeTicket);
        // Without a free ticket, the next tap opens a confirm dialog whose 100热币 price is marked
        // with a ForegroundColorSpan.
        vote(songs, false);
        Dialog first = ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) ((TextView) first.findViewById(R.id.tv_message)).getText();
        ForegroundColorSpan[] price = message.getSpans(0, message.length(), ForegroundColorSpan.class);
        assertEquals("每天第一票免费，之后每票将消耗100热币，确定支持TA吗？", message.toString());
        assertEquals("100热币", message.subSequence(message.getSpanStart(price[0]), message.getSpanEnd(price[0])).toString());
        first.findViewById(R.id.button1).performClick();
        // Confirming adds a second ticket and charges 100.
        waitFor("first paid vote", () -> song.ticket == tickets + 2);
        assertEquals(50000 - 100, server.store().coins(10001));
        vote(songs, true);
        Dialog mass = ShadowDialog.getLatestDialog();
        ((TextView) mass.findViewById(R.id.et_num)).setText("9995");
        mass.findViewById(R.id.iv_add).performClick(); // 10005 is over the cap
        assertEquals("一次最多投票10000张", toast());
        ((TextView) mass.findViewById(R.id.et_num)).setText("10");
        // Sends a batch of 10 tickets.
        mass.findViewById(R.id.button_vote).performClick();
        // 1 free + 1 paid + 10 = 12 tickets, and 11 paid tickets at 100 coins each cost 1100.
        waitFor("mass vote", () -> song.ticket == tickets + 12);
        assertEquals(50000 - 11 * 100, server.store().coins(10001));
        // With 50 coins left, a 100-coin vote leads to the deposit dialog.
        server.store().setCoins(10001, 50);
        vote(songs, false);
        waitFor("deposit offered", () -> "余额不足".equals(title()));

        // The server changes the star's activity, and the tab replaces song voting with ShowTime.
        server.rooms().switchActivity(20002, 2);
        waitFor("ShowTime in the tab", () -> dynamic(room) instanceof ShowTimeFragment);
        assertEquals("ShowTime", ((TextView) room.findViewById(R.id.rtv_private)).getText().toString());
    }

    @Test
    public void showTimeCountsDownTakesLikesInPacksAndBatchesAndEnds() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20004);
        // Entering a ShowTime star's room fetches its status.
        assertTrue(server.received().contains("chat/showtime/getStatus"));
        room.clickTab(1);
        idle(0);
        ShowTimeFragment showTime = (ShowTimeFragment) dynamic(room);
        TextView left = ((StaticTextView) showTime.getView().findViewById(R.id.tv_showtime_left_time)).getTextView();
        TextView mine = ((StaticTextView) showTime.getView().findViewById(R.id.tv_my_praise)).getTextView();
        // Waits for an mm:ss countdown that has not yet reached zero.
        waitFor("countdown", () -> left.getText().toString().matches("\\d\\d:\\d\\d") && !"00:00".equals(left.getText().toString()));
        showTime.getView().findViewById(R.id.tv_10like).performClick();
        // A pack of 10 costs 10 coins and puts 小鱼 into the rank.
        waitFor("a pack of 10 likes, first in the rank", () -> "10".equals(mine.getText().toString()) && showTime.dataes[0].contains("小鱼"));
        assertEquals(50000 - 10, server.store().coins(10001));
        // During ShowTime, single likes add to this viewer's count at once: 10 + 2 = 12.
        room.findViewById(R.id.btn_like).performClick();
        room.findViewById(R.id.btn_like).performClick();
        assertEquals("12", mine.getText().toString());
        idle(5000); // sent together
        // The server's total reaches 12 only after the batch has gone out.
        waitFor("likes counted", () -> room.showTimeStatus.totalPraiseNum == 12);
        assertEquals("12", mine.getText().toString());

        server.rooms().endShowtime(20004);
        // Status 2 means ShowTime has ended, and packs are then refused.
        waitFor("ended", () -> room.showTimeStatus.status == 2);
        showTime.getView().findViewById(R.id.tv_10like).performClick();
        assertEquals("ShowTime已结束", toast());
        server.rooms().startShowtime(20004, 10);
        // Status 1 means it is running again.
        waitFor("started again", () -> room.showTimeStatus.status == 1);
        showTime.getView().findViewById(R.id.tv_100like).performClick();
        // 12 + 100 = 112.
        waitFor("a pack of 100 likes", () -> "112".equals(mine.getText().toString()));
    }

    @Test
    public void marqueeNoticesAndTheLoginNagForGuests() throws Exception {
        // Enters room 20001 as a guest, since there is no login.
        LiveShowActivity room = enter(20001);
        send(peer(10003, 20002), 201, "{\"objectid\":3,\"objectnum\":1,\"useridto\":20002}"); // a big gift in another room
        TextView marquee = (TextView) room.findViewById(R.id.tv_marquee);
        // The marquee shows a gift made in another room and names its receiver.
        waitFor("marquee", () -> marquee.getVisibility() == View.VISIBLE && marquee.getText().toString().contains("送给 小甜 1辆 跑车"));
        server.rooms().notice("系统维护通知");
        waitFor("notice in chat", () -> text(room.publicAdapter).contains("系统维护通知"));
        // The login nag for guests is absent at first and is added only after two minutes.
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("bottomDialog") == null);
        idle(120 * 1000);
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("bottomDialog").isAdded());
    }

    @Test
    public void fullHotRoomOffersVipAfterTwoMinutesAndStops() throws Exception {
        // With no seats in hot room 20002, entry still succeeds and playback runs, unlike the
        // refusal seen for room 20001.
        server.store().user(20002).put("maxMembers", 0);
        login("viewer2", "123456");
        LiveShowActivity room = enter(20002);
        assertTrue(!room.isStoped());
        // After two minutes, playback stops and the limit dialog is shown.
        idle(120 * 1000);
        assertTrue("房间人数已达上限".equals(title()) && room.isStoped());
        waitFor("connection closed", () -> server.rooms().present(20002).isEmpty());
        // The dialog's negative button returns to the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(MainActivityV3.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    static void back(LiveShowActivity room) {
        // A down event and an up event make one complete back press.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void roomServerErrorsLeadToLoginAndBackTwiceLeaves() throws Exception {
        LiveShowActivity room = enter(20001);
        login("viewer1", "123456"); // elsewhere: the room's connection is still a guest's
        say(room, "还在吗"); // TCP 101 → error 101
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // read it below.
        waitFor("login asked", () -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        room.showGifts(null);
        idle(0);
        // The first back press closes the open gift panel instead of leaving.
        back(room);
        assertEquals(View.GONE, room.gsvGifts.getVisibility());
        // The next press only shows a warning.
        back(room);
        assertTrue("再按一次退出直播间".equals(toast()) && !room.isFinishing());
        // A press right after the warning leaves the room.
        back(room);
        assertTrue(room.isFinishing());
    }
}
