/*
 * Extends User with a Long coin total for one row of a fans ranking.
 */
package com.bridavia.android.sdk.model;

/**
 * 粉丝榜数据
 * 
 */
public class RoomFans extends User {
    public Long coin;       //总金额数
}
