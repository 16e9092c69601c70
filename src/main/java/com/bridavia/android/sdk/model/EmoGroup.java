package com.bridavia.android.sdk.model;

import java.util.ArrayList;

/**
 * 表情组信息
 * 
 */
public class EmoGroup {
	public ArrayList<Emo> basis;	// 基础表情
	public String link;				// 高清分辨
	public String mlink;			// 手机分辨
	public int type = 1;			// 表情类型 - 1基础
}
