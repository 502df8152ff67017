/*
 * Holds the access token in one public field, with no accessors.
 */
package com.mivedex.lukeim.bean;

/**
 * 当前登录状态：接口令牌
 */
public class UserStatus {
    public String accessToken;
}
