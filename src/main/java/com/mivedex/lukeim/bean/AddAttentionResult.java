/*
 * Holds the single type code returned after adding a friend or following a user.
 */
package com.mivedex.lukeim.bean;

/**
 * 加好友/关注的结果
 */
public class AddAttentionResult {
    /**
     * 1、3 需要对方验证，2、4 直接成为好友，5 失败（如被对方拉黑）
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
