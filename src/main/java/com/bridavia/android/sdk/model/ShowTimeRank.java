package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * Showtime前三的数据
 * 
 */
public class ShowTimeRank implements Serializable
{
	private static final long serialVersionUID = 0L;
	public Integer firstIdxcode;         //首星明星靓号
	public Integer firstId;              //首星明星id
	public String firstNick;             //首星昵称
	public Long firstNum;                //首星点赞次数
	public Integer secondIdxcode;        //次星明星靓号
	public Integer secondId;             //次星明星id
	public String secondNick;            //次星昵称
	public Long secondNum;               //次星点赞次数
	public Integer thirdIdxcode;         //三星明星靓号
	public Integer thirdId;              //三星明星id
	public String thirdNick;             //三星昵称
	public Long thirdNum;                //三星点赞次数
	public Integer luckIdxcode;          //幸运星靓号
	public Integer luckId;               //幸运星Id
	public String luckNick;              //幸运星昵称
	public Long luckNum;                 //幸运星点赞次数
	public Long systemTime;              //系统时间
}
