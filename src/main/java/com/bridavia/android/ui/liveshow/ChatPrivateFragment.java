/*
 * Private-chat pane: a message list backed by the host activity's type-2 chat adapter, a spinner
 * that picks the recipient, a text box and an emoji panel. The host activity supplies the list
 * adapter and the shared receiver adapter through ChatFragment.ChatFragmentSupport, while a parent
 * fragment implementing ChatSupport does the sending. refresh reloads the spinner, adds any
 * pending target user and puts "@nick" in the hint; it runs when the activity is created, when the
 * pane is shown again and on changeTarget. Emoji picks arrive as EventBus events while the view
 * exists.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Emo;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.ui.liveshow.event.EmoSelectEvent;
import com.bridavia.android.utils.emo.EmoSelectionFragment;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

public class ChatPrivateFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ChatPrivateFragment";
    EditText etContent;
    RecyclerView recyclerPrivateChat;
    Spinner spPrivateTarget;
    /**
     * Parent fragment that sends the messages; when the parent does not implement ChatSupport it
     * stays null and sending does nothing.
     */
    private ChatSupport chatSupport;
    /**
     * Both fields hold the host activity: chatFragmentSupport is set in onAttach and used while
     * building the view, support is set in onActivityCreated and used by refresh.
     */
    private ChatFragment.ChatFragmentSupport chatFragmentSupport;
    private ChatFragment.ChatFragmentSupport support;
    private User targetUser;
    private FrameLayout evEmotions;
    ScrollView scroll_foredit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof ChatFragment.ChatFragmentSupport){
            chatFragmentSupport = (ChatFragment.ChatFragmentSupport) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the XML root are ignored.
        View view = View.inflate(getContext(), R.layout.frag_private_chat, null);
        scroll_foredit = (ScrollView) view.findViewById(R.id.scroll_foredit);
        spPrivateTarget = (Spinner) view.findViewById(R.id.sp_private_target);

        etContent = ((EditText) view.findViewById(R.id.et_chat_content));
        // The same ContentClickListener class handles both clicks and focus changes, with a
        // separate instance for each.
        etContent.setOnClickListener(new ContentClickListener(this));
        etContent.setOnFocusChangeListener(new ContentClickListener(this));
        // Watches the input length against ChatFragment.MAX_INPUT_CHARACTOR.
        etContent.addTextChangedListener(new ChatLengthWatcher(getActivity(), ChatFragment.MAX_INPUT_CHARACTOR, etContent));
        view.findViewById(R.id.iv_emo_private).setOnClickListener(this);
        view.findViewById(R.id.btn_chat_send).setOnClickListener(this);
        recyclerPrivateChat = (RecyclerView) view.findViewById(R.id.recycler_private_chat);
        LinearLayoutManager chatLayout = new LinearLayoutManager(getActivity());
        chatLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerPrivateChat.setLayoutManager(chatLayout);
        // Transparent dividers of size 11 only add spacing between messages.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(11)
                .colorResId(R.color.transparent)
                .build();
        recyclerPrivateChat.addItemDecoration(itemDecoration);
        if(chatFragmentSupport!=null){
            // Type 2 is also the chat type this pane uses for sending and for filtering emoji
            // events.
            ChatAdapter chatAdapter = chatFragmentSupport.getChatAdapter(2);
            recyclerPrivateChat.setAdapter(chatAdapter);
            ((ChatPrivateAdapter) chatAdapter).setClickListener(new UserClickListener(this,chatAdapter));
            ((ChatPrivateAdapter) chatAdapter).setScrollListener(new ListScrollListener(this));
        }
        evEmotions = (FrameLayout) view.findViewById(R.id.ev_emotions_private);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while it has a view.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        RLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof ChatFragment.ChatFragmentSupport){
            support = (ChatFragment.ChatFragmentSupport) getActivity();
        }
        if (getParentFragment() != null && getParentFragment() instanceof ChatSupport) {
            chatSupport = (ChatSupport) getParentFragment();
        }
        // refresh depends on support, which is set just above.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        RLog.info(TAG, "onHiddenChanged "+hidden);
        super.onHiddenChanged(hidden);
        // Each time the pane becomes visible again, the spinner is reloaded.
        if(!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only stores the user; the next refresh adds it to the receiver list and clears it.
     */
    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    private void refresh() {
        if (support != null) {
            GiftReceiverAdapter privateReiceiverAdapter = support.getPrivateReiceiverAdapter();
            if (targetUser != null) {
                privateReiceiverAdapter.addUser(targetUser);
                // Cleared so that the same user is not added again on the next refresh.
                targetUser = null;
            }
            spPrivateTarget.setAdapter(privateReiceiverAdapter);
            // The selected index comes from the shared adapter, so the spinner reopens on that
            // adapter's current choice.
            spPrivateTarget.setSelection(privateReiceiverAdapter.getSelectedIndex());
            spPrivateTarget.setOnItemSelectedListener(new ReceiverItemSelectedListener(this,privateReiceiverAdapter));
            // Expects the spinner to have a selected item; when the selected user has no nick, the
            // hint is left as it was.
            if (((User) spPrivateTarget.getSelectedItem()).nick != null) {
                etContent.setHint("@" + ((User) spPrivateTarget.getSelectedItem()).nick);
            }
        }
    }

    /**
     * Stores the user and refreshes at once, so it is added to the list and the spinner is
     * reloaded in one step.
     */
    final void changeTarget(User target){
        setTargetUser(target);
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emo_private:
                showEmotions();
                break;
            case R.id.btn_chat_send:
                if(chatSupport!=null){
                    // Sends the box's text as chat type 2 to the user currently selected in the
                    // spinner.
                    chatSupport.send(etContent, (short) 2, (User) spPrivateTarget.getSelectedItem());
                }
                break;
        }
    }

    public void showEmotions() {
        // The keyboard is hidden before the login check, so it closes whichever branch runs.
        ToastUtils.hideSoftInput(getActivity());
        if (!ShowApplication.getSessionManager().hasProfile()) {
            ((ShowActivity) getActivity()).showLoginDialog2();
        } else {
            // A second tap on the emoji button hides the panel.
            if (evEmotions.getVisibility() == View.VISIBLE) {
                hideEmo();
            } else {
                evEmotions.setVisibility(View.VISIBLE);
                //添加情绪选择界面
                Fragment f = getChildFragmentManager().findFragmentByTag("emo_selection");
                android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // The selection fragment is created once and found again by its tag on later
                // opens; a new one is given chat type 2, the type this pane filters events by.
                if (f == null) {
                    f = new EmoSelectionFragment();
                    ((EmoSelectionFragment) f).setChatType(2);
                    ft.replace(R.id.ev_emotions_private, f, "emo_selection");
                }
                // commitAllowingStateLoss lets the transaction run even after the state has been
                // saved, at the cost of losing it if that state is restored.
                ft.show(f).commitAllowingStateLoss();

            }
        }
    }

    final void hideEmo() {
        if (evEmotions != null) {
            evEmotions.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus calls this on the main thread for each EmoSelectEvent, and only events of chat type
     * 2 are handled. An emo of type 2 is sent at once as "[title]" and closes the panel; any other
     * type is inserted into the text box.
     */
    public void onEventMainThread(EmoSelectEvent event) {
        if (event.chatType == 2) {
            if (event.emo.type == 2) {
                if (chatSupport != null) {
                    chatSupport.sendChat(null, "[" + event.emo.title + "]", (short) 2, (User) spPrivateTarget.getSelectedItem());
                }
                hideEmo();
            } else {
                addEmotion2Content(event.emo);
            }
        }
    }

    /**
     * Inserts the emo title in brackets at the cursor: with "hi" typed and the cursor at 2, the
     * title "smile" gives "hi[smile]".
     */
    private void addEmotion2Content(Emo emo) {
        if (emo != null) {
            String sth = "[" + emo.title + "]";
            int index = etContent.getSelectionStart();//获取光标所在位置
            Editable edit = etContent.getText();//获取EditText的文字
            edit.insert(index, sth);//光标所在位置插入文字
        }

    }

    /**
     * Each call runs a ScrollRunnable on a new background thread.
     */
    final void sendScroll(){
        ScrollRunnable runable = new ScrollRunnable(this);
        Thread sThread = new Thread(runable);
        sThread.start();
    }

}
