/*
 * Configuration result holding heart_time as a Long and res_server as a String.
 */
package com.bridavia.android.sdk.api.config.get;

public class Response {
    public Long heart_time;//	客户端心跳包发送间隔
    public String res_server;//	资源服务器地址
}
