/*
 * Holds one home-page carousel item: an action type, its data string and an image URL.
 */
package com.bridavia.android.sdk.model;

/**
 * 首页轮播展示数据
 */
public class Banner {
    public Integer actiontype;

    public String data;

    public String imgurl;
}
