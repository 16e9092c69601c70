/*
 * Payment request sent under Api.ALIPAY's message name, carrying the order subject, body text and
 * price.
 */
package com.bridavia.android.sdk.api.alipay4mobile.buy;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {
    @Override
    public String getMsgName() {
        return Api.ALIPAY.getMsgName();
    }

    public String subject;
    public String body;
    public Double price;
}
