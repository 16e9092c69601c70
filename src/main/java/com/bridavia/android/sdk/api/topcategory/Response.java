/*
 * Plain list of Star entries for one top-category page.
 */
package com.bridavia.android.sdk.api.topcategory;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star>{
	
}
