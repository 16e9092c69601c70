/*
 * Builds the home hall list: a header holding a rotating banner pager, a three-slot live schedule
 * strip and an ad area, with a paged list of stars below it. The ad area shows either one
 * highlighted top live or the index posters. loadData fetches the star page and, on refresh, the
 * banner, schedules and posters. Those results are handed to the handler as messages, so the
 * header is rebuilt in handleMessage and not in the loading code. Banner rotation is a
 * self-renewing delayed message gated by the changeBanner flag; initBanner and onResume start it
 * and onPause cancels it.
 */
package com.bridavia.android.ui.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.api.banner.Response;
import com.bridavia.android.sdk.model.Banner;
import com.bridavia.android.sdk.model.IndexPoster;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.model.ScheduleTopLive;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.utils.IntentUtil;
import com.bridavia.android.utils.TimeSynchronizer;
import com.bridavia.android.widget.pageindicator.CirclePageIndicator;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class HallFragmentNew extends ShowListFragment<Star> implements Handler.Callback{
    private static final String TAG = HallFragmentNew.class.getSimpleName();

    /**
     * Message codes dispatched in handleMessage; they only need to differ from each other.
     */
    private static final int MESSAGE_REFRESH = 185;
    private static final int MESSAGE_CHANGE_BANNER = 186;
    private static final int MESSAGE_REFRESH_SCHEDULE_LIVE = 187;

    private View header;
    private ViewPager vpBanners;
    private CirclePageIndicator pageIndicator;
    private View vScheduleLivesContainer;
    private ArrayList<Banner> poster;
    /**
     * Delay in milliseconds between automatic banner page changes.
     */
    private long changeBannerinterval = 5000;
    /**
     * True while a banner change chain is scheduled or running; stops startChangeBanner from
     * queuing a second chain.
     */
    private boolean changeBanner;

    private ViewGroup vBigAdContainer;
    private IndexPosterManager indexPosterManager;
    private ArrayList<IndexPoster> indexPosters;

    /**
     * Sorted schedule list last delivered by MESSAGE_REFRESH_SCHEDULE_LIVE. It is null until the
     * first refresh, and renderScheduleLives then hides the strip.
     */
    ArrayList<ScheduleLive> scheduleLives;

    /**
     * Banner width divided by banner height.
     */
    private static final float bannerRatio = 2.7f;

    /**
     * Built with this fragment as callback, so every posted message ends in handleMessage on the
     * looper of the thread that created the fragment.
     */
    private Handler handler = new Handler(this);

    private OnStarClickListener onStarClickListener = new StarClickListener(this);
    private OnStarActionListener onStarActionListener = new StarActionListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.info(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        header = View.inflate(getActivity(), R.layout.view_hall_header, null);
        vpBanners = (ViewPager) header.findViewById(R.id.vp_banner);
        vBigAdContainer = (ViewGroup) header.findViewById(R.id.big_ad_container);
        // The banner spans the short screen side less a margin on each side, at a 2.7 ratio. With
        // a 1080 px short side and a 16 px margin, (1080 - 32) / 2.7 gives 388 px.
        int bannerHeight = (int) ((ScreenUtil.getInstance().getScreenShort() - getResources().getDimensionPixelSize(R.dimen.first_page_content_margin) * 2) / bannerRatio);
        vpBanners.getLayoutParams().height = bannerHeight;
        pageIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);

        vScheduleLivesContainer = header.findViewById(R.id.vg_schedule_lives_container);
        // The header scrolls with the list as its first row. render runs here with whatever the
        // fields already hold, so while poster and scheduleLives are null the banner and schedule
        // strip start hidden.
        pullToRefreshListView.getRefreshableView().addHeaderView(header);
        render();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the activity and the ad container found in onCreateView. onPause and onResume call
        // into this manager, so it must exist before they run.
        indexPosterManager = new IndexPosterManager(getActivity(), vBigAdContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending rotation so no banner change fires while paused.
        stopChangeBanner();
        indexPosterManager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts rotation; on its first tick changeBanner ends the chain again if the pager has
        // no adapter or fewer than two pages.
        startChangeBanner();
        indexPosterManager.startAutoScrollIfNeeded();
    }

    private void render() {
        initBanner();
        renderScheduleLives();
    }

    /**
     * Rebuilds the banner pager from poster, one ImageView per banner, and a click on a page goes
     * to BannerClickListener with that banner. The pager and the indicator are hidden when poster
     * is null or empty.
     */
    private void initBanner() {
        if (poster != null && poster.size() > 0) {
            vpBanners.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            HallBannerAdapter adapter = new HallBannerAdapter();
            for (Banner pst : poster) {
                // Blank URLs are skipped, so the page count can be lower than poster.size(); a
                // detached fragment adds no pages.
                if (pst.imgurl != null && pst.imgurl.trim().length() > 0 && getActivity() != null) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setOnClickListener(new BannerClickListener(this, pst));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(pst.imgurl), imageView);
                    adapter.addView(imageView);
                }
            }
            vpBanners.setAdapter(adapter);

            pageIndicator.setViewPager(vpBanners);
            // Auto-rotation starts only with at least two pages.
            if (adapter.getCount() > 1) {
                startChangeBanner();
            }
        } else {
            vpBanners.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only the first delayed message; changeBanner queues each later tick itself.
     */
    private void startChangeBanner() {
        if (!changeBanner) {
            changeBanner = true;
            handler.sendEmptyMessageDelayed(MESSAGE_CHANGE_BANNER, changeBannerinterval);
        }
    }

    /**
     * Clearing the flag also stops a tick that was already dequeued, because changeBanner checks
     * the flag first.
     */
    private void stopChangeBanner() {
        changeBanner = false;
        handler.removeMessages(MESSAGE_CHANGE_BANNER);
    }

    private void changeBanner() {
        if (changeBanner) {
            PagerAdapter adapter = vpBanners.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Advances one page and wraps: with 3 pages and page 2 showing, (2 + 1) % 3 moves
                // to page 0. Then the next tick is queued.
                vpBanners.setCurrentItem((vpBanners.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.sendEmptyMessageDelayed(MESSAGE_CHANGE_BANNER, changeBannerinterval);
            } else {
                // Ends the chain when the pager has no adapter or only one page, so
                // startChangeBanner can start a new chain later.
                changeBanner = false;
            }
        }
    }

    /**
     * Fills one schedule slot, and a null live leaves both texts empty. A live counts as showing
     * when IntentUtil.isWithinRange accepts its start and end. Showing lives get bold text and the
     * selected style. The icon is one of four, picked by whether the live is showing and whether
     * it is a top live.
     */
    private void renderScheduleLivesItem(ScheduleLive live, TextView tvName, TextView tvTime, ImageView moreSchedule) {
        boolean showing = live != null && IntentUtil.isWithinRange(live.startTimeInMillis, live.endTimeInMillis);
        boolean isTopLive = live != null && (live instanceof ScheduleTopLive);
        tvName.setText(live == null ? "" : live.livename);
        tvName.setTypeface(null, showing ? Typeface.BOLD : Typeface.NORMAL);
        tvTime.setText(live == null ? "" : IntentUtil.formatScheduleTime(live.starttime, live.startTimeInMillis));
        setScheduleLiveStarted(tvName, showing);
        setScheduleLiveStarted(tvTime, showing);
        moreSchedule.setImageResource(showing ? (isTopLive ? R.drawable.ic_live_schedule_top_p : R.drawable.ic_live_schedule_play_p) : (isTopLive ? R.drawable.ic_live_schedule_top_n : R.drawable.ic_live_schedule_play_n));
    }

    private void renderScheduleLives() {
        if (vScheduleLivesContainer != null) {
            if (scheduleLives == null || scheduleLives.isEmpty()) {
                vScheduleLivesContainer.setVisibility(View.GONE);
            } else {
                vScheduleLivesContainer.setVisibility(View.VISIBLE);
                // The strip has three fixed slots, filled from the start of the sorted list.
                // Missing entries stay null and render as empty slots.
                ScheduleLive[] lives = new ScheduleLive[3];
                for (int i = 0; i < scheduleLives.size() && i < lives.length; i++) {
                    lives[i] = scheduleLives.get(i);
                }
                // When there are more lives than slots and none of the first three is a top live,
                // the third slot goes to the first top live further down. A top live in the list
                // therefore always appears. Example: five lives with a top live only at index 4
                // fill the slots with entries 0, 1 and 4.
                if (scheduleLives.size() > lives.length) {
                    if (!(lives[0] instanceof ScheduleTopLive || lives[1] instanceof ScheduleTopLive || lives[2] instanceof ScheduleTopLive)) {
                        int i = 3;
                        while (i < scheduleLives.size() && !(scheduleLives.get(i) instanceof ScheduleTopLive)) {
                            i++;
                        }
                        if (i < scheduleLives.size()) {
                            lives[2] = scheduleLives.get(i);
                        }
                    }
                }
                TextView tvName1 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_1_up);
                TextView tvTime1 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_1_down);
                ImageView ivMore1 = (ImageView) vScheduleLivesContainer.findViewById(R.id.iv_live_schedule_1);

                TextView tvName2 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_2_up);
                TextView tvTime2 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_2_down);
                ImageView ivMore2 = (ImageView) vScheduleLivesContainer.findViewById(R.id.iv_live_schedule_2);

                TextView tvName3 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_3_up);
                TextView tvTime3 = (TextView) vScheduleLivesContainer.findViewById(R.id.tv_live_schedule_3_down);
                ImageView ivMore3 = (ImageView) vScheduleLivesContainer.findViewById(R.id.iv_live_schedule_3);
                renderScheduleLivesItem(lives[0], tvName1, tvTime1, ivMore1);
                renderScheduleLivesItem(lives[1], tvName2, tvTime2, ivMore2);
                renderScheduleLivesItem(lives[2], tvName3, tvTime3, ivMore3);
                // One listener on the whole strip opens the schedule; the slots have no listeners
                // of their own.
                vScheduleLivesContainer.setOnClickListener(new ScheduleClickListener(this));
            }
        }
    }

    private void renderIndexPosters() {
        // Reached only when no top live highlight was rendered.
        indexPosterManager.setPosters(indexPosters);
    }

    /**
     * Picks the first top live in sorted order that has not ended and starts before the coming
     * midnight. It fills the top-live view, inflated once into the ad area and then reused, or
     * removes that view when there is none. Returns true if shown, so the caller skips the
     * posters. It reads scheduleLives, which is set from the list that refreshScheduleLivesAndPoster
     * builds and sends with the message that leads here.
     */
    private boolean renderLiveHighlightIfNeeded() {
        // The highlight window runs from now, as TimeSynchronizer gives it, to the next local
        // midnight.
        final long now = TimeSynchronizer.getInstance().now();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(now);
        tomorrow.set(Calendar.HOUR_OF_DAY, 24); //set clock to 00:00:00 of tomorrow
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        long tomorrowTimeInMillis = tomorrow.getTimeInMillis();

        ScheduleTopLive topLive = null;
        for (int i = 0; i < scheduleLives.size(); i++) {
            ScheduleLive schedule = scheduleLives.get(i);
            // Both times must be non-null: the entry must end after now and start before midnight,
            // so a live starting tomorrow is not highlighted today.
            if (schedule instanceof ScheduleTopLive
                    && schedule.endTimeInMillis != null && schedule.endTimeInMillis > now
                    && schedule.startTimeInMillis != null && schedule.startTimeInMillis < tomorrowTimeInMillis) {
                topLive = (ScheduleTopLive) schedule;
                break;
            }
        }

        boolean rendered = false;
        View vTopLive = vBigAdContainer.findViewById(R.id.top_live);
        if (topLive != null) {
            LevelIconManager levelIconManager = LevelIconManager.getInstance();
            String image = topLive.roomposter;
            String title = topLive.nick;
            String detail = topLive.livename;
            // An onlineflag of 1 shows a fixed live label; otherwise the start time text is shown
            // with a suffix.
            String time = topLive.onlineflag != null && topLive.onlineflag == 1 ? "直播中" : topLive.starttime + " 直播";
            // A null audience count shows as 0.
            int audience = topLive.showusernum == null ? 0 : topLive.showusernum;
            if (vTopLive == null) {
                vTopLive = LayoutInflater.from(getActivity()).inflate(R.layout.view_top_live, vBigAdContainer, false);
                vBigAdContainer.addView(vTopLive);
            }
            ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(image), (ImageView) vTopLive.findViewById(R.id.image));
            ((ImageView) vTopLive.findViewById(R.id.level)).setImageResource(levelIconManager.starLevelIcon(topLive.starlevelid));
            ((TextView) vTopLive.findViewById(R.id.title)).setText(title);
            ((TextView) vTopLive.findViewById(R.id.detail)).setText(detail);
            ((TextView) vTopLive.findViewById(R.id.time)).setText(time);
            ((TextView) vTopLive.findViewById(R.id.audiance)).setText(audience + " 人");
            final int userId = topLive.userid;
            vTopLive.setOnClickListener(new RoomClickListener(this, userId));
            rendered = true;
        } else {
            if (vTopLive != null) {
                // Without a qualifying top live the old highlight is removed, so stale data does
                // not stay in the ad area.
                vBigAdContainer.removeView(vTopLive);
            }
        }
        return rendered;
    }

    /**
     * Switches the text style between selected and normal. It is skipped when detached, because
     * applying the style needs the activity.
     */
    private void setScheduleLiveStarted(TextView textView, boolean showing) {
        if (textView != null && getActivity() != null) {
            if (showing) {
                textView.setTextAppearance(getActivity(), R.style.ShowStyle_Text_FirstPageLiveSchedule_Selected);
            } else {
                textView.setTextAppearance(getActivity(), R.style.ShowStyle_Text_FirstPageLiveSchedule);
            }
        }
    }

    @Override
    protected ArrayListAdapter<Star> getAdapter() {
        // Star rows report taps to onStarClickListener, and follow, unfollow and profile actions
        // to onStarActionListener.
        StarListAdapter2 adapter = new StarListAdapter2(getActivity());
        adapter.setClickListener(onStarClickListener);
        adapter.setActionListener(onStarActionListener);
        return adapter;
    }

    @Override
    protected ArrayList<Star> loadData(boolean needRefresh) throws ResponseCodeException, NetworkException {
        // Header data is fetched only on a refresh; loading further pages only loads stars.
        if (needRefresh) {
            // Each header source has its own try, so a failure there does not block the other
            // source or the star list.
            try {
                refreshBannerAndRetui(ShowApplication.getSdkClient().getBanner());
            } catch (Exception e) {
            }

            try {
                refreshScheduleLivesAndPoster(ShowApplication.getSdkClient().getLiveSchedules(), ShowApplication.getSdkClient().getTopLiveSchedule(), ShowApplication.getSdkClient().getIndexPosters());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The star page is chosen by pageIndex. A null or empty page marks the list ended, and the
        // result is returned even when null.
        ArrayList<Star> data = ShowApplication.getSdkClient().getStarList(0, pageIndex).data;
        if (data == null || data.isEmpty()) {
            setListEnded(true);
        }
        return data;
    }

    /**
     * Stores the banner response and asks the handler to run render, which rebuilds the banner
     * pager and schedule strip from the current fields.
     */
    private void refreshBannerAndRetui(final Response poster) {
        this.poster = poster;
        handler.sendEmptyMessage(MESSAGE_REFRESH);
    }

    private void refreshScheduleLivesAndPoster(com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Response liveSchedule,
                                               com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Response topLive,
                                               final ArrayList<IndexPoster> indexPosters) {
        // A new list is built on each refresh. Expired entries are removed from
        // each source before merging, then everything is sorted together.
        ArrayList<ScheduleLive> scheduleLives = new ArrayList<ScheduleLive>();
        if (liveSchedule != null && liveSchedule.todayLives != null) {
            IntentUtil.removeExpiredSchedules(liveSchedule.todayLives);
            scheduleLives.addAll(liveSchedule.todayLives);
        }
        if (liveSchedule != null && liveSchedule.tomorrowLives != null) {
            IntentUtil.removeExpiredSchedules(liveSchedule.tomorrowLives);
            scheduleLives.addAll(liveSchedule.tomorrowLives);
        }
        if (topLive != null) {
            IntentUtil.removeExpiredSchedules(topLive);
            scheduleLives.addAll(topLive);
        }
        // ScheduleLiveComparator sets the order that renderScheduleLives and
        // renderLiveHighlightIfNeeded depend on when they take the first matching entries.
        Collections.sort(scheduleLives, new ScheduleLiveComparator(this));
        // indexPosters is stored directly. The schedule list travels in the message object and is
        // assigned to its field only in handleMessage.
        this.indexPosters = indexPosters;
        handler.obtainMessage(MESSAGE_REFRESH_SCHEDULE_LIVE, scheduleLives).sendToTarget();
    }

    /**
     * Opens the live room of the star's user; a null star is ignored.
     */
    final void gotoStarRoom(Star star) {
        if (star != null) {
            IntentUtil.openLiveShow(getActivity(), star.userid);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean processed = true;
        switch (msg.what) {
            case MESSAGE_REFRESH:
                render();
                break;

            case MESSAGE_CHANGE_BANNER:
                changeBanner();
                break;

            case MESSAGE_REFRESH_SCHEDULE_LIVE:
                scheduleLives = (ArrayList<ScheduleLive>) msg.obj;
                if (getActivity() != null) {
                    renderScheduleLives();
                    // A rendered top live highlight takes the ad area, so posters are set only
                    // when none was shown.
                    if (!renderLiveHighlightIfNeeded()) {
                        renderIndexPosters();
                    }
                } else {
                    processed = false;
                }
                break;

            default:
                processed = false;
                break;
        }
        return processed;
    }

    final void addAttention(Star star) {
        // Follows the star through a FollowTask attached to the current activity; delAttention
        // below does the same for unfollowing with an UnfollowTask.
        new FollowTask(this, star).attachContext(getActivity());
    }

    final void delAttention(Star star) {
        new UnfollowTask(this, star).attachContext(getActivity());
    }

}
