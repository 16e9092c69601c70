/*
 * Wraps a VIP type code and maps it to a full-size or mini badge drawable. Only the four types 10,
 * 14, 200 and 300 can be built, so ofType returns null for any other code and callers must check
 * for null.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.R;

public class VipBadge{
	private int type;
	
	public static VipBadge ofType(int type){
		if(type==10 || type==14 || type==200 || type==300){
			return new VipBadge(type);
		}else{
			return null;
		}
	}
	private VipBadge(int type){
		this.type=type;
	}
	/**
	 * 根据VIP类型获取Vip标识图标
	 */
	public int vipIcon() {
		int vipBadge=0;
		switch (type) {
		case 10:
			vipBadge=R.drawable.vip_1;
			break;
		case 14:
			vipBadge=R.drawable.vip_2;
			break;
		case 200:
			vipBadge=R.drawable.vip_3;
			break;
		case 300:
			vipBadge=R.drawable.vip_4;
			break;
		default:
			// This case cannot be reached, because the private constructor is called only by
			// ofType with one of the four handled types.
			vipBadge = -1;
		}
		return vipBadge;
	}
	
	/**
	 * 根据VIP类型获取Vip标识图标（小）
	 */
	public int vipMiniIcon() {
		int vipBadge=0;
		switch (type) {
		case 10:
			vipBadge=R.drawable.vip_1_mini;
			break;
		case 14:
			vipBadge=R.drawable.vip_2_mini;
			break;
		case 200:
			vipBadge=R.drawable.vip_3_mini;
			break;
		case 300:
			vipBadge=R.drawable.vip_4_mini;
			break;
		default:
			vipBadge = -1;
		}
		return vipBadge;
	}
}
