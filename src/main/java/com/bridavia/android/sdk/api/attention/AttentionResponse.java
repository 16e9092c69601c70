package com.bridavia.android.sdk.api.attention;

/**
 * 为某个主播加关注Response数据模型
 */
public class AttentionResponse {
}
