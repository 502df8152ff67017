/*
 * Holds the balance the server returns and, for a WeChat top-up, the order the server created for
 * it, kept as the WeChat payment fields appId, partnerId, prepayId, nonceStr, timeStamp and sign.
 * The class only stores values and has no logic.
 */
package com.mivedex.lukeim.bean.redpacket;

/**
 * 余额；微信充值时还带着服务器生成的订单
 */
public class Balance {
    private double balance;
    private String appId;
    private String partnerId;
    /**
     * The order fields are stored as given with no checks, and any field that is never set stays
     * null.
     */
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
