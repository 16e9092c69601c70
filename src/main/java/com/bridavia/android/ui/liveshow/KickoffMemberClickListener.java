/*
 * Click handler for a member row's kick-off button. It sends that member's userId and clientId to
 * the adapter's operation support.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.RoomMember;

class KickoffMemberClickListener implements View.OnClickListener {
	final RoomMemberAdapter adapter;
	final RoomMember member;

	KickoffMemberClickListener(RoomMemberAdapter adapter, RoomMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while the adapter has no support attached.
		if (adapter.support != null)
			adapter.support.kickoffMember(member.userId, member.clientId);
	}
}
