/*
 * Empty result type for the feedback request; it declares no fields.
 */
package com.bridavia.android.sdk.api.feedback;

public class FeedbackResponse {
}
