package com.bridavia.android.sdk.model;

public class ActivityMO {
	public String content;     	// 活动描述
	public String imgurlmobile; // 缩略图
	public String pageurlmobile;// 活动链接
	public String title;  	    // 活动标题
}
