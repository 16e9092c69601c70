/*
 * The ranking comes back as a bare list of RoomFans entries.
 */
package com.bridavia.android.sdk.api.chat.fansRank;

import com.bridavia.android.sdk.model.RoomFans;

import java.util.ArrayList;

public class Response extends ArrayList<RoomFans> {
}
