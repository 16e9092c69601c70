/*
 * Request for the STAR_RANK_LIST message; type and timeType are primitive ints, so both default to
 * 0.
 */
package com.bridavia.android.sdk.api.ranklist;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class StarRankListRequest extends ShowRequest {
    public int type;//	排行榜类型
    public int timeType;//	时间类型
    @Override
    public String getMsgName() {
        return Api.STAR_RANK_LIST.getMsgName();
    }

}
