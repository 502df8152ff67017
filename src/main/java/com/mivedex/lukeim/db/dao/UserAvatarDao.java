/*
 * Reads the time a user's avatar was last updated from SharedPreferences. Avatar loading uses this
 * value as a cache signature, so a new time makes the avatar download again.
 */
package com.mivedex.lukeim.db.dao;

import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.util.PreferenceUtils;

/**
 * 用户头像的更新时间（加载头像时作为缓存的签名：时间变了就重新下载）
 */
public class UserAvatarDao {
    private static final UserAvatarDao INSTANCE = new UserAvatarDao();
    private static final String KEY_PREFIX = "avatar_update_time_";

    public static UserAvatarDao getInstance() {
        return INSTANCE;
    }

    /**
     * 没有记录时为空字符串
     */
    public String getUpdateTime(String userId) {
        // For example, userId "42" reads the key "avatar_update_time_42", and the result is "" if
        // the key was never written.
        return PreferenceUtils.getString(MyApplication.getContext(), KEY_PREFIX + userId, "");
    }
}
