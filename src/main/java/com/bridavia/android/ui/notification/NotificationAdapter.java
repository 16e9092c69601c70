/*
 * Binds Notification2 items to swipeable list rows for a ViewHolderAdapter base. The base calls
 * createView to inflate li_notification, createHolder to cache the row's views and bindView to
 * fill them. The last two forward to createHolder7 and bindNotification with typed arguments. Taps
 * on a row's content and on its delete label go to the click and delete listeners set by the
 * owner. Each tapped view carries its notification in its tag.
 */
package com.bridavia.android.ui.notification;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.widget.SwipeView;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class NotificationAdapter extends ViewHolderAdapter {

    /**
     * Callback for a tap on a row's content area, receiving the notification stored in that view's
     * tag.
     */
    public interface OnNotificationClickListener {

        void onNotificationClick(Notification2 notification);
    }

    /**
     * Callback for a tap on a row's delete label; the adapter itself does not remove the item.
     */
    public interface OnNotificationDeleteListener {

        void onNotificationDelete(Notification2 notification);
    }

    public class ViewHolder {
        SwipeView swipeView;
        View container;
        ImageView image;
        TextView title;
        TextView text;
        TextView date;
        TextView delete;
    }

    /**
     * Both listeners stay null until the owner calls the matching setter.
     */
    OnNotificationDeleteListener deleteListener;
    OnNotificationClickListener clickListener;

    @Override
    protected void bindView(Object item, Object viewHolder, int position, ViewGroup parent) {
        bindNotification((Notification2) item, (ViewHolder) viewHolder, position, parent);
    }

    @Override
    protected Object createHolder(View v, int position) {
        // The typed holder is returned as Object and comes back to bindView, where it is cast to
        // ViewHolder again.
        return createHolder7(v, position);
    }

    public void setClickListener(OnNotificationClickListener listener) {
        clickListener = listener;
    }

    public void setDeleteListener(OnNotificationDeleteListener listener) {
        deleteListener = listener;
    }

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(getContext(), R.layout.li_notification, null);
    }

    protected ViewHolder createHolder7(View row, int position) {
        ViewHolder viewHolder = new ViewHolder();
        // The cast requires the layout's root view to be a SwipeView; any other root type throws
        // ClassCastException here.
        viewHolder.swipeView = (SwipeView) row;
        viewHolder.container = row.findViewById(R.id.container);
        viewHolder.image = (ImageView) row.findViewById(R.id.image);
        viewHolder.title = (TextView) row.findViewById(R.id.title);
        viewHolder.text = (TextView) row.findViewById(R.id.text);
        viewHolder.date = (TextView) row.findViewById(R.id.date);
        viewHolder.delete = (TextView) row.findViewById(R.id.delete);
        return viewHolder;
    }

    protected void bindNotification(Notification2 notification, ViewHolder viewHolder, int position, ViewGroup parent) {
        // Rows are recycled, so the previous item's swipe offset is reset before rebinding;
        // otherwise a reused row could appear half-swiped.
        viewHolder.swipeView.resetScroll();
        // Placeholder by subtype: ActionNotification gets the event image, LevelNotification the
        // upgrade image, and any other type the default head photo. It is shown while loading, for
        // an empty URI and on failure.
        int defaultId = R.drawable.default_head_photo;
        if (notification instanceof ActionNotification) {
            defaultId = R.drawable.default_noti_event;
        } else if (notification instanceof LevelNotification) {
            defaultId = R.drawable.default_noti_upgrade;
        }
        // Images are cached in memory only, not on disk.
        ImageLoader
                .getInstance()
                .displayImage(ImageUrls.getImageUrl(notification.image),
                        viewHolder.image,
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(defaultId).showImageForEmptyUri(defaultId).showImageOnFail(defaultId).build());
        viewHolder.title.setText(notification.title);
        viewHolder.text.setText(notification.messageContent);
        viewHolder.date.setText(DateFormat.format("MM-dd kk:mm", notification.receiveTime));
        viewHolder.delete.setTag(notification);
        // A new listener object is attached on every bind. The tag is also reset to the current
        // notification, so a recycled row reports the item it now shows.
        viewHolder.delete.setOnClickListener(new DeleteClickListener(this));
        viewHolder.container.setTag(notification);
        viewHolder.container.setOnClickListener(new NotificationClickListener(this));
    }
}
