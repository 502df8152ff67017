/*
 * Keeps the logged-in user as JSON, the access token and a feed flag in one private
 * SharedPreferences file. Each getInstance call builds a new wrapper over that same file, so every
 * instance sees the same values. Writes use apply, which updates the in-memory values at once and
 * saves to disk later.
 */
package com.mivedex.lukeim.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.bean.User;

/**
 * 保存登录用户的信息与令牌
 */
public class UserSp {
    private static final String SP_NAME = "login_user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_NEW_PENGYOUQUAN = "new_pengyouquan";
    private final SharedPreferences sp;

    private UserSp(Context context) {
        // Uses the application context, so a wrapper made from an Activity does not keep that
        // Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static UserSp getInstance(Context context) {
        return new UserSp(context);
    }

    public User getUser() {
        String json = sp.getString(KEY_USER, null);
        // A missing key gives null, and CoreManager.getSelf passes that on as "not logged in".
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    public void setUser(User user) {
        sp.edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
    }

    public String getAccessToken() {
        return sp.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        sp.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * 生活圈是否有新内容（"1" 有）
     */
    public String getNewPengyouquan(String defaultValue) {
        return sp.getString(KEY_NEW_PENGYOUQUAN, defaultValue);
    }

    public void clearUserInfo() {
        // Removes every key in the file, including the token and the feed flag, not only the user.
        sp.edit().clear().apply();
    }
}
