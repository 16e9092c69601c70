package com.bridavia.android.sdk.model;

/**
 * 沙发用户数据
 * 
 */
public class Sofa {
	/** 是否 0-隐身 1-非隐身 */
	public int hidden = 1;
	/** 是否为超管 true是  false false */
	public boolean issupermanager = false;
	public Integer coin; // 金币数量
	public String datetime; // 最后更新时间
	public Integer id; // 坐上沙发用户在本期直播中的id
	public String nick; // 昵称
	public String photo; // 头像地址
	public Integer sofano; // 沙发排序位置
	public Integer userid;// 坐上沙发用户id
	public Integer roomid;// Guard业务用户所抢沙发的房间id
	public Integer showid;// 当前开播id
	public Integer num;// Guard业务的点赞数
    public String hiddenindex;						// 隐身后首页是否显示在线 
}
