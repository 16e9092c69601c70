/*
 * One page of Star entries, with its pageIndex, pageSize, total recordCount and a pagination flag.
 */
package com.bridavia.android.sdk.api.user.seenlog.pagelist;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response {

	public Integer pageIndex;
	public Integer pageSize;
	public Integer recordCount;
	public Boolean pagination;
	public ArrayList<Star> data;
}
