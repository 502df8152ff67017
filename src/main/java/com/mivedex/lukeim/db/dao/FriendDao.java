/*
 * Keeps the local friend table, with one row for each pair of logged-in user and other user,
 * holding the relationship status and conversation summary fields such as last message, unread
 * count and download time. Most updaters read the row, change fields and write it back with
 * createOrUpdate, while createOrUpdateFriend replaces the row completely.
 */
package com.mivedex.lukeim.db.dao;

import com.j256.ormlite.dao.Dao;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地好友表：登录用户（ownerId）与每个对方一行
 */
public class FriendDao {
    private static final FriendDao INSTANCE = new FriendDao();

    public static FriendDao getInstance() {
        return INSTANCE;
    }

    private static Dao<Friend, Integer> dao(String ownerId) {
        return SQLiteHelper.dao(ownerId, Friend.class);
    }

    /**
     * 没有时返回 null
     */
    public Friend getFriend(String ownerId, String userId) {
        try {
            // If several rows match, only the first is returned.
            List<Friend> friends = dao(ownerId).queryBuilder().where().eq("ownerId", ownerId).and().eq("userId", userId).query();
            return friends.isEmpty() ? null : friends.get(0);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登录用户 ownerId 的全部好友（状态为好友的）
     */
    public List<Friend> getAllFriends(String ownerId) {
        try {
            // Returns only rows whose status equals Friend.STATUS_FRIEND, so other relationship
            // states are excluded.
            return dao(ownerId).queryBuilder().where().eq("ownerId", ownerId).and().eq("status", Friend.STATUS_FRIEND).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 没有时新建一行（状态 0）
     */
    private Friend getOrCreate(String ownerId, String userId) {
        // A newly built Friend is not stored here. It reaches the table only when the caller later
        // calls save.
        Friend friend = getFriend(ownerId, userId);
        if (friend == null) {
            friend = new Friend();
            friend.setOwnerId(ownerId);
            friend.setUserId(userId);
        }
        return friend;
    }

    public void createOrUpdateFriend(Friend friend) {
        // The old row is deleted and the given object inserted, so any field the caller did not
        // set on friend is lost, not merged from the old row.
        Friend old = getFriend(friend.getOwnerId(), friend.getUserId());
        try {
            if (old != null) {
                dao(friend.getOwnerId()).delete(old);
            }
            dao(friend.getOwnerId()).create(friend);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save(Friend friend) {
        try {
            // ORMLite decides between insert and update by the object's id, so a Friend built by
            // getOrCreate is inserted.
            dao(friend.getOwnerId()).createOrUpdate(friend);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateFriendStatus(String ownerId, String userId, int status) {
        // Sets the status even if the row did not exist before, which creates a row holding only
        // ids and status.
        Friend friend = getOrCreate(ownerId, userId);
        friend.setStatus(status);
        save(friend);
    }

    /**
     * 会话的最后一条消息（如 10001 新朋友的会话）
     */
    public void updateLastChatMessage(String ownerId, String userId, ChatMessage message) {
        // Copies content, type and timeSend from the message. Other message fields are not stored
        // on the friend row.
        updateFriendContent(ownerId, userId, message.getContent(), message.getType(), message.getTimeSend());
    }

    public void updateFriendContent(String ownerId, String userId, String content, int type, long timeSend) {
        // Creates the row if it is missing, so the conversation can show a last message for
        // someone not yet in the table.
        Friend friend = getOrCreate(ownerId, userId);
        friend.setContent(content);
        friend.setContentType(type);
        friend.setTimeSend(timeSend);
        save(friend);
    }

    /**
     * 会话已读：未读数清零
     */
    public void markUserMessageRead(String ownerId, String userId) {
        Friend friend = getFriend(ownerId, userId);
        // Does nothing when there is no row, so no empty row is created only to clear a counter.
        if (friend != null) {
            friend.setUnReadNum(0);
            save(friend);
        }
    }

    /**
     * 清空聊天记录后：会话没有最后一条消息与未读
     */
    public void resetFriendMessage(String ownerId, String userId) {
        Friend friend = getFriend(ownerId, userId);
        if (friend != null) {
            // Clears the preview text and unread count, but contentType and timeSend keep their
            // old values.
            friend.setContent(null);
            friend.setUnReadNum(0);
            save(friend);
        }
    }

    public void updateDownloadTime(String ownerId, String userId, long downloadTime) {
        // Updates an existing row only and never creates one.
        Friend friend = getFriend(ownerId, userId);
        if (friend != null) {
            friend.setDownloadTime(downloadTime);
            save(friend);
        }
    }

    /**
     * 删除对方（不再是好友或关注）
     */
    public void deleteFriend(String ownerId, String userId) {
        Friend friend = getFriend(ownerId, userId);
        // Deletes only the friend row. Chat messages with this user stay until
        // ChatMessageDao.deleteMessageTable is called.
        if (friend != null) {
            try {
                dao(ownerId).delete(friend);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
