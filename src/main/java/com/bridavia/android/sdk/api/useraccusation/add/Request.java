/*
 * Complaint request against another user that carries the target id, a contact and proof paths,
 * and reports its message name from Api.ROOM_REPORT.
 */
package com.bridavia.android.sdk.api.useraccusation.add;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 
  * @Description: 提交一个用户投诉请求
  * @ClassName:   Request
 */
public class Request extends ShowRequest {
	/**
	 * 投诉的用户ID
	 */
	public Integer touserid;
	/**
	 * 联系方式
	 */
	public String contact;
	/**
	 * 证举的截图内容路径，多个截图以逗号分开
	 */
	public String proof;
	
	@Override
	public String getMsgName() {
		return Api.ROOM_REPORT.getMsgName();
	}
}
