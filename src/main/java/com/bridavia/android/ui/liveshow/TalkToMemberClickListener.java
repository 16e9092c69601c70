/*
 * Click handler for a member row's talk button. It passes the member's userId and nick to the
 * adapter's operation support.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.RoomMember;

class TalkToMemberClickListener implements View.OnClickListener {
	final RoomMemberAdapter adapter;
	final RoomMember member;

	TalkToMemberClickListener(RoomMemberAdapter adapter, RoomMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// Ignored while no support is attached.
		if (adapter.support != null) {
			adapter.support.talk2Member(member.userId, member.nick);
		}
	}
}
