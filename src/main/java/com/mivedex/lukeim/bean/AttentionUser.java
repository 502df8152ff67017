/*
 * A plain holder of one relation record, with getters and setters and no checks.
 */
package com.mivedex.lukeim.bean;

/**
 * 与对方的关系：status 0 陌生人，1 关注，2 好友，-1 黑名单；我拉黑了对方（blacklist 1），对方拉黑了我（isBeenBlack 1），
 * 我给对方的备注与描述
 */
public class AttentionUser {
    /**
     * status and the two black flags are separate fields, and nothing here keeps them in
     * agreement, so check the field that fits the question.
     */
    private int status;
    private int blacklist;
    private int isBeenBlack;
    private String remarkName;
    private String describe;

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    /**
     * 1 when the other user has blacklisted the login user. This is set independently of
     * blacklist, so both can be 1.
     */
    public int getIsBeenBlack() {
        return isBeenBlack;
    }

    public void setIsBeenBlack(int isBeenBlack) {
        this.isBeenBlack = isBeenBlack;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
