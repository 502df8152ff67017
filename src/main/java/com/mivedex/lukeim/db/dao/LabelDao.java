/*
 * Replaces the stored friend groups of a user with the list from the server: it deletes every
 * group for that user, then writes each given group.
 */
package com.mivedex.lukeim.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivedex.lukeim.bean.Label;
import com.mivedex.lukeim.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地的好友分组表
 */
public class LabelDao {
    private static final LabelDao INSTANCE = new LabelDao();

    public static LabelDao getInstance() {
        return INSTANCE;
    }

    /**
     * 以服务器的分组替换用户 ownerId 的全部分组
     */
    public void refreshLabel(String ownerId, List<Label> labels) {
        Dao<Label, Integer> dao = SQLiteHelper.dao(ownerId, Label.class);
        try {
            DeleteBuilder<Label, Integer> delete = dao.deleteBuilder();
            // Deleting first means groups removed on the server do not remain locally.
            delete.where().eq("userId", ownerId);
            delete.delete();
            // A null list only clears the groups, and an empty list does the same.
            if (labels != null) {
                for (Label label : labels) {
                    // Each label is given the owner id, so the next refresh's delete finds it.
                    label.setUserId(ownerId);
                    dao.createOrUpdate(label);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
