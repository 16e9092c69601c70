/*
 * The response body is itself the list of Banner entries.
 */
package com.bridavia.android.sdk.api.banner;

import com.bridavia.android.sdk.model.Banner;

import java.util.ArrayList;

public class Response extends ArrayList<Banner> {
}
