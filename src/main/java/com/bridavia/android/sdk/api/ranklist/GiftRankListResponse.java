/*
 * List of GiftRank rows making up a gift ranking.
 */
package com.bridavia.android.sdk.api.ranklist;

import java.util.ArrayList;

public class GiftRankListResponse extends ArrayList<GiftRank>{}
