/*
 * Holds one queued barrage message: its text and a time value.
 */
package com.bridavia.android.widget.barrage;

public class DanmakText{
	public String text;
	public long time;
}
