package com.bridavia.android.sdk.model;

/**
 * 查询排期信息返回
 * 
 */
public class ScheduleTopLive extends ScheduleLive {
	public String roomposter;	// 封面图
	public String nick;			// 用户昵称
	public Integer starlevelid;	// 明星等级id
	public Integer showusernum;	// 是否有星秀 
	public Integer onlineflag;	// 明星是否在线
}
