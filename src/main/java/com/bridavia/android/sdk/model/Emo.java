/*
 * Plain holder for one emoticon: two link strings, a title, and a type that defaults to 1.
 */
package com.bridavia.android.sdk.model;

/**
 * 表情信息
 * 
 */
public class Emo {
	public String link;
	public String mlink;
	public String title;
	public int type = 1;	// 表情类型，同所在表情组：1基础
}
