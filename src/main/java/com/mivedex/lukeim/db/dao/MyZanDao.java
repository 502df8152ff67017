/*
 * Counts the unread likes stored for a user in that user's database.
 */
package com.mivedex.lukeim.db.dao;

import com.mivedex.lukeim.bean.MyZan;
import com.mivedex.lukeim.db.SQLiteHelper;

import java.sql.SQLException;

/**
 * 本地的生活圈点赞表
 */
public class MyZanDao {
    private static final MyZanDao INSTANCE = new MyZanDao();

    public static MyZanDao getInstance() {
        return INSTANCE;
    }

    /**
     * 用户 loginUserId 未读的赞的数量
     */
    public int getZanSize(String loginUserId) {
        try {
            // countOf returns a long, which is narrowed to int for callers.
            return (int) SQLiteHelper.dao(loginUserId, MyZan.class).queryBuilder()
                    .where().eq("loginUserId", loginUserId).and().eq("isRead", false).countOf();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
