/*
 * Same shape as the overall rank: a plain list of RoomFans entries.
 */
package com.bridavia.android.sdk.api.chat.fansRank.month;

import com.bridavia.android.sdk.model.RoomFans;

import java.util.ArrayList;

public class Response extends ArrayList<RoomFans> {
}
