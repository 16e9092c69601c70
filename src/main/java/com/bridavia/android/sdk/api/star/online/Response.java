/*
 * Plain list of Star entries for the online stars reply.
 */
package com.bridavia.android.sdk.api.star.online;

import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class Response extends ArrayList<Star>{
	
}
