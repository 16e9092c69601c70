/*
 * Paged request for the RECOMMENDED_STAR_LIST message: the flags default to mobile and paginated,
 * pageSize to 10, while pageIndex starts null.
 */
package com.bridavia.android.sdk.api.chat.star.recommendListStarQuery;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest{
    public boolean isFromMobile = true;
    public boolean isPagination = true;
    public Integer pageIndex;
    public Integer pageSize = 10;




    @Override
    public String getMsgName(){
        return Api.RECOMMENDED_STAR_LIST.getMsgName();
    }
}
