/*
 * Waits 300 ms, then scrolls the private-chat edit area and its message list to their ends on the
 * UI thread.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

/**
 * 等软键盘弹出后，在界面线程把私聊列表和输入框滚到底部
 */
class ScrollRunnable implements Runnable {
    final ChatPrivateFragment fragment;

    ScrollRunnable(ChatPrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // This sleep blocks whichever thread runs the task; an interrupt only ends the wait
            // early, and the scroll is still posted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        fragment.scroll_foredit.post(new Runnable() {
            @Override
            public void run() {
                fragment.scroll_foredit.fullScroll(View.FOCUS_DOWN);
                // A missing adapter counts as zero items; with 5 items the list scrolls to
                // position 4, and with none it does not scroll, so no -1 is passed.
                int count = fragment.recyclerPrivateChat.getAdapter() == null ? 0 : fragment.recyclerPrivateChat.getAdapter().getItemCount();
                if (count > 0) {
                    fragment.recyclerPrivateChat.scrollToPosition(count - 1);
                }
            }
        });
    }
}
