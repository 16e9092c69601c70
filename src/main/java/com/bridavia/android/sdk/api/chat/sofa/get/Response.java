/*
 * List of Sofa entries returned for the room sofa request.
 */
package com.bridavia.android.sdk.api.chat.sofa.get;

import com.bridavia.android.sdk.model.Sofa;

import java.util.ArrayList;

public class Response extends ArrayList<Sofa>{}
