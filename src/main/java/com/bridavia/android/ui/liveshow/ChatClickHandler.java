/*
 * Routes chat list item actions back to the live show activity; only action code 100 is acted on,
 * and it opens the login dialog only when the user is not logged in.
 */
package com.bridavia.android.ui.liveshow;

class ChatClickHandler implements ChatAdapter.ChatClickListener {

    final LiveShowActivity activity;

    ChatClickHandler(LiveShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatItemClick(int action) {
        switch (action) {
            // login request from the chat list
            case 100:
                if (!activity.isLogined()) {
                    activity.showLoginDialog2();
                }
                break;
        }
    }

}
