/*
 * Keeps the new-friend table, with one row for each pair of logged-in user and other user holding
 * the latest new-friend message, its state and unread count. Methods without an ownerId work on
 * the currently logged-in user. ascensionNewFriend passes the relationship on to the friend table
 * through FriendDao.
 */
package com.mivedex.lukeim.db.dao;

import com.j256.ormlite.dao.Dao;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.db.SQLiteHelper;
import com.mivedex.lukeim.ui.base.CoreManager;

import java.sql.SQLException;
import java.util.List;

/**
 * 新朋友表：登录用户与每个对方一行，保存最后一条新朋友消息与状态
 */
public class NewFriendDao {
    private static final NewFriendDao INSTANCE = new NewFriendDao();

    public static NewFriendDao getInstance() {
        return INSTANCE;
    }

    private static Dao<NewFriendMessage, Integer> dao(String ownerId) {
        return SQLiteHelper.dao(ownerId, NewFriendMessage.class);
    }

    /**
     * 没有 ownerId 的方法作用于当前登录用户
     */
    private static String loginUserId() {
        // requireSelf is called every time, so each call reads the current logged-in user, and
        // switching accounts needs no reset here.
        return CoreManager.requireSelf(MyApplication.getContext()).getUserId();
    }

    public NewFriendMessage getNewFriendMessage(String ownerId, String userId) {
        try {
            // If several rows match, only the first is returned.
            List<NewFriendMessage> list = dao(ownerId).queryBuilder().where().eq("ownerId", ownerId).and().eq("userId", userId).query();
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 同一个对方只留一行：已有时以新消息替换，状态保留
     */
    public void createOrUpdateNewFriend(NewFriendMessage message) {
        NewFriendMessage old = getNewFriendMessage(message.getOwnerId(), message.getUserId());
        try {
            if (old != null) {
                // Reusing the old row's id makes createOrUpdate update that row, so a user never
                // gets a second row.
                message.set_id(old.get_id());
                // State 0 keeps the stored state. For example, if the old state is 2, a new
                // message with state 0 is saved as 2, while one with state 3 is saved as 3.
                if (message.getState() == 0) {
                    message.setState(old.getState());
                }
                // Unread counts add up. For example, an old count of 2 and a new message's count
                // of 1 are saved as 3.
                message.setUnReadNum(old.getUnReadNum() + message.getUnReadNum());
            }
            dao(message.getOwnerId()).createOrUpdate(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void changeNewFriendState(String userId, int state) {
        // Does nothing if the logged-in user has no row for userId.
        NewFriendMessage message = getNewFriendMessage(loginUserId(), userId);
        if (message != null) {
            message.setState(state);
            update(message);
        }
    }

    public void updateNewFriendContent(String userId, String content) {
        NewFriendMessage message = getNewFriendMessage(loginUserId(), userId);
        if (message != null) {
            message.setContent(content);
            update(message);
        }
    }

    /**
     * Updates by id, so the message must come from the table, as it does in changeNewFriendState
     * and updateNewFriendContent.
     */
    private void update(NewFriendMessage message) {
        try {
            dao(message.getOwnerId()).update(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 关系提升：对方在本地好友表中的状态改为 friendStatus（没有时新建）
     */
    public void ascensionNewFriend(NewFriendMessage message, int friendStatus) {
        // Builds a new Friend when none exists, copying the ids from the message.
        Friend friend = FriendDao.getInstance().getFriend(message.getOwnerId(), message.getUserId());
        if (friend == null) {
            friend = new Friend();
            friend.setOwnerId(message.getOwnerId());
            friend.setUserId(message.getUserId());
        }
        // The nickname and status come from the message and the argument, and overwrite the friend
        // row's values.
        friend.setNickName(message.getNickName());
        friend.setStatus(friendStatus);
        // createOrUpdateFriend deletes and re-inserts the row, so fields this method did not load
        // onto friend are kept, because an existing friend is loaded first.
        FriendDao.getInstance().createOrUpdateFriend(friend);
    }

    /**
     * 最新的在前
     */
    public List<NewFriendMessage> getAllNewFriendMsg(String ownerId) {
        try {
            // Returns all rows for the owner, newest timeSend first, with no limit.
            return dao(ownerId).queryBuilder().orderBy("timeSend", false).where().eq("ownerId", ownerId).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean deleteNewFriend(String ownerId, String userId) {
        NewFriendMessage message = getNewFriendMessage(ownerId, userId);
        try {
            // Returns false when there is no row, or when the delete removed a number of rows
            // other than one.
            return message != null && dao(ownerId).delete(message) == 1;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void markNewFriendRead(String ownerId) {
        // Marks every new-friend row of the owner as read in one update statement.
        updateAll(ownerId, "isRead", true);
    }

    public void resetAllNewFriendUnRead(String ownerId) {
        // Sets unReadNum to 0 on all the owner's rows, but leaves isRead as it is.
        updateAll(ownerId, "unReadNum", 0);
    }

    private void updateAll(String ownerId, String column, Object value) {
        try {
            com.j256.ormlite.stmt.UpdateBuilder<NewFriendMessage, Integer> update = dao(ownerId).updateBuilder();
            // The column name is passed straight to the update builder, so it must match the
            // entity's column name exactly.
            update.updateColumnValue(column, value).where().eq("ownerId", ownerId);
            update.update();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
