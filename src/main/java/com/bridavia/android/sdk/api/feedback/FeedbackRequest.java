/*
 * Request for the FEEDBACK message carrying a single content string, named through that Api
 * constant.
 */
package com.bridavia.android.sdk.api.feedback;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

public class FeedbackRequest extends ShowRequest {
    public String	content;

    @Override
    public String getMsgName() {
        return Api.FEEDBACK.getMsgName();
    }
}
