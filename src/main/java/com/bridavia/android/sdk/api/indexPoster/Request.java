/*
 * Request for the QUERY_INDEX_POSTER message, adding no fields of its own.
 */
package com.bridavia.android.sdk.api.indexPoster;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class Request extends ShowRequest {

    @Override
    public String getMsgName() {
        return Api.QUERY_INDEX_POSTER.getMsgName();
    }
}
