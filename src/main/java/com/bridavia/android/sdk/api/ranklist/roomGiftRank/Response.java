/*
 * List of RoomGift entries, adding no fields beyond ArrayList.
 */
package com.bridavia.android.sdk.api.ranklist.roomGiftRank;

import com.bridavia.android.sdk.model.RoomGift;

import java.util.ArrayList;

public class Response extends ArrayList<RoomGift>{

}
