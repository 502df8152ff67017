/*
 * Holds two strings, appUploader and myInviteCode, behind plain accessors. Both are null until
 * set, and no format is checked.
 */
package com.mivedex.lukeim.bean;

public class TuiGuangBean {
    private String appUploader;
    private String myInviteCode;

    public String getAppUploader() {
        return appUploader;
    }

    public void setAppUploader(String appUploader) {
        this.appUploader = appUploader;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }
}
