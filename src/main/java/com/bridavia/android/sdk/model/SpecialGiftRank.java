package com.bridavia.android.sdk.model;

/**
 * 特殊礼物排行榜
 * 
 */
public class SpecialGiftRank {
    public Integer userid;		// 送礼用户ID
    public Integer count;		// 赠送礼物数量
    public Integer giftid;		// 礼物ID
    public String giftimg;		// 礼物图片地址
    public String giftimgbig;	// 大图地址
    public String giftname;		// 礼物名称
    public String idxcode;		// 送礼用户的靓号
    public String nick;			// 送礼用户的昵称
}
