/*
 * Response whose body is itself the list of Star results, with nothing added.
 */
package com.bridavia.android.sdk.api.user.searchUser;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star> {
}
