/*
 * Plain list of Star entries returned for one category page.
 */
package com.bridavia.android.sdk.api.star.category;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star>{
	
}
