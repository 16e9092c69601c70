/*
 * The gift list arrives as a bare list of Gift entries.
 */
package com.bridavia.android.sdk.api.chat.room.spacialgift;

import com.bridavia.android.sdk.model.Gift;

import java.util.ArrayList;

public class Response extends ArrayList<Gift> {
}
