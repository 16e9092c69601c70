/*
 * A list fragment that shows one chat channel. createInstance stores a short chat type in the
 * fragment arguments, and onCreate reads it back, falling back to 1 when it is missing.
 * onActivityCreated styles the list and asks the host activity for the adapter of that type, but
 * only if the host implements ChatListSupport. The support reference is set only in onAttach, so
 * with a host that does not implement the interface the list is still shown but stays empty.
 * scroll2Bottom jumps to the last row.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridavia.android.R;

public class ChatListFragment extends ListFragment {

    private ChatListSupport support;

    /**
     * Defaults to 1, which FeatureChatActivity maps to its public adapter; any other value selects
     * the private one there.
     */
    private short chatType = 1;

    public static ChatListFragment createInstance(short chatType) {
        ChatListFragment chatListFragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putShort("chatType", chatType);
        chatListFragment.setArguments(args);
        return chatListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The same default of 1 is used when arguments exist but hold no chat type.
            chatType = args.getShort("chatType",
                    (short) 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        int paddingInt = getResources().getDimensionPixelSize(
                R.dimen.chat_content_padding);
        contentView.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);

        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof ChatListSupport) {
            support = (ChatListSupport) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setSelector(new ColorDrawable(android.graphics.Color.GREEN));
        getListView().setBackgroundColor(0);
        getListView().setCacheColorHint(0);
        // Normal transcript mode scrolls to new rows only when the last row is already visible, so
        // a reader who has scrolled back is not pulled down.
        getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        getListView().setDivider(new BitmapDrawable());
        getListView().setVerticalFadingEdgeEnabled(false);
        if (support != null) {
            ChatAdapter chatAdapter = support.getAdapter(chatType);
            getListView().setAdapter(chatAdapter);
        }
        getListView().setStackFromBottom(false);
        // The list is shown even when no adapter was set, so the loading indicator never stays up.
        setListShown(true);
    }
    
    public void scroll2Bottom() {
        scroll2Bottom(false);
    }

    // 仅在强制或指定机型时滚动到最后一条
    public void scroll2Bottom(boolean force) {
        // Without force, this scrolls only when Build.MODEL equals the one named model; a null
        // list or adapter does nothing.
        if ((force || Build.MODEL.equals("vivo X710L")) && getListView() != null
                && getListView().getAdapter() != null) {
            getListView().setSelection(getListView().getAdapter().getCount() - 1);
        }
    }

    public interface ChatListSupport {

        public ChatAdapter getAdapter(short chatType);
    }

}
