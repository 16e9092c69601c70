/*
 * Serializable holder with one field, info, of type RoomInfo.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

public class LiveRoom implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public RoomInfo info;
}
