package com.bridavia.android.view;

import android.content.Context;
import android.view.View;

/**
 * Contract that a live-room screen implements for the code driving it. It starts with general
 * helpers for dialogs, toasts, readiness and login checks, followed by room-specific calls for
 * likes, camera preview, upload and streaming, playback, reports, coin updates and show-state
 * screens. Only signatures are declared, so threading and call order are left to implementers and
 * callers.
 */
public interface RoomView {
    //常用
    public Context getContext();
    public boolean isReady();
    public void dismissProgressDialog();
    public void showProgressDialog(String hintText);
    public void showShortToast(String text);
    public void showShortToast(int resId);
    public void showLongToast(String text);
    public void showLongToast(int resId);

    public boolean isLogined();
    public void showLoading(boolean show);

    //特有
    public void initTheThreeFragments();
    public void updateLikeCount(int likeCount);
    /**
     * Both counts are boxed Integer, so an implementation must allow for null.
     */
    public void handleMaxLikeCount(Integer maxStarLikeCounts, Integer likeCounts);
    public void showNoticeDialog();
    public void leaveRoom();

    public void startPreview(View voPreviewContainer);
    public void changeVideoStateView(int configMode);
    public int startUpload(String roomId, String channelid, String uploadUrl);
    public void stopStreadming();
    public void startStreaming();
    public void stopUpload(View voPreviewContainer);
    public void stopPreview(View voPreviewContainer);

    public void showFullMemberDialog();
    public void promptDeposite();
    public void report(Integer type, String comment);
    /**
     * Both arguments are boxed, so either may be null.
     */
    public void refreshUserCoint(Integer coin, Long timeMillis);

    public void updateStarLikeCount(long totalStarLikeCounts);
    public void showMessageIwasKickout(String msg);
    public void noticeExit(int count);

    public void stopPlay();
    public void startPlayDelayed();

    public void showShowEndedScreen();
    public void hideShowEndedScreen();

    public void showEnterRoomTimeOut();
    public void showLoginDialog();
    public void hidePreShowScreen();
}
