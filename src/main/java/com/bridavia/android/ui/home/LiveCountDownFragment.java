/*
 * Bottom-sheet dialog for a scheduled live show that has not started yet, with the host's photo
 * and nick, a per-second countdown, a follow button and a share button. The schedule arrives as a
 * serialized argument. Once the activity exists, the view is filled from the schedule and a task
 * is started to load the host's profile into star. The countdown runs only while the dialog is
 * resumed: startCountDown posts the first refresh message, refreshCountDown redraws and posts the
 * next one a second later, and stopCountDown removes whatever is pending.
 */
package com.bridavia.android.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.DialogGravity;
import com.bridavia.android.app.GravityDialogFragment;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.utils.IntentNavigator;
import com.bridavia.android.utils.TimeSynchronizer;
import com.bridavia.android.utils.share.ShareHelper;

@DialogGravity(windowAnimations = R.style.ShowStyle_BottomPopup)
public class LiveCountDownFragment extends GravityDialogFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "live_count_down";
    private static final String ARG_SCHEDULE = "schedule";
    /**
     * stopCountDown removes the pending tick by this message code.
     */
    private static final int MESSAGE_REFRESH = 100;
    private ScheduleLive schedule;
    /**
     * Makes start and stop idempotent, so at most one chain of tick messages is pending.
     */
    private boolean isCounting;
    /**
     * Set once the countdown reaches zero and never cleared; it turns the follow button into an
     * entry to the live show.
     */
    private boolean isTimeOut;
    private Handler countDownHandler = new CountDownHandler(this);
    /**
     * The start time expressed on the SystemClock.uptimeMillis scale, so each tick needs only
     * uptime and not the synchronized clock.
     */
    private long localTimeStart;
    private TextView nick;
    private TextView countDown;
    private SimpleDraweeView portrait;
    TextView btnFollow;
    UserProfile star;
    private TextView tvTitle;

    /**
     * The schedule travels in the arguments bundle, which onCreate reads back.
     */
    public static LiveCountDownFragment getInstance(ScheduleLive schedule) {
        LiveCountDownFragment fragment = new LiveCountDownFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCHEDULE, schedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            schedule = (ScheduleLive) args.get(ARG_SCHEDULE);
        }
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_live_count_down, null);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.title);
        btnFollow = (TextView) view.findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(this);
        portrait = (SimpleDraweeView) view.findViewById(R.id.portrait);
        countDown = (TextView) view.findViewById(R.id.count_down);
        nick = (TextView) view.findViewById(R.id.nick);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // At this point star is normally still null, so the schedule's own photo and nick are
        // drawn first.
        updateStarInfo();
        loadStarInfo(schedule.userid);
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCountDown();
    }

    final void updateStarInfo() {
        if (star != null) {
            portrait.setImageURI(Uri.parse(ImageUrls.getImageUrl(star.photo)));
            nick.setText(star.nick);
            // attentionflag is a Boolean that may be null; null counts as not followed.
            updateFollowState(star.attentionflag != null && star.attentionflag == true);
        } else if (schedule != null) {
            portrait.setImageURI(Uri.parse(ImageUrls.getImageUrl(schedule.adphoto)));
            nick.setText(schedule.nick);
        }
    }

    final void updateFollowState(boolean attentionflag) {
        if (attentionflag) {
            btnFollow.setText("已关注");
            btnFollow.setSelected(true);
        } else {
            btnFollow.setText("关注我获得直播提醒");
            btnFollow.setSelected(false);
        }
    }

    private void startCountDown() {
        if (!isCounting) {
            // The remaining time is read once from the synchronized clock and shifted onto uptime.
            // With the start 90,000 ms after synchronized now and uptime at 5,000, localTimeStart
            // is 95,000, and a tick at uptime 6,000 shows 89 seconds.
            localTimeStart = schedule.startTimeInMillis - TimeSynchronizer.getInstance().now() + SystemClock.uptimeMillis();
            countDownHandler.sendEmptyMessage(MESSAGE_REFRESH);
            isCounting = true;
        }
    }

    final void refreshCountDown() {
        // Integer division truncates, so anything under a full second, such as 800 ms, already
        // counts as zero and switches the view to the live state.
        long totalSecond = (localTimeStart - SystemClock.uptimeMillis()) / 1000;
        if (totalSecond <= 0) {
            isTimeOut = true;
            tvTitle.setText("精彩节目");
            countDown.setText("现场直播中");
            btnFollow.setText("进入直播LIVE");
        } else {
            long second = totalSecond % 60;
            long minute = totalSecond / 60 % 60;
            long hour = totalSecond / 60 / 60;
            String timeLeft = formatTimeLeft(totalSecond);
            countDown.setText(timeLeft);
        }
        // Reposts itself every second, even after the timeout, until stopCountDown removes the
        // message.
        countDownHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 1000);
    }

    private String formatTimeLeft(long totalSecond) {
        long second;
        long minute;
        long hour;
        hour = totalSecond / 60 / 60;
        minute = totalSecond / 60 % 60;
        second = totalSecond % 60;
        String result;
        // Days appear only above 24 hours. For example, 90,061 seconds gives hour 25 and becomes
        // 1天01小时01分01秒, while 3,725 seconds gives 01小时02分05秒.
        if (hour > 24) {
            long day = hour / 24;
            hour = hour % 24;
            result = String.format("%s天%02d小时%02d分%02d秒", day, hour, minute, second);
        } else if (hour > 0) {
            result = String.format("%02d小时%02d分%02d秒", hour, minute, second);
        } else if (minute > 0) {
            result = String.format("%02d分%02d秒", minute, second);
        } else {
            result = String.format("%02d秒", second);
        }
        return result;
    }

    private void stopCountDown() {
        if (isCounting) {
            countDownHandler.removeMessages(MESSAGE_REFRESH);
            isCounting = false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Before the start, this button follows or unfollows the host based on star's current
            // flag, after a login check, and does nothing until the profile has loaded. After the
            // timeout, it closes the dialog and opens the live show.
            case R.id.btn_follow:
                if (isTimeOut) {
                    dismiss();
                    IntentNavigator.openLiveShow(getActivity(), schedule.userid);
                } else {
                    if (!ShowApplication.getSessionManager().hasProfile()) {
                        ((ShowActivity) getActivity()).showLoginDialog2();
                    } else {
                        if (star != null) {
                            if (star.attentionflag != null && star.attentionflag) {
                                delAttention(schedule.userid);
                            } else {
                                addAttention(schedule.userid);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_share: {
                // Sharing needs the loaded profile's idxcode, so the button does nothing until
                // that profile has arrived.
                if (star != null && star.idxcode != null) {
                    dismiss();
                    ShareHelper.shareLive(getActivity(), star.idxcode, star.nick, ImageUrls.getImageUrl(star.photo), schedule.startTimeInMillis);
                }
            }
            break;
        }
    }

    /**
     * Each task is given this fragment and attached to the hosting activity.
     */
    private void loadStarInfo(int userid) {
        new LoadStarInfoTask(this, userid).attachContext(getActivity());
    }

    private void addAttention(int userid) {
        new AddStarAttentionTask(this, userid).attachContext(getActivity());
    }

    private void delAttention(int userid) {
        new DelAttentionTask(this, userid).attachContext(getActivity());
    }
}
