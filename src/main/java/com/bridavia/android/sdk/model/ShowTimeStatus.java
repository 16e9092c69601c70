/*
 * Serializable snapshot of a showtime event: praise total, start and end times, status,
 * top-ranking data and server time.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 明星居家showtime的状态
 * 
 */
public class ShowTimeStatus implements Serializable
{
	private static final long serialVersionUID = 0L;
	/**
	 * status takes the values of these three constants, so compare it against them rather than
	 * against raw numbers.
	 */
	public static final int STA_NOT_STARTED = 0;
	public static final int STA_STARTED = 1;
	public static final int STA_ENDED = 2;
	public Long totalPraiseNum;     //总赞星数
	public Long startTime;          //showtime开始时间
	public Long endTime;            //showtime结束时间
	public int status;              //活动状态(0:未开始1:开始2:结束)
	public ShowTimeRank rankVo;     //排行信息
	public Long systemEndTime;      //服务器时间
}
