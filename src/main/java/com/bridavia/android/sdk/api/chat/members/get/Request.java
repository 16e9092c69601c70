/*
 * Paged member-list request for one star user's room, sent under Api.GET_ROOM_MEMBERS's message
 * name. Paging is on by default, but pageIndex and pageSize start as null.
 */
package com.bridavia.android.sdk.api.chat.members.get;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.GET_ROOM_MEMBERS.getMsgName();
    }

    /**
     * 是否分页
     */
    public Boolean isPagination = true;

    /**
     * 当前页
     */
    public Integer pageIndex;

    /**
     * 每一页包含的记录数
     */
    public Integer pageSize;

    /**
     * 主播用户id
     */
    public Integer staruserid;

}
