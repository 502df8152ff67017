package com.mivedex.lukeim.db.dao;

import android.content.Context;

import com.mivedex.lukeim.MyApplication;

/**
 * 每个用户头像的更新时间（按 userId），用作头像图片缓存的签名
 */
public class UserAvatarDao {
    private static final String SP_NAME = "user_avatar";
    private static final UserAvatarDao INSTANCE = new UserAvatarDao();

    public static UserAvatarDao getInstance() {
        return INSTANCE;
    }

    /**
     * @return 记下的更新时间；没有记过时为空串
     */
    public String getUpdateTime(String userId) {
        return MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(String.valueOf(userId), "");
    }
}
