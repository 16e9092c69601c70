/*
 * Empty result type for the live-show server request, declaring no fields.
 */
package com.bridavia.android.sdk.api.liveshowserver.get;

public class Response {
}
