/*
 * RecyclerView adapter for the public chat that builds each row's text through a ChatFormatter and
 * trims the list once it grows too long. Each notifyDataChanged call is also passed to an optional
 * listener. attach must be given an activity that implements NickClickListener, because the nick
 * handler casts it. add appends, trims, then notifies, so the listener sees the list after
 * trimming.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;

/**
 * 公聊列表，最多保留 200 条消息
 */
public class ChatListAdapter extends com.bridavia.android.app.ChatAdapter {
    private static final int MAX_MESSAGES = 200;
    /**
     * The formatter is built with the application context, so it is not tied to any activity.
     */
    final ChatFormatter formatter = new ChatFormatter(ShowApplication.getInstance());
    private OnDataChangedListener onDataChangedListener;

    /**
     * 用户名点击交给直播间处理
     */
    public void attach(final Activity activity) {
        formatter.chatAdapter.setNickClickListener(new ChatAdapter.NickClickListener() {
            @Override
            public void onNickClick(User user) {
                ((NickClickListener) activity).onNickClick(user);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.li_chat, null);
        ((TextView) view.findViewById(R.id.tv_chat_message)).setMovementMethod(LinkMovementMethod.getInstance());
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_chat_message);
        // The type argument 1 is ignored by ChatFormatter.format.
        tv.setText(formatter.format((ChatDisplay) getItem(position), 1, tv));
    }

    @Override
    public void add(Object item) {
        super.add(item);
        // Once the count reaches MAX_MESSAGES, the first ten entries of items are cleared, so the
        // list shrinks in steps of ten instead of one per message.
        if (getItemCount() >= MAX_MESSAGES) {
            items.subList(0, 10).clear();
        }
        // Notifying after the trim means one refresh covers both the append and the removal.
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
