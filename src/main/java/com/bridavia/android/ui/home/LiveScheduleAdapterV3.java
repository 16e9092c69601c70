/*
 * List adapter for upcoming live schedules; each row shows a cover, an optional recommend badge, a
 * start time labelled relative to today, the show name and the host's nick. Row children are
 * cached in a ScheduleViewHolder, and bindView fills them for each item. The cover and share
 * button carry the item as their tag and share one click listener. The
 * OnScheduleLiveActionListener passed to setActionListener is kept in a field.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.utils.TimeSynchronizer;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

import java.util.Calendar;

public class LiveScheduleAdapterV3 extends ViewHolderAdapter<ScheduleLive, LiveScheduleAdapterV3.ScheduleViewHolder> {
    private static final String TAG = "LiveScheduleAdapterV3";
    /**
     * One listener instance is shared by every row, which is why bindView stores the item in each
     * clickable view's tag.
     */
    private final View.OnClickListener clickListener = new ScheduleActionClickListener(this);
    public LiveScheduleAdapterV3(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(getContext(), R.layout.li_schedule_live_v3, null);
    }

    @Override
    protected ScheduleViewHolder createHolder(View root,int position) {
        ScheduleViewHolder itemHolder = new ScheduleViewHolder();
        itemHolder.recommendBadge = root.findViewById(R.id.recommend);
        itemHolder.shareButton = root.findViewById(R.id.btn_share);
        itemHolder.startTime = (TextView) root.findViewById(R.id.start_time);
        itemHolder.desc = (TextView) root.findViewById(R.id.desc);
        itemHolder.nick = (TextView) root.findViewById(R.id.nick);
        itemHolder.cover = (SimpleDraweeView) root.findViewById(R.id.cover);
        return itemHolder;
    }

    @Override
    protected void bindView(ScheduleLive item, ScheduleViewHolder holder, int position, ViewGroup parent) {
        Log.e(TAG, item.nick + " " + ImageUrls.getImageUrl(item.mobileimg));
        holder.cover.setImageURI(Uri.parse(ImageUrls.getImageUrl(item.mobileimg)));
        holder.cover.setTag(item);
        holder.cover.setOnClickListener(clickListener);
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a
        // recommendation keep the same layout.
        holder.recommendBadge.setVisibility(item.recommendno != null ? View.VISIBLE : View.INVISIBLE);
        holder.startTime.setText(item.startTimeInMillis != null ? formatStartTime(item.startTimeInMillis) : "");
        holder.desc.setText(item.livename != null ? item.livename : "");
        holder.nick.setText(item.nick != null ? item.nick : "");
        holder.shareButton.setOnClickListener(clickListener);
        holder.shareButton.setTag(item);
    }

    private String formatStartTime(long startTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeSynchronizer.getInstance().now());
        // Setting hour 24 makes the lenient Calendar roll over to 00:00 of the next day, so
        // todayMidnight is the end of the synchronized current day in the device time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayMidnight = calendar.getTimeInMillis();
        long oneDay = 1000 * 60 * 60 * 24;
        // Both bounds are exclusive. A start at 20:00 today reads as today and one at 09:30
        // tomorrow as tomorrow; a start exactly on a midnight boundary, or outside these two days,
        // gets the month-day form.
        if (startTimeInMillis > todayMidnight - oneDay && startTimeInMillis < todayMidnight) {
            return DateFormat.format("今天 kk:mm", startTimeInMillis).toString();
        } else if (startTimeInMillis > todayMidnight && startTimeInMillis < todayMidnight + oneDay) {
            return DateFormat.format("明天 kk:mm", startTimeInMillis).toString();
        } else {
            return DateFormat.format("MM-dd kk:mm", startTimeInMillis).toString();
        }
    }

    OnScheduleLiveActionListener actionListener;

    public void setActionListener(OnScheduleLiveActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnScheduleLiveActionListener {
        public static final int ACTION_ENTER = 1;
        /**
         * Powers of two, so the action codes are distinct bits.
         */
        public static final int ACTION_SHARE = 1 << 1;
        public void onScheduleLiveAction(ScheduleLive schedule, int action);
    }

    public class ScheduleViewHolder {
        SimpleDraweeView cover;
        View recommendBadge;
        TextView startTime;
        TextView desc;
        TextView nick;
        View shareButton;
    }
}
