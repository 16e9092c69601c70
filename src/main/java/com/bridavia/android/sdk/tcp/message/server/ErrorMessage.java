/*
 * Server error notice, command 400, whose result code getTip turns into a user-facing message. The
 * constants name the known codes.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class ErrorMessage extends ServerMessage {


	public static final int ERROR_OPERATION_FAIL = 0;

	public static final int ERROR_GIFT_NOT_EXIST = 2;

	public static final int ERROR_COIN_NOT_ENOUGH = 4;

	public static final int ERROR_RECEIVER_NOT_EXIST = 5;

	public static final int ERROR_SENDER_NOT_EXIST = 6;

	public static final int ERROR_BEEN_SILENT = 11;

	public static final int ERROR_SESSION_INVALID = 101;

	public static final int ERROR_INPUT_INVALID = 102;

	public static final int ERROR_COIN_FROZEN = 103;				//你的余额已冻结


	public static final int ERROR_SOFA_FAIL = 201;                //抢沙发失败


	public Integer result;

	public ErrorMessage() {
		this.command = 400;
	}

	@Override
	public String getBrocastAction() {
		return "com.bridavia.message.error";
	}

	/**
	 * Starts from a generic "operation failed" text and appends a reason for each known code. For
	 * example, result 4 adds the insufficient-balance reason.
	 */
	public String getTip() {
		String tip = "操作失败";
		// A null result returns just the generic text.
		if (result != null) {
			// ERROR_OPERATION_FAIL, ERROR_SENDER_NOT_EXIST and codes not listed here all leave the
			// generic text as it is.
			switch (result) {
				case ERROR_OPERATION_FAIL:
					break;
				case ERROR_GIFT_NOT_EXIST:
					tip += "，礼物不存在";
					break;
				case ERROR_COIN_NOT_ENOUGH:
					tip += "，你的余额已不足";
					break;
				case ERROR_RECEIVER_NOT_EXIST:
					tip += "，接收者不存在";
					break;
				case ERROR_SESSION_INVALID:
					tip += "，未登录或登录超时";
					break;
                case ERROR_BEEN_SILENT:
                    tip += "，亲,您已经被禁言了,如果想说话，请提升VIP哦！";
                    break;

				case ERROR_INPUT_INVALID:
					tip += "，非法的参数";
					break;

				case ERROR_COIN_FROZEN:
					tip += "，你的余额已冻结";
					break;

				// Unlike the other cases, this replaces the whole text instead of appending to it.
				case ERROR_SOFA_FAIL:
					tip = "啊，没有抢到沙发，再抢一次吧！";
					break;

			}
		}
		return tip;
	}
}
