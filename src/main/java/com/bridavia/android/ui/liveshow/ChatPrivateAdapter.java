/*
 * RecyclerView adapter for private chat messages, built on the app's ChatAdapter and its items
 * list. ChatFormatter.isMine decides whether each message gets the self or the other row layout.
 * Each row shows the sender's photo when there is one, and its text is formatted for the current
 * chatType. addMessage appends a message, trims the list once it reaches 200 entries, refreshes
 * the view, then notifies an optional scroll listener.
 */
package com.bridavia.android.ui.liveshow;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.selvoza.easyapp.utils.StringUtils;

public class ChatPrivateAdapter extends ChatAdapter {
    private static final int VIEW_TYPE_SELF = 0;
    private static final int VIEW_TYPE_OTHER = 1;
    /**
     * Once the list reaches MAX_MESSAGES, the oldest MAX_MESSAGES-TRIM_SIZE entries are dropped
     * and TRIM_SIZE remain.
     */
    private static final int TRIM_SIZE = 50;
    private static final int MAX_MESSAGES = 200;
    ChatFormatter formatter;
    AdapterClickListener clickListener;
    private int chatType;
    private ChatListScrollListener scrollListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChatViewHolder) holder, position);
    }

    @Override
    public void add(Object item) {
        addMessage((ChatServerMessage) item);
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * The formatter is built from the application instance, so the adapter needs no context passed
     * in.
     */
    public ChatPrivateAdapter() {
        ShowApplication showapp = ShowApplication.getInstance();
        formatter = new ChatFormatter(showapp);
    }


    /**
     * Rows are inflated with a null parent, so the layout params of the XML root are not applied.
     */
    public ChatViewHolder createHolder(ViewGroup parent, int viewType) {
        View base;
        if (viewType == VIEW_TYPE_SELF) {
            base = View.inflate(parent.getContext(), R.layout.li_private_chat_i, null);
        } else {
            base = View.inflate(parent.getContext(), R.layout.li_private_chat_other, null);
        }

        return new ChatViewHolder(base);
    }

    public void bindHolder(ChatViewHolder holder, int position) {
        ChatServerMessage message = (ChatServerMessage) getItem(position);

        // The recycled holder's image is cleared first, so a message without a photo does not show
        // the previous row's picture.
        holder.photoView.setImageURI((Uri) null);
        String photo = message.photo;
        if (!StringUtils.isEmpty(photo)) {
            // The stored photo value goes through ImageUrls.getImageUrl before it is parsed.
            String illegalUrl = ImageUrls.getImageUrl(photo);
            Uri realUrl = Uri.parse(illegalUrl);
            holder.photoView.setImageURI(realUrl);
        }
        // Each bind creates a new long-click listener that carries this message.
        holder.photoView.setOnLongClickListener(new MessageLongClickListener(this,message));
        holder.messageText.setText(formatter.format(message, chatType, holder.messageText));

    }


    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        SimpleDraweeView photoView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.tv_chat_message);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Every item must be a ChatDisplay for this cast; the result selects the layout in
     * createHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        boolean isMine = formatter.isMine((ChatDisplay) o);
        return isMine ? VIEW_TYPE_SELF : VIEW_TYPE_OTHER;
    }

    public void addMessage(ChatServerMessage msg) {
        super.add(msg);
        // keep only the newest messages once the list is full
        if (getItemCount() >= MAX_MESSAGES) {
            // With 200 items after the add, indices 0 to 149 are cleared and the newest 50 remain;
            // clearing the subList removes them from the backing list.
            items.subList(0,MAX_MESSAGES-TRIM_SIZE).clear();
        }
        // The listener runs after the refresh, so it sees the trimmed list.
        notifyDataChanged();
        if (scrollListener != null) {
            scrollListener.onListScrolled();
        }
    }

    public void setScrollListener(ChatListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AdapterClickListener {
        void onUserClick(User user);
    }
}
