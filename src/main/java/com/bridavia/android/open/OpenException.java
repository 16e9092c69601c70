/*
 * Runtime exception that carries a string code, a detail text and any data object alongside its
 * message. When the data is a Throwable it also becomes the cause, so stack traces chain through
 * to it.
 */
package com.bridavia.android.open;

/**
 * 封装实现内部异常.
 */
public class OpenException extends RuntimeException {
	private String code;
	private String detail;
	private Object data;
	
	public OpenException(String message, String code, String detail, Object data) {
		super(message);
		this.code = code;
		this.detail = detail;
		this.data = data;
		if (data instanceof Throwable) {
			initCause((Throwable) data);
		}
	}
	
	public String getCode() {
		return code;
	}
	public String getDetail() {
		return detail;
	}
	public Object getData() {
		return data;
	}
}
