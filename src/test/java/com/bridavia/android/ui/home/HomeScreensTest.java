/*
 * Exercises the home tab's pages and several list screens against the stub server's schedules,
 * activities and follows tables. page() logs in, builds MainActivityV3, selects a pager page and
 * waits for its list to reach a row count, and open() does the same for a screen started by
 * intent. row() renders adapter rows on demand so buttons can be clicked and read without a
 * laid-out list, and next() checks the target screen and user_id of each started intent. Follows
 * are checked in the server store, and ShareAction.LAST, a static record of the last share, is
 * cleared after each test.
 */
package com.bridavia.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridavia.android.MyActivity;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.app.WebViewActivity;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.model.ScheduleTopLive;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.activities.EventsActivity;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.utils.TimeSynchronizer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.Arrays;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs: the home tab's pages (hall, my follows with the suggested stars, online stars, upcoming shows
 * with their countdown), the schedule screen, the events list, the screens the host starts by Intent.
 */
public class HomeScreensTest extends AppTestCase {
    /**
     * Set by page(); tests read the intents it starts and its suggestion popup's fields through
     * it.
     */
    private MainActivityV3 main;

    @After
    public void forgetShare() {
        // LAST is static, so a share from one test would otherwise be seen by the next.
        ShareAction.LAST = null;
    }

    @SuppressWarnings("unchecked")
    private <T extends ShowListFragment<?>> T page(String user, int i, final int rows) throws Exception {
        login(user, "123456");
        main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_firstPage);
        pager.setCurrentItem(i);
        final T page = (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // The adapter may not exist until the first load, so the wait checks for null before
        // counting; it passes only at exactly rows items.
        waitFor(rows + " rows", () -> page.adapter != null && page.adapter.getCount() == rows);
        return page;
    }

    private ShowListFragment<?> open(Class<? extends Activity> screen, Intent intent, final int rows) throws Exception {
        ShowListFragment<?> found = null;
        for (Fragment f : ((FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get()).getSupportFragmentManager().getFragments()) {
            // Keeps the last ShowListFragment among the screen's fragments.
            found = f instanceof ShowListFragment ? (ShowListFragment<?>) f : found;
        }
        final ShowListFragment<?> list = found;
        waitFor(rows + " rows", () -> list.adapter.getCount() == rows);
        return list;
    }

    private static ListView list(ShowListFragment<?> f) {
        // The fragment's list uses the platform list id.
        return (ListView) f.getView().findViewById(android.R.id.list);
    }

    private static View row(ShowListFragment<?> f, int i) {
        // Builds a fresh row view from the adapter on each call, so a row read after a reload
        // shows the current data while views taken earlier do not change.
        return f.adapter.getView(i, null, list(f));
    }

    /** The row of a star, or of a star's (top) show. */
    private static View row(ShowListFragment<?> f, int userid, boolean top) {
        for (int i = 0; i < f.adapter.getCount(); i++) {
            Object o = f.adapter.getItem(i);
            // Items are Stars or ScheduleLives; a row matches on userid and on whether the item is
            // a ScheduleTopLive, so a star's top show and plain show are told apart. Returns null
            // when nothing matches.
            if ((o instanceof Star ? ((Star) o).userid : ((ScheduleLive) o).userid) == userid && top == o instanceof ScheduleTopLive) {
                return row(f, i);
            }
        }
        return null;
    }

    private static void tap(ShowListFragment<?> f, int i) {
        // ListView positions count header views first, so the adapter index is shifted by the
        // header count.
        list(f).performItemClick(null, i + list(f).getHeaderViewsCount(), 0);
    }

    private static Intent next(Activity a, Class<?> screen, int userId) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The default 0 makes the check fail when user_id is missing.
        assertEquals(userId, next.getIntExtra("user_id", 0));
        return next;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void hallBannersStarsAndTheScheduleScreen() throws Exception {
        // star1's show runs all day today, star2's moves to tomorrow
        ObjectNode allDay = (ObjectNode) server.store().table("schedules").get(0);
        // 00:00 to 24:00 makes star1's show current at any time today.
        allDay.put("start", "00:00");
        allDay.put("end", "24:00");
        ((ObjectNode) server.store().table("schedules").get(1)).put("day", 1);
        final HallFragmentNew hall = page("viewer2", 1, 4);
        // The banner header is the list's first adapter view.
        View header = list(hall).getAdapter().getView(0, null, list(hall));
        final ViewPager banners = (ViewPager) header.findViewById(R.id.vp_banner);
        waitFor("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // Measuring at 480 px gives the pager a width so it creates the page views the loop
        // clicks.
        header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        // Of the two banners, one opens star 20001's room and the other shows a text dialog, read
        // next.
        next(main, LiveShowActivity.class, 20001);
        assertEquals("新用户注册即送1000金币和7天座驾", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));

        View star3 = row(hall, 20003, false);
        star3.findViewById(R.id.star_item).performClick();
        next(main, LiveShowActivity.class, 20003);
        star3.findViewById(R.id.profile).performClick();
        assertEquals(ICenterActivity.MODE_VIEW_PROFILE, next(main, ICenterActivity.class, 20003).getIntExtra("user_center_mode", 0));
        // follow, then unfollow with the same button; logged out it asks for a login
        star3.findViewById(R.id.follow).performClick();
        // A new row is rendered inside the condition because the earlier row view is not rebound
        // after the reload.
        waitFor("followed", () -> row(hall, 20003, false).findViewById(R.id.follow).isSelected());
        assertEquals(Arrays.asList(20003), server.store().follows(10002));
        row(hall, 20003, false).findViewById(R.id.follow).performClick();
        waitFor("unfollowed", () -> server.store().follows(10002).isEmpty());
        // After logout the follow button asks for a login instead of following.
        ShowApplication.getInstance().logout(main);
        row(hall, 20003, false).findViewById(R.id.follow).performClick();
        assertEquals("需要先登录哦", ShadowToast.getTextOfLatestToast());

        // the schedule strip opens the schedule screen: the top show first, then today's and tomorrow's
        header.findViewById(R.id.vg_schedule_lives_container).performClick();
        // The schedule screen is built from the intent the header click started.
        Activity screen = Robolectric.buildActivity(LiveScheduleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShowListFragment<?> shows = (ShowListFragment<?>) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fl_schedule_lives_activity);
        assertEquals(5, shows.adapter.getCount());
        assertEquals("进入直播", text(row(shows, 20001, true), R.id.btn_enter));
        // Row 0 is the top show, so its enter button opens star 20001's room.
        row(shows, 0).findViewById(R.id.btn_enter).performClick();
        next(screen, LiveShowActivity.class, 20001);
        row(shows, 20001, false).findViewById(R.id.iv_pic).performClick();
        next(screen, LiveShowActivity.class, 20001);
        // Row 2 is star2's show moved to day 1, so it carries the next-day label and no enter
        // button.
        assertEquals("明天", text(row(shows, 2), R.id.tv_day));
        assertEquals(View.GONE, row(shows, 2).findViewById(R.id.btn_enter).getVisibility());
    }

    @Test
    public void emptyFollowsOfferSuggestedStarsAndTheListFollows() throws Exception {
        // Page 0 is the follows list; viewer2 follows nobody at first, so zero rows are expected.
        final MyAttentionFragment follows = page("viewer2", 0, 0);
        waitFor("no follows", () -> list(follows).getEmptyView() != null && list(follows).getEmptyView().findViewById(R.id.tv_attention_to) != null);
        list(follows).getEmptyView().findViewById(R.id.tv_attention_to).performClick();
        // The suggestion popup loads four stars into the main screen's adapter.
        waitFor("suggestions", () -> main.addAttentionListAdapter != null && main.addAttentionListAdapter.getCount() == 4);
        Star first = (Star) main.addAttentionListAdapter.getItem(0);
        // The popup's list is found through btnAll's root view.
        ListView popup = (ListView) main.btnAll.getRootView().findViewById(R.id.list);
        main.addAttentionListAdapter.getView(0, null, popup).findViewById(R.id.tv_attention_add).performClick();
        // Following from the popup adds the star to the follows page and removes it from the
        // suggestions.
        waitFor("one followed", () -> follows.adapter.getCount() == 1 && main.addAttentionListAdapter.getCount() == 3);
        assertEquals(Arrays.asList(first.userid), server.store().follows(10002));

        // the next batch (there is one page) leaves out the star just followed
        main.btnChange.performClick();
        waitFor("next batch", () -> main.addAttentionListAdapter.getCount() == 3 && main.btnChange.isEnabled());
        assertEquals(1, main.currentPage);
        main.btnAll.performClick();
        // btnAll follows all three remaining suggestions, four in all, and empties the popup.
        waitFor("all followed", () -> follows.adapter.getCount() == 4 && main.addAttentionListAdapter.isEmpty());
        assertEquals(4, server.store().follows(10002).size());
        // The follow button on a followed row unfollows and drops the row.
        row(follows, 0).findViewById(R.id.follow).performClick();
        waitFor("row removed", () -> follows.adapter.getCount() == 3);
        assertEquals(3, server.store().follows(10002).size());
    }

    @Test
    public void onlineStarsReloadForTheNewUser() throws Exception {
        // Page 2 lists online stars; viewer1 already follows 20001.
        final OnlineStarFragment online = page("viewer1", 2, 3);
        assertTrue(row(online, 20001, false).findViewById(R.id.follow).isSelected());
        // Logging in another user reloads the page; viewer2 follows nobody, so the same row turns
        // unselected.
        login("viewer2", "123456");
        waitFor("reloaded", () -> online.adapter.getCount() == 3 && !row(online, 20001, false).findViewById(R.id.follow).isSelected());
    }

    @Test
    public void upcomingShowCountsDownFollowsSharesAndEnters() throws Exception {
        // star1's show has started today and is left out, star2's is dropped; tomorrow's two remain
        ObjectNode started = (ObjectNode) server.store().table("schedules").get(0);
        started.put("start", "00:00");
        started.put("end", "24:00");
        ((ObjectNode) server.store().table("schedules").get(1)).put("day", 5);
        // Page 3 lists upcoming shows; after the edits above only tomorrow's two remain.
        final LiveScheduleFragmentV3 upcoming = page("viewer2", 3, 2);
        View row = row(upcoming, 20003, false);
        // The share goes to WeChat and is captured in ShareAction.LAST along with its text.
        row.findViewById(R.id.btn_share).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.LAST.platform);
        assertTrue(ShareAction.LAST.text.startsWith("琳琳 将于"));

        row.findViewById(R.id.cover).performClick();
        FragmentManager fm = upcoming.getFragmentManager();
        // The sheet is shown through a fragment transaction, run now so findFragmentByTag finds
        // it.
        fm.executePendingTransactions();
        final LiveCountDownFragment sheet = (LiveCountDownFragment) fm.findFragmentByTag(LiveCountDownFragment.FRAGMENT_TAG);
        final View v = sheet.getDialog().getWindow().getDecorView();
        // Waits for a countdown ending in two-digit seconds and for the sheet to load its star.
        waitFor("countdown and star", () -> text(v, R.id.count_down).matches(".*\\d\\d秒") && sheet.star != null);
        v.findViewById(R.id.btn_follow).performClick();
        waitFor("followed", () -> "已关注".equals(text(v, R.id.btn_follow)));
        assertEquals(Arrays.asList(20003), server.store().follows(10002));
        v.findViewById(R.id.btn_follow).performClick();
        waitFor("unfollowed", () -> !"已关注".equals(text(v, R.id.btn_follow)));
        assertTrue(server.store().follows(10002).isEmpty());

        // a show that starts while its sheet is open: the button then enters the room
        sheet.dismiss();
        for (int i = 0; i < upcoming.adapter.getCount(); i++) {
            if (upcoming.adapter.getItem(i).userid == 20003) {
                // The start is set 1.5 s past the synchronised clock so the show begins while the
                // next sheet is open.
                upcoming.adapter.getItem(i).startTimeInMillis = TimeSynchronizer.getInstance().now() + 1500;
            }
        }
        row.findViewById(R.id.cover).performClick();
        fm.executePendingTransactions();
        Dialog soon = ((LiveCountDownFragment) fm.findFragmentByTag(LiveCountDownFragment.FRAGMENT_TAG)).getDialog();
        // Idling 2.1 s of looper time passes that start, so the button switches to entering the
        // room.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("进入直播LIVE", text(soon.getWindow().getDecorView(), R.id.btn_follow));
        soon.findViewById(R.id.btn_follow).performClick();
        next(main, LiveShowActivity.class, 20003);
    }

    @Test
    public void eventsOpenTheirPageOrShowTheirText() throws Exception {
        ((ObjectNode) server.store().table("activities").get(1)).remove("pageurlmobile");
        // Activity 1 lost its page url above, so of the two events the first opens a web page and
        // the second only shows its text.
        ShowListFragment<?> events = open(EventsActivity.class, null, 2);
        tap(events, 0);
        Intent page = shadowOf(events.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://showsite.example/activity/1", page.getStringExtra("url"));
        assertEquals("新人有礼", page.getStringExtra("title"));
        tap(events, 1);
        // The second event starts no screen; its text appears in a dialog instead.
        assertNull(shadowOf(events.getActivity()).getNextStartedActivity());
        assertEquals("本周收到礼物最多的主播登上周星榜", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
    }

    @Test
    public void historyRecommendAndCategoryScreensByIntent() throws Exception {
        login("viewer1", "123456");
        // Fetching star 20002's room info through the client gives the history screen its single
        // row.
        ShowApplication.getSdkClient().getRoomInfo(20002);
        ShowListFragment<?> history = open(HistoryActivity.class, null, 1);
        tap(history, 0);
        next(history.getActivity(), ICenterActivity.class, 20002);

        ShowListFragment<?> recommend = open(RecommendActivity.class, null, 2);
        row(recommend, 20002, false).findViewById(R.id.star_item).performClick();
        next(recommend.getActivity(), LiveShowActivity.class, 20002);
        row(recommend, 20002, false).findViewById(R.id.profile).performClick();
        next(recommend.getActivity(), ICenterActivity.class, 20002);

        // Category 101 with its name; the action bar title must show the name passed in.
        Intent singing = new Intent(RuntimeEnvironment.getApplication(), StarCategoryActivity.class)
                .putExtra(StarCategoryActivity.CATEGORY_ID, 101).putExtra(StarCategoryActivity.CATEGORY_NAME, "唱歌");
        ShowListFragment<?> category = open(StarCategoryActivity.class, singing, 2);
        assertEquals("唱歌", ((StarCategoryActivity) category.getActivity()).getSupportActionBar().getTitle());
        row(category, 20003, false).findViewById(R.id.star_item).performClick();
        next(category.getActivity(), LiveShowActivity.class, 20003);
        row(category, 20003, false).findViewById(R.id.follow).performClick();
        // viewer1 is user 10001 on the server.
        waitFor("followed", () -> server.store().follows(10001).contains(20003));
    }

    @Test
    public void myActivityShowsItsParsedRecord() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        ((ViewGroup) my.findViewById(R.id.tv_output).getParent()).getChildAt(0).performClick();
        assertEquals("User[name:tom]", text(my.getWindow().getDecorView(), R.id.tv_output));
    }
}
