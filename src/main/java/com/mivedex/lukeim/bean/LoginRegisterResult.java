/*
 * Response holder filled by the JSON parser after login or registration: identity, token, password
 * fields, and two nested objects for first-login state and privacy settings. Settings also turns
 * its comma-separated friendFromList into integers on demand. That derived list is marked not to
 * serialize, so writing the bean back to JSON keeps only the raw string.
 */
package com.mivedex.lukeim.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、注册接口返回的数据
 */
public class LoginRegisterResult {
    private String userId;
    private String nickName;
    private String access_token;
    private String password;
    /**
     * Held as an int; a reply without this key leaves it 0.
     */
    private int payPassword;
    /**
     * 实名认证：1 已认证
     */
    private int isRealNameCheck;
    /**
     * Nested objects stay null when the reply lacks them, so callers must check for null before
     * reading isFirstLogin or any setting.
     */
    private Login login;
    private Settings settings;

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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public int getIsRealNameCheck() {
        return isRealNameCheck;
    }

    public void setIsRealNameCheck(int isRealNameCheck) {
        this.isRealNameCheck = isRealNameCheck;
    }

    public static class Login {
        /**
         * 1: 第一次登录
         */
        private int isFirstLogin;

        public int getIsFirstLogin() {
            return isFirstLogin;
        }

        public void setIsFirstLogin(int isFirstLogin) {
            this.isFirstLogin = isFirstLogin;
        }
    }

    /**
     * 隐私设置
     */
    public static class Settings {
        private int isVibration;
        private String friendFromList;

        public int getIsVibration() {
            return isVibration;
        }

        public void setIsVibration(int isVibration) {
            this.isVibration = isVibration;
        }

        public String getFriendFromList() {
            return friendFromList;
        }

        public void setFriendFromList(String friendFromList) {
            this.friendFromList = friendFromList;
        }

        /** friendFromList ("1,2,3") as numbers. */
        @JSONField(serialize = false)
        public List<Integer> getFriendFromListArray() {
            // A new list is built on each call, so changes to it do not affect friendFromList.
            List<Integer> list = new ArrayList<>();
            // A null string gives an empty list instead of a NullPointerException.
            if (friendFromList != null) {
                // Example: "1, 2,,3" splits into "1", " 2", "", "3" and yields [1, 2, 3]; trailing
                // empty pieces are already dropped by split.
                for (String item : friendFromList.split(",")) {
                    // Skips empty pieces left by doubled or leading commas, and pieces made only
                    // of spaces.
                    if (!item.trim().isEmpty()) {
                        // Integer.valueOf throws NumberFormatException for any non-numeric piece
                        // such as "a", and nothing here catches it.
                        list.add(Integer.valueOf(item.trim()));
                    }
                }
            }
            return list;
        }
    }
}
