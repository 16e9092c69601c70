/*
 * Open-login result that adds nothing to the fields of UserProfile.
 */
package com.bridavia.android.sdk.api.open.login;

import com.bridavia.android.sdk.model.UserProfile;

public class Response extends UserProfile {
}
