/*
 * Callback for applying one of five audience actions to a room member.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.sdk.model.RoomMember;

public interface AudienceOperationSupport {
    public enum AudienceOperation{
        TALK,
        SEND_GIFT,
        KICK,
        SILENCE,
        REPORT
    }
    void performOperation(AudienceOperation operation,RoomMember target);
}
