/*
 * One page of followed Star entries, with the page index, page size, paging flag and total record
 * count.
 */
package com.bridavia.android.sdk.api.attention.get;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response {

    public Integer pageIndex;
    public Integer pageSize;
    public Boolean pagination;
    public ArrayList<Star> data;
    public Integer recordCount;

}
