package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 直播排期信息
 * 
 */
public class ScheduleLive implements Serializable {

	public Integer userid;  // 明星id
	public String livename; // 排期星秀标题
	public String date;     // 星秀时间
	public String starttime;// 开始时间 yyyy-MM-dd HH:mm (根据字符窜的先后判断是否可以点亮 )
	public String endtime;    // 结束时间 yyyy-MM-dd HH:mm
	public Long startTimeInMillis; // 对应 starttime，计算星豆时使用
	public Long endTimeInMillis; // 对应 endtime，计算星豆时使用
	public int lintype = 1;          // 直播类型 1-直播，2-录播
	public String mobileimg;         // 海报图片地址
	public String mobileurl;         // 移动端使用应用内直播间的链接
	public String nick;              // 明星昵称
	public Integer idxcode;          // 明星靓号，分享时使用
	public String photo;             // 明星头像
	public String adphoto;           // 明星形象照
	public Integer recommendno;      // 推荐序号，有值时显示推荐标记
}
