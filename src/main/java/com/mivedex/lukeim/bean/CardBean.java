/*
 * A plain holder of the receiving card's five fields, with getters and setters and no checks. Each
 * field stays null until it is set.
 */
package com.mivedex.lukeim.bean;

/**
 * 线下充值的收款银行卡（服务器配置）：卡号、开户行、户名、银行名与收款二维码
 */
public class CardBean {
    private String cardNumber;
    private String bank;
    private String userName;
    private String cardName;
    private String oUrl;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * The accessors use a capital O (getOUrl and setOUrl) for the field oUrl, which holds the
     * collection QR code.
     */
    public String getOUrl() {
        return oUrl;
    }

    public void setOUrl(String oUrl) {
        this.oUrl = oUrl;
    }
}
