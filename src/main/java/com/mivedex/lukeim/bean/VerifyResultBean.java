/*
 * Wraps a single int verifyStatus. It reads 0 until set, and no allowed values are defined here.
 */
package com.mivedex.lukeim.bean;

public class VerifyResultBean {
    private int verifyStatus;

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
