/*
 * Holds one barrage message: its text, a timestamp and an optional sender id.
 */
package com.bridavia.android.widget.barrage;

public class Danmak {

	public String text;
	public long timestamp;
	
	public Integer senderId;

}
