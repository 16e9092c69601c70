/*
 * Drives LiveShowActivity under Robolectric against a scripted server and checks views, toasts,
 * chat adapters and what the server recorded. Each test logs in or stays a guest, then adjusts
 * per-user records through server.store() or room state through server.rooms(), before or during
 * the visit. It then enters a star's room and polls with waitFor, because replies arrive
 * asynchronously. Other people in the room are played by peer sockets and by server calls made in
 * their name, so incoming events can be checked from this viewer's side.
 */
package com.bridavia.android.ui.liveshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavia.android.AVHelp.GL2JNIView;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.home.OnlineStarFragment;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.widget.StaticTextView;
import com.bridavia.android.widget.VideoStateView;

import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The viewer's room: entering and watching, the offline room, chat, likes. */
public class LiveRoomTest extends RoomTestCase {

    @Test
    public void enterFromHomeWatchAndLeave() throws Exception {
        login("viewer1", "123456");
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        // The home screen nests OnlineStarFragment as a child of its first top-level fragment, so
        // the child manager is searched by type rather than by index.
        OnlineStarFragment online = (OnlineStarFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(OnlineStarFragment.class::isInstance).findFirst().get();
        waitFor("online stars", () -> online.adapter.getCount() > 0);
        // Walks the loaded list to the row of star 20001; its position depends on the order the
        // server returns.
        int pos = 0;
        while (online.adapter.getItem(pos).userid != 20001) pos++;
        // The row is built straight from the adapter with a throwaway ListView parent and clicked,
        // which starts the room through an intent.
        online.adapter.getView(pos, null, new ListView(main)).findViewById(R.id.star_item).performClick();

        LiveShowActivity room = open(shadowOf(main).getNextStartedActivity());
        waitFor("room entered", () -> room.hasEnterRoom);
        assertEquals("美美", room.showStar.nick);
        // Entering must have fetched both the room info and the star's like count.
        assertTrue(server.received().containsAll(Arrays.asList("chat/getRoomInfo", "chat/praise/getPraiseNumAjax")));
        // After entering, the room's presence list holds only viewer1, id 10001.
        assertEquals(Arrays.asList(10001), server.rooms().present(20001));
        idle(1100);
        ViewGroup video = (ViewGroup) room.findViewById(R.id.fl_real_video_container);
        // A running stream puts a GL2JNIView in the video container as its first child.
        assertTrue(!room.isStoped() && video.getChildAt(0) instanceof GL2JNIView);
        long played = room.avhelp.getFrameSize();
        // The frame counter has to grow past the snapshot, which shows that frames keep arriving
        // and not just that one arrived.
        waitFor("stream counter grows", () -> room.avhelp.getFrameSize() > played);
        room.changeVideoStateView(VideoStateView.STATE_BUFFERING); // the frame checker sees the stream flowing: back to playing
        waitFor("video state from the frame checker", () -> room.getVideoStateViewStatus() == VideoStateView.STATE_PLAYING);

        leave();
        // Leaving removes the video view at once, but the server's presence list empties only when
        // the socket close reaches it, hence the wait below.
        assertEquals(0, video.getChildCount());
        waitFor("connection closed", () -> server.rooms().present(20001).isEmpty());
    }

    @Test
    public void enterResultsAreHandledAsTheCodeSays() throws Exception {
        login("viewer2", "123456");
        // Each store change sets up one refusal: 20001 gets no seats, 20002 lists viewer2 (10002)
        // as kicked, and 20004 blacklists it.
        server.store().user(20001).put("maxMembers", 0);
        server.store().user(20002).putArray("kicked").add(10002);
        server.store().user(20004).putArray("blacklist").add(10002);
        // The two arrays are parallel: index i pairs a room with the toast its entry must end in,
        // and entering 10001's room ends with the room-info failure.
        String[] toasts = { "房间人数已满", "您刚被踢出房间，一个小时后才能进入房间", "您在黑名单中，无法进入房间", "获取房间信息失败" };
        int[] stars = { 20001, 20002, 20004, 10001 };
        for (int i = 0; i < stars.length; i++) {
            LiveShowActivity room = open(stars[i]);
            // Waiting for isFinishing before reading the toast ties each toast to the room that
            // produced it.
            waitFor("room closed", room::isFinishing);
            assertEquals(toasts[i], toast());
        }
    }

    @Test
    public void offlineRoomShowsPhotosOrTwoStarsUntilTheShowStarts() throws Exception {
        // Star 20003 is not live, so the room comes up stopped and in the offline state.
        LiveShowActivity photos = enter(20003);
        assertTrue(photos.isStoped() && photos.getVideoStateViewStatus() == VideoStateView.STATE_OFFLINE);
        // imageShowBitmaps stays null until loading starts and then has one slot per photo, so no
        // null slot means every poster has arrived.
        waitFor("photos loaded", () -> photos.imageShowBitmaps != null && !Arrays.asList(photos.imageShowBitmaps).contains(null));
        // Advances the clock so that the poster switcher and the countdown have run before they
        // are read.
        idle(5000);
        assertTrue(((ImageView) ((ImageSwitcher) photos.findViewById(R.id.is_poster)).getCurrentView()).getDrawable() != null);
        assertTrue(((StaticTextView) photos.findViewById(R.id.timer)).getTextView().getText().toString().startsWith("距直播开始 "));
        leave();

        server.store().user(20003).put("showtype", 1);
        server.store().user(20003).put("liveip", "upload.127.0.0.1"); // an upload address: ask for the live server
        LiveShowActivity room = enter(20003);
        // The second recommended-star button sits inside the video state view and appears only
        // once the room has stars to suggest.
        View second = room.videoStateView.findViewById(R.id.v_star_2);
        waitFor("two stars to go to", () -> second.getVisibility() == View.VISIBLE);
        second.performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        // The click opens the room of the star at index 1 of roomRecommandedStares, passed as the
        // user_id extra.
        assertEquals(room.roomRecommandedStares.get(1).userid.intValue(), next.getIntExtra("user_id", -1));

        // The star's own begin-show call reaches this viewer as a room event that restarts
        // playback.
        call(20003, "chat/roomshow/beginShowAjax4Mobile", "");
        waitFor("playing", () -> !room.isStoped());
        assertTrue(server.received().contains("base/serverMapping/selectLiveServer4Mobile"));
        call(20003, "chat/roomshow/endShowAjax", "");
        waitFor("stopped", room::isStoped);
        assertEquals(VideoStateView.STATE_OFFLINE, room.getVideoStateViewStatus());
        // (?s) lets .* span the line breaks between chat entries, and the pattern needs the start
        // notice to come before the end notice.
        assertTrue(text(room.publicAdapter).matches("(?s).*主播开始直播了.*主播结束了直播.*"));
    }

    @Test
    public void chatWhisperBarrageAndEmoticonsBothWays() throws Exception {
        server.store().user(10001).put("costcoin", 10000000); // a wealth level that may whisper
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        // Fills the box with exactly 60 copies of one character, the limit the toast below names.
        room.etContent.setText(new String(new char[60]).replace('\0', '字'));
        room.etContent.setSelection(10);
        room.etContent.getText().insert(10, "多"); // one more, typed in the middle
        assertEquals("只能输入60个字符", toast());
        // The rejected insert leaves both the length and the content as they were.
        assertTrue(room.etContent.length() == 60 && !room.etContent.getText().toString().contains("多"));
        room.etContent.setText("");
        // showEmotions adds the emoticon fragment, and idle(0) runs the pending transaction so it
        // can be found by tag.
        room.showEmotions(null);
        idle(0);
        ((GridView) room.getSupportFragmentManager().findFragmentByTag("emo_selection").getView()).performItemClick(null, 0, 0);
        // Tapping the first emoticon writes its code into the input as plain text.
        assertEquals("[爱你]", room.etContent.getText().toString());
        room.etContent.append("大家好");
        room.doChatSend(null);
        waitFor("public message back", () -> text(room.publicAdapter).contains("大家好"));
        room.cbPrivate.setChecked(true);
        say(room, "悄悄话");
        waitFor("private message back", () -> text(room.privateAdapter).contains("悄悄话"));
        room.cbBarrage.setChecked(true);
        // Checking barrage clears private: the two modes exclude each other.
        assertTrue(!room.cbPrivate.isChecked());
        say(room, "弹幕来了");
        waitFor("barrage shown", () -> room.danmakContainer.getVisibility() == View.VISIBLE);
        assertEquals(49900, server.store().coins(10001));
        // Both the server's balance and the session's cached coin must read 49900, so the client
        // updated its own balance after the barrage too.
        assertEquals(49900L, ShowApplication.getSessionManager().getCoin());

        // Switching to tab 0 before the whisper arrives lets the private message count as unread.
        room.clickTab(0);
        Socket rich = peer(10003, 20001);
        // Type-101 messages from the peer socket: chatType 1 lands in the public list, and
        // chatType 2 with targetUserid 10001 lands in this viewer's private list.
        send(rich, 101, "{\"chatType\":1,\"msg\":\"土豪来了\"}");
        send(rich, 101, "{\"chatType\":2,\"targetUserid\":10001,\"msg\":\"你好小鱼\"}");
        waitFor("whisper to me", () -> text(room.privateAdapter).contains("你好小鱼"));
        // The peer's entry shows a welcome line before its public message.
        assertTrue(text(room.publicAdapter).matches("(?s).*欢迎 土豪 开着一辆 法拉利.*土豪来了.*"));
        // The whisper that arrived while the public tab was showing sets the unread badge to 1.
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_unread)).getText().toString());
    }

    @Test
    public void roomEventsChangeTheTalkRulesMuteAndKickMe() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        // Each setRoom change is pushed into the open room, so roomInfo is awaited before
        // speaking.
        server.rooms().setRoom(20001, "publictalkstatus", 3);
        waitFor("managers-only talk", () -> room.roomInfo.publictalkstatus == 3);
        // Under status 3 a plain viewer is refused locally, with a toast and no send.
        say(room, "我能说话吗");
        assertEquals("当前房间不能公聊", toast());
        server.rooms().setManager(20001, 10001, true);
        waitFor("made a manager", () -> room.roomInfo.managerflag);
        // Once the manager flag has arrived, the same status lets the line through.
        say(room, "管理员发言");
        waitFor("manager's line", () -> text(room.publicAdapter).contains("管理员发言"));
        server.rooms().setManager(20001, 10001, false);
        server.rooms().setRoom(20001, "publictalkstatus", 4);
        // Both changes must land first, because a manager flag still set would get round the VIP
        // rule.
        waitFor("VIP-only talk", () -> !room.roomInfo.managerflag && room.roomInfo.publictalkstatus == 4);
        say(room, "非VIP");
        assertEquals("本房间禁止公聊，成为VIP可不受此限制", toast());
        server.rooms().setRoom(20001, "openflag", 0);
        waitFor("danmaku off", () -> room.danmakOpenFlag == 0);
        // With openflag 0 the barrage checkbox will not stay checked and explains why in a toast.
        room.cbBarrage.setChecked(true);
        assertTrue(!room.cbBarrage.isChecked() && "Star已关闭弹幕功能".equals(toast()));

        // Opens public talk again so that the next refusal comes from the mute alone.
        server.rooms().setRoom(20001, "publictalkstatus", 1);
        // call performs the server action as user 10003, muting 10001 in star 20001's room, and
        // the room shows it with this viewer's nick marked as me.
        call(10003, "chat/roomusermanage/unSpeakUserAjax", "staruserid=20001&touserid=10001");
        waitFor("muted", () -> text(room.publicAdapter).contains("我「小鱼」 被 土豪 禁言了"));
        say(room, "还能说吗");
        // The mute is enforced by the server's reply, so the refusal toast arrives later and is
        // waited for.
        waitFor("refused", () -> "操作失败，亲,您已经被禁言了,如果想说话，请提升VIP哦！".equals(toast()));
        call(10003, "chat/roomusermanage/takeOutUserAjax", "staruserid=20001&touserid=10001");
        // A kick finishes the activity, and the toast names the kicker.
        waitFor("kicked out", room::isFinishing);
        assertEquals("您被土豪踢出了房间", toast());
    }

    @Test
    public void sendIntervalInHotRoomsAndWhisperRules() throws Exception {
        login("viewer2", "123456");
        LiveShowActivity hot = enter(20002);
        // The whisper checkbox is hidden in hot room 20002.
        assertEquals(View.GONE, hot.cbPrivate.getVisibility());
        idle(5000); // the interval counts from the device's uptime, which a fresh Robolectric clock lacks
        say(hot, "第一句");
        waitFor("first line", () -> text(hot.publicAdapter).contains("第一句"));
        say(hot, "第二句");
        // A second line sent within the interval is refused locally with a toast.
        assertEquals("发言太快了，歇一会再聊吧！", toast());
        leave();

        LiveShowActivity room = enter(20001);
        // Talker 0 is everyone, and whispering to everyone is refused.
        room.spTalkers.setSelection(0);
        room.cbPrivate.setChecked(true);
        assertEquals("不能对所有人说悄悄话哦", toast());
        room.spTalkers.setSelection(1);
        room.cbPrivate.setChecked(true);
        // Talker 1 is a single person, but viewer2's wealth level is too low, so the checkbox is
        // cleared again.
        assertTrue(!room.cbPrivate.isChecked() && "财富等级高于2级才能悄悄话哦".equals(toast()));
    }

    @Test
    public void likesEarnedOnEnteringAndByTheApproveBarThenSent() throws Exception {
        login("viewer1", "123456");
        LiveShowActivity room = enter(20001);
        TextView likes = (TextView) room.findViewById(R.id.tv_like);
        // Entering grants one like.
        waitFor("a like on entering", () -> "1".equals(likes.getText().toString()));
        // approveProgress is private and read by reflection; it is first seen moving, so the bar
        // is known to be running before it is forced.
        waitFor("approve bar moving", () -> (int) ReflectionHelpers.getField(room, "approveProgress") > 1);
        ReflectionHelpers.setField(room, "approveProgress", 1000); // as a minute later
        waitFor("a like from the full bar", () -> "2".equals(likes.getText().toString()));

        room.findViewById(R.id.btn_like).performClick();
        // Sending spends one like: the counter drops from 2 to 1.
        waitFor("like sent", () -> "1".equals(likes.getText().toString()));
        assertEquals("点赞成功", toast());
        // The star's monthly like count, read through the SDK client, has to match the room's
        // label.
        String month = String.valueOf(ShowApplication.getSdkClient().likeStar(20001).starmonthpraisecount);
        assertEquals(month, ((StaticTextView) room.findViewById(R.id.star_like_count)).getTextView().getText().toString());
        room.findViewById(R.id.btn_like).performClick();
        // The second send empties the counter, and the third is refused with a toast.
        waitFor("none left", () -> "0".equals(likes.getText().toString()));
        room.findViewById(R.id.btn_like).performClick();
        assertEquals("您还没有赞可以送哦, 再等等吧!", toast());
    }
}
