package com.bridavia.android.sdk.model;

import java.util.ArrayList;

/**
 * 明星分类信息
 * 
 */
public class StarCategory {
	public Integer id;		// 标签ID
	public String name;		// 标签名称
	public int count;		// 标签下明星数（可以根据此数值判断，是否在分类列里找星秀）
	public int showusernum;	// 当前标签下有开播的星秀
	public ArrayList<Star> starlist;
	/** 标签状态  0-隐藏 1-显示 2-热门 */
	public Integer status;
}
