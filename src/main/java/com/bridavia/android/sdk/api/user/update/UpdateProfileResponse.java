/*
 * An empty class that declares no fields or methods of its own.
 */
package com.bridavia.android.sdk.api.user.update;

public class UpdateProfileResponse {
}
