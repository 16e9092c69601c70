/*
 * Holds a home-page top category's Long id, icon string and name.
 */
package com.bridavia.android.sdk.model;

/**
 * 首页顶部分类数据
 * 
 */
public class TopCategory {
	public Long id;
	public String icon;
	public String name;
}
