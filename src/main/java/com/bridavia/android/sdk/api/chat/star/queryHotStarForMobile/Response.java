/*
 * List of Star entries returned for the hot-star query.
 */
package com.bridavia.android.sdk.api.chat.star.queryHotStarForMobile;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star>{}
