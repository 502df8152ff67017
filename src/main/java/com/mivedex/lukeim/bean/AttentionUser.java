package com.mivedex.lukeim.bean;

/**
 * 与对方的关系：status 0 陌生人，1 关注，2 好友，-1 黑名单
 */
public class AttentionUser {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
