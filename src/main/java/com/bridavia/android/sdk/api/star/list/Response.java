/*
 * One page of stars: data holds the entries, alongside pageIndex, pageSize and recordCount.
 */
package com.bridavia.android.sdk.api.star.list;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response {
	
	public Integer pageIndex;
	
	public Integer pageSize;
	
	public Integer recordCount;
	
	public ArrayList<Star> data;
}
