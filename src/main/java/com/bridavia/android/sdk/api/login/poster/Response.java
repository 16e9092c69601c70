/*
 * List of LoginPoster entries returned for the login-poster request.
 */
package com.bridavia.android.sdk.api.login.poster;

import com.bridavia.android.sdk.model.LoginPoster;

import java.util.ArrayList;

public class Response extends ArrayList<LoginPoster> {}
