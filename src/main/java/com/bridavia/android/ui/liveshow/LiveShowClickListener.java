/*
 * Single click handler for live show room views, dispatched by view id to activity methods: four
 * tab buttons, the gift rank thumbnail, the like button, the chat input and the member popup
 * actions.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.User;

class LiveShowClickListener implements View.OnClickListener {

    final LiveShowActivity activity;

    LiveShowClickListener(LiveShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_public:
                // Tabs 0 to 3 follow the public, private, viewer and more buttons in that order.
                activity.clickTab(0);
                break;
            case R.id.rtv_private:
                activity.clickTab(1);
                break;
            case R.id.rtv_viewer:
                activity.clickTab(2);
                break;
            case R.id.rtv_more:
                activity.clickTab(3);
                break;
            case R.id.gift_rank_thumb:
                activity.showSpacialGiftRank();
                break;
            case R.id.gift:
                // Member popup actions read the target User from the clicked view's tag, act only
                // when it is set, and dismiss the popup either way.
                User user = (User) v.getTag();
                if (user != null) {
                    activity.sendGift2Member(user.userid, user.nick);
                }
                activity.dismissPopup();
                break;
            case R.id.chat:
                user = (User) v.getTag();
                if (user != null) {
                    activity.talk2Member(user.userid, user.nick);
                }
                activity.dismissPopup();
                break;
            case R.id.kick:
                user = (User) v.getTag();
                if (user != null) {
                    // Kicking needs the member's client id as well as the user id.
                    activity.kickoffMember(user.userid, user.memberClientId());
                }
                activity.dismissPopup();
                break;
            case R.id.silent:
                user = (User) v.getTag();
                if (user != null) {
                    activity.silenceMember(user.userid);
                }
                activity.dismissPopup();

                break;
            case R.id.btn_like:
                activity.like();
                break;
            case R.id.et_chat_content:
                // Tapping the chat input closes the emoji and gift panels.
                activity.hideEmoAndGifts();
                break;
        }
    }

}
