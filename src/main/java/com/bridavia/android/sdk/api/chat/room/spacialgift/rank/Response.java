package com.bridavia.android.sdk.api.chat.room.spacialgift.rank;

import com.bridavia.android.sdk.model.SpecialGiftRank;

import java.util.ArrayList;

/***
 * 特殊礼物排行榜
 */
public class Response extends ArrayList<SpecialGiftRank> {
}
