/*
 * Request for a page of activities, sent under the message name from Api.GET_ACTIVITY_LIST. Paging
 * is on by default, with ten records per page.
 */
package com.bridavia.android.sdk.api.activity.pageQuery;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_ACTIVITY_LIST.getMsgName();
    }

    public Boolean isPagination = true;

    public Integer pageIndex;

    public Integer pageSize = 10;


}
