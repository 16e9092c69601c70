/*
 * A bottom bar, inflated from a layout, that shows one of three panels at a time: a button row, an
 * input area with the row above it, or a gift panel. setState sets all visibility from a single
 * int and records it for isInputState. Every constructor ends in button state through initViews.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridavia.android.R;

public class ChatBottomView extends FrameLayout {
    public static final int STATE_BUTTONS = 0;
    public static final int STATE_INPUT = 1;
    public static final int STATE_GIFTS = 2;

    private View aboveContainer;
    private EditText chatInput;
    private CheckBox barrageCheck;

    private View inputContainer;
        private ImageView emotionButton;
        /**
         * This field is looked up with the same id as chatInput, so both fields refer to one
         * EditText.
         */
        private EditText chatInputRef;
        private View sendButton;

    private View buttonsContainer;
    private FrameLayout giftView;

    /**
     * Stays -1 only until initViews calls setState(STATE_BUTTONS).
     */
    private int state = -1;

    public ChatBottomView(Context context) {
        super(context);
        initViews();
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_chat_bottom_v2, this);
        aboveContainer = findViewById(R.id.ll_chat_above_container);
        barrageCheck = ((CheckBox) findViewById(R.id.cb_barrage));
        chatInput = ((EditText) findViewById(R.id.et_chat_content));
        inputContainer = findViewById(R.id.ll_chat_input);

        emotionButton = (ImageView) findViewById(R.id.iv_emotion);
        chatInputRef = (EditText) findViewById(R.id.et_chat_content);
        sendButton = findViewById(R.id.btn_chat_send);
        buttonsContainer = findViewById(R.id.ll_chat_buttons);
        giftView = (FrameLayout) findViewById(R.id.gsv_gifts);

        setState(STATE_BUTTONS);
    }

    public void setState(int state) {
        this.state = state;
        // Any other value is still stored but changes no visibility, so isInputState then returns
        // false.
        switch (state) {
            case STATE_BUTTONS:
                aboveContainer.setVisibility(GONE);
                inputContainer.setVisibility(GONE);
                buttonsContainer.setVisibility(VISIBLE);
                giftView.setVisibility(GONE);
                break;
            // Every call with STATE_INPUT, even when already in that state, also unchecks the
            // barrage box and empties the input, discarding any draft.
            case STATE_INPUT:
                aboveContainer.setVisibility(VISIBLE);
                inputContainer.setVisibility(VISIBLE);
                buttonsContainer.setVisibility(GONE);
                giftView.setVisibility(GONE);

                // reset
                barrageCheck.setChecked(false);
                chatInput.setText("");
                break;
            case STATE_GIFTS:
                aboveContainer.setVisibility(GONE);
                inputContainer.setVisibility(GONE);
                buttonsContainer.setVisibility(GONE);
                giftView.setVisibility(VISIBLE);
                break;
        }
    }

    public void setSendButtonVisible(boolean visible) {
        // Only the send button changes; the rest of the input row and the recorded state are left
        // as they are.
        sendButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBarrageVisible(boolean visible) {
    }

    public void setEmotionVisible(boolean visible) {
    }

    public boolean isInputState() {
        return state == STATE_INPUT;
    }
}
