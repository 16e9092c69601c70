/*
 * The response body is a plain list of EmoGroup entries.
 */
package com.bridavia.android.sdk.api.chat.emotion.queryAll;

import com.bridavia.android.sdk.model.EmoGroup;

import java.util.ArrayList;

public class Response extends ArrayList<EmoGroup> {
}
