/*
 * Holds the payout accounts in a user's profile, one bean each for WeChat, bank card and Alipay,
 * and a slot is null when that account is not bound. Callers check each getter for null before
 * reading the account fields.
 */
package com.mivedex.lukeim.bean.redpacket;

import java.io.Serializable;

/**
 * 用户信息中的收款账号：微信、银行卡、支付宝，未绑定时为 null
 */
public class UserNew {
    /**
     * Null means no WeChat account is bound, so reading getUserWx().getAccount() without a check
     * throws NullPointerException.
     */
    private UserWxBean userWx;
    private UserbankBean userbank;
    private UserZfbBean userZfb;

    public UserWxBean getUserWx() {
        return userWx;
    }

    public void setUserWx(UserWxBean userWx) {
        this.userWx = userWx;
    }

    public UserbankBean getUserbank() {
        return userbank;
    }

    public void setUserbank(UserbankBean userbank) {
        this.userbank = userbank;
    }

    public UserZfbBean getUserZfb() {
        return userZfb;
    }

    public void setUserZfb(UserZfbBean userZfb) {
        this.userZfb = userZfb;
    }

    /**
     * Serializable, so a single account bean can be put into a Bundle or Intent extra by itself,
     * while UserNew itself is not Serializable.
     */
    public static class UserWxBean implements Serializable {
        /**
         * Account identifier, with accountName as the display name and urlImage as the image
         * address. UserZfbBean has the same three fields, but they are separate types and cannot
         * be used in place of each other.
         */
        private String account;
        private String accountName;
        private String urlImage;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getUrlImage() {
            return urlImage;
        }

        public void setUrlImage(String urlImage) {
            this.urlImage = urlImage;
        }
    }

    /**
     * Has the same fields as UserWxBean but is a separate type, so code that handles both needs a
     * branch for each.
     */
    public static class UserZfbBean implements Serializable {
        private String account;
        private String accountName;
        private String urlImage;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getUrlImage() {
            return urlImage;
        }

        public void setUrlImage(String urlImage) {
            this.urlImage = urlImage;
        }
    }

    /**
     * Bank card details, including the holder's name and phone, and areCode as the field is named.
     */
    public static class UserbankBean implements Serializable {
        private String bankNum;
        private String bankName;
        private String userName;
        private String userPhone;
        /**
         * Renaming this field or its accessors changes the bean property name, which bean-based
         * JSON mapping relies on.
         */
        private String areCode;

        public String getBankNum() {
            return bankNum;
        }

        public void setBankNum(String bankNum) {
            this.bankNum = bankNum;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getAreCode() {
            return areCode;
        }

        public void setAreCode(String areCode) {
            this.areCode = areCode;
        }
    }
}
