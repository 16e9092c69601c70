package com.bridavia.android.sdk.model;

public class Hotgirl extends Star {

	// 是否是首次成为新秀， 0-不是，1-是 ,2-是 并提示(第一次通过request显示一次)
	public Integer firstnewstarflag;
}
