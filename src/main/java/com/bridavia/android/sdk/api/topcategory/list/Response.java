/*
 * Plain list of TopCategory entries, with no fields of its own.
 */
package com.bridavia.android.sdk.api.topcategory.list;

import com.bridavia.android.sdk.model.TopCategory;

import java.util.ArrayList;

public class Response extends ArrayList<TopCategory>{
	
}
