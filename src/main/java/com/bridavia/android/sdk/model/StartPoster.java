/*
 * Extends Banner with an id and time strings for a startup poster.
 */
package com.bridavia.android.sdk.model;

/**
 * 开启海报数据
 * 
 */
public class StartPoster extends Banner {
    public String datetime;
    public String endtime;
    public Integer id;
    public String starttime;
}
