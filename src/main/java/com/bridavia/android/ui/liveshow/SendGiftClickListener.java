/*
 * Click handler for a member row's gift button. It passes the member's userId and nick to the
 * adapter's operation support.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.RoomMember;

class SendGiftClickListener implements View.OnClickListener {
	final RoomMemberAdapter adapter;
	final RoomMember member;

	SendGiftClickListener(RoomMemberAdapter adapter, RoomMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// Ignored while no support is attached.
		if (adapter.support != null)
			adapter.support.sendGift2Member(member.userId, member.nick);

	}
}
