/*
 * Like-count result; every field is a boxed Integer, so any of them may be null.
 */
package com.bridavia.android.sdk.api.like;

public class Response {
    public Integer leavecount;//剩余可用赞数
    public Integer sendcount;//赠送赞数
    public Integer maxcount;//每人每次最大赠送赞数
    public Integer errorCode;//错误码
    public Integer getcount;
    public Integer starmonthpraisecount;
}
