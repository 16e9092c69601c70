/*
 * Request for the GIFT_LIST message; giftcategory is a primitive int, so it defaults to 0 when
 * unset.
 */
package com.bridavia.android.sdk.api.gift.list;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    public int giftcategory;

    @Override
    public String getMsgName() {
        return Api.GIFT_LIST.getMsgName();
    }
}
