/*
 * Plain list of StarCategory entries, with nothing added to ArrayList.
 */
package com.bridavia.android.sdk.api.star.category.list;

import com.bridavia.android.sdk.model.StarCategory;

import java.util.ArrayList;

public class Response extends ArrayList<StarCategory>{
	
}
