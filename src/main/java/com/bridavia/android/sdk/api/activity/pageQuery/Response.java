/*
 * One page of ActivityMO entries, with the page index and size, whether paging was applied, and
 * the total record count.
 */
package com.bridavia.android.sdk.api.activity.pageQuery;

import com.bridavia.android.sdk.model.ActivityMO;

import java.util.ArrayList;

public class Response {
    public ArrayList<ActivityMO> data;

    public Boolean pagination;

    public Integer pageIndex;

    public Integer pageSize;

    public Integer recordCount;
}
