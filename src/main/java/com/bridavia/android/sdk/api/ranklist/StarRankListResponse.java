/*
 * List of Star entries returned for the star rank-list request.
 */
package com.bridavia.android.sdk.api.ranklist;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class StarRankListResponse extends ArrayList<Star>{


}
