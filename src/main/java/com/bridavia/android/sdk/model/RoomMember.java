package com.bridavia.android.sdk.model;

/**
 * 直播间粉丝数据
 * 
 */
public class RoomMember {
    /** 是否 0-隐身 1-非隐身 */
    public int hidden = 1;
    /** 是否为超管 true是  false false */
    public boolean issupermanager = false;
    public Integer userId;
    public Integer levelWeight;
    public Long time;// 离开时间
    public String idxcode;
    public String photo;
    public String nick;
    public String clientId = "";// 同userId,病毒秀包不同身份, 0-直播端 1-主播端 2-伪观众端 3-游客端
    public Boolean isTourist = false;		// 是否是游客
    public Integer consumerlevelweight;  // 消费等级 
    public Integer privlevelweight;  // 贵族等级 
    public Integer count; // 当前房间点亮数
    public String hiddenindex; // 隐身后首页是否显示在线
    public int type; // 账号类型，2 排在成员列表最后

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof RoomMember) {
			RoomMember user = (RoomMember) o;
			if (userId != null && userId.equals(user.userId) && clientId.equals(user.clientId)) {
				return true;
			}			
			else if (user.isTourist != null && user.isTourist && isTourist != null && isTourist) {
				return true;
			}
		}
		return super.equals(o);
	}
}
