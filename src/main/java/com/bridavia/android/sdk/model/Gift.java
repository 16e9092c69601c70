/*
 * Plain holder for a gift: its coin price as text, three image URLs, name, id and lucky flag.
 */
package com.bridavia.android.sdk.model;

public class Gift {
	public String coin;
	public String giftimg;
	public String giftimgbig;
	public String giftimgsmall;
	public String giftname;
	public int id;
	public int luckyflag = 0; // 是否是幸运礼物
}
