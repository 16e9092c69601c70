/*
 * Base request adding paging fields; pageIndex starts null and pageSize defaults to 10.
 */
package com.bridavia.android.sdk.api;

public abstract class PageRequest extends ShowRequest {

	public Integer pageIndex;
	public Integer pageSize = 10;
	
	public PageRequest() {
		super();
	}

}
