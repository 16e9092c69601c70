/*
 * Runnable that shows the gift guide, skipped if the fragment has no activity by the time it runs.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 进入房间后显示礼物引导
 */
class GiftGuideTask implements Runnable {
    final ChatFragment fragment;

    GiftGuideTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.showGiftGuide();
        }
    }
}
