package com.bridavia.android.sdk.model;

/**
 * 明星信息
 * 
 */
public class Star extends User {
	// 明星不更多不在线 - 1  明星更多在线 - 1
	// 明星不更多在线 - 2  明星更多不在线 - 2
	// 明星更多在线(播放中) - 3 等待ChannelList
	public Integer attentionflag;	// 当前用户是否关注
	public Integer fansnum;			// 在线人数
	public Boolean isstar;			// 是否显示明星标签
	public String introduction;		// 明星简介
	public Integer roomid;			// 明星roomid
	public Integer starid;			// 明星ID
	public Integer starlevelid;		// 明星等级ID
	public Integer onlineflag;		// 同mStar.status
	public Integer status;			// 0-未开播 1-播放中 2-已停止 3-服务器维护中
	public String mylink;			// 头像图片
	public String adphoto;			// 海报图片
	/** 粉丝数超过多少时不显示 */
	public int fansnumtoplimit;

	/** 明星状态未知 */
	public static final int STATUS_EXCEPTION = 3;
	// 明星在线
	public static final int STATUS_PLAYING = 1;
	// 明星不在线
	public static final int STATUS_STOPPED = 2;
	
	// 流地址       与RoomInfo中不同
	public String livestream;
	
	/** 粉丝数 */
	public int count;
	
	/** 当前房间的在线数 */
	public int showusernum;
	// 直播流地址
	public String liveip;
	// Tcp
	public String serverip;
	public Integer serverport;
}
