/*
 * Handles clicks in the camera and share popups. Flash toggles through the fragment, flip posts a
 * SwitchCamerEvent on the default EventBus, and each share item maps to one social platform. After
 * any click, including unknown ids, the popup is dismissed.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.SwitchCamerEvent;
import com.bridavia.android.utils.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

/**
 * 摄像头设置弹框（闪光灯、翻转）和房间分享弹框的点击，点击后关闭弹框
 */
class ChatPopupClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    ChatPopupClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cam_flash:
                fragment.toggleSplash();
                break;
            case R.id.tv_cam_reverse:
                // Whatever subscribes to SwitchCamerEvent does the actual switch; this listener
                // holds no camera reference.
                EventBus.getDefault().post(new SwitchCamerEvent());
                break;
            case R.id.tv_room_share_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_room_share_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_room_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_room_share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_room_share_weibo:
                share(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
        fragment.dismissPopup();
    }

    private void share(SHARE_MEDIA platform) {
        // Sharing is silently skipped when no star is set. Otherwise it shares the star's idxcode
        // with the full image URL built from the star's photo.
        if (fragment.star != null) {
            ShareHelper.share(fragment.getActivity(), fragment.star.idxcode, platform, ImageUrls.getImageUrl(fragment.star.photo));
        }
    }
}
