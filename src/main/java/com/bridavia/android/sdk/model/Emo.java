package com.bridavia.android.sdk.model;

/**
 * 表情信息
 * 
 */
public class Emo {
	public String link;
	public String mlink;
	public String title;
}
