/*
 * Request for a user's followed list under Api.MY_ATTENTION_LIST's message name; unlike the
 * activity request, its paging fields have no defaults.
 */
package com.bridavia.android.sdk.api.attention.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 获取自己的关注列表(主播)Requet数据模型
 */
public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.MY_ATTENTION_LIST.getMsgName();
    }

    public Integer pageIndex;
    public Integer pageSize;
    public Integer userid;

}
