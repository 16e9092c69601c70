/*
 * Timer task that forces the soft keyboard open for the chat input field.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 在界面线程弹出软键盘
 */
class ShowSoftInputTask extends TimerTask {
    final ChatFragment fragment;

    ShowSoftInputTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread, so the keyboard call is posted to the view
        // to run on the UI thread.
        fragment.etContent.post(new Runnable() {
            @Override
            public void run() {
                // If the fragment has been detached by then, getActivity is null and nothing
                // happens.
                if (fragment.getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(fragment.etContent, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }
}
