package com.tencent.connect.auth;

/** Stand-in for QQ connect's session token (not served): open id, access token, expiry (absolute ms). */
public class QQToken {
    public String openId;
    public String accessToken;
    public long expiresAt;
}
