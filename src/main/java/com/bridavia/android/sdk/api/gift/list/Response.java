/*
 * List of Gift entries returned for the gift-list request.
 */
package com.bridavia.android.sdk.api.gift.list;

import com.bridavia.android.sdk.model.Gift;

import java.util.ArrayList;

public class Response extends ArrayList<Gift>{}
