/*
 * Plain holder for a locked account's details: the user id, the nickname and the reason text, each
 * a string set and read through accessors with no checks.
 */
package com.mivedex.lukeim.bean;

/**
 * 账号被锁定的原因
 */
public class ReportReasonBean {
    private String userId;
    private String nickName;
    private String reportTypeContent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReportTypeContent() {
        return reportTypeContent;
    }

    public void setReportTypeContent(String reportTypeContent) {
        this.reportTypeContent = reportTypeContent;
    }
}
