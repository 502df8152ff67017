/*
 * Stores each user's profile as a JSON string in a private SharedPreferences file, keyed by
 * userId.
 */
package com.mivedex.lukeim.db.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.bean.User;

/**
 * 本地保存的用户资料：每个用户一份（按 userId）
 */
public class UserDao {
    private static final String SP_NAME = "user_dao";
    private static final UserDao INSTANCE = new UserDao();

    public static UserDao getInstance() {
        return INSTANCE;
    }

    /**
     * 用服务器返回的资料替换本地的一份
     */
    public void updateByUser(User user) {
        // Saving the same userId again overwrites the earlier JSON. apply() writes to disk in the
        // background, so the call returns before the write is done.
        MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(user.getUserId(), JSON.toJSONString(user)).apply();
    }
}
