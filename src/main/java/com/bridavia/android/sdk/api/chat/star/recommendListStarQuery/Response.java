/*
 * List of Star entries returned for the recommended-star list query.
 */
package com.bridavia.android.sdk.api.chat.star.recommendListStarQuery;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star> {

}
