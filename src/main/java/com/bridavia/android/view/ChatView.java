package com.bridavia.android.view;

import com.bridavia.android.sdk.model.RoomMember;

/**
 * A list view of room members that can also refresh its input hint.
 */
public interface ChatView extends IListView<RoomMember> {
    public void updateInputHint();
}
