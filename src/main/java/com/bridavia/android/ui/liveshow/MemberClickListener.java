/*
 * Plays two roles, chosen by constructor. Built with an adapter and a member, it is a row click
 * handler that forwards to the adapter's item listener. Built with a fragment, it is that item
 * listener and opens the member's info dialog. Each instance uses only the fields its constructor
 * set.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.User;

/**
 * 成员列表：点击一行交给列表的点击监听；ChatFragment 收到后显示该成员的资料卡
 */
class MemberClickListener implements View.OnClickListener, MemberAdapter.OnItemClickListener {
    ChatFragment fragment;
    MemberAdapter adapter;
    RoomMember member;

    MemberClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    MemberClickListener(MemberAdapter adapter, RoomMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(member);
        }
    }

    @Override
    public void onItemClick(RoomMember member) {
        fragment.showStarInfoDialog(new User(member.userId, member.nick));
    }
}
