/*
 * Plain holder for a room gift's image, name, unit, rank and price.
 */
package com.bridavia.android.sdk.model;

public class RoomGift {
	public String giftimg;
	public String giftname;
	public String giftunit; // 个
	public Integer ranknum; // 排名
	public Integer value;   // 礼物价格
}
