/*
 * One page of RoomMember entries, with the page index, page size, total record count and a nested
 * Props holding extra counts.
 */
package com.bridavia.android.sdk.api.chat.members.get;

import com.bridavia.android.sdk.model.RoomMember;

import java.util.ArrayList;

/***
 * 直播间成员列表；Props表示本次请求返回的各种参数。
 */
public class Response {

    public ArrayList<RoomMember> data;

    public Props props;

    public Integer pageIndex;

    public Integer pageSize;

    // 总记录数
    public Integer recordCount;

    /**
     * Member and tourist counts, reported separately alongside the page.
     */
    public static class Props {
        public Integer memberCount;
        public Integer touristCount;
    }
}
