package com.bridavia.android.sdk.model;

/**
 * 明星预约直播推荐歌曲数据
 * 
 */
public class VotableSong {
	public Integer id;					// 被选中的编号
    public Integer livescheduleid;		// 歌曲信息id
    public Integer ticket;				// 票数
    public Integer status;				// 状态 0-待选，1-被选中
    public Integer roomid;				// 直播间id
    public String musicname;			// 歌曲
    public Integer staruserid;			// 明星id
}
