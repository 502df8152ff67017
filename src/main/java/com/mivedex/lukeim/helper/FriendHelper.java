/*
 * Mirrors friend relationship changes into the local friend table through FriendDao. The add,
 * attention and blacklist methods each write one status, and removal also drops the chat table
 * with that user. updateFriendRelationship reconciles the local row with the relationship the
 * server sent.
 */
package com.mivedex.lukeim.helper;

import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;

/**
 * 好友关系改变后的本地操作：本地好友表中对方的状态
 */
public class FriendHelper {

    /**
     * 成为好友
     */
    public static void addFriendExtraOperation(String ownerId, String userId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, userId, Friend.STATUS_FRIEND);
    }

    /**
     * 被对方加为好友（如对方把我移出黑名单）
     */
    public static void beAddFriendExtraOperation(String ownerId, String userId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, userId, Friend.STATUS_FRIEND);
    }

    /**
     * 关注对方
     */
    public static void addAttentionExtraOperation(String ownerId, String userId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, userId, Friend.STATUS_ATTENTION);
    }

    public static void addBlacklistExtraOperation(String ownerId, String userId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, userId, Friend.STATUS_BLACKLIST);
    }

    /**
     * 不再是好友或关注：删除对方与聊天记录
     */
    public static void removeAttentionOrFriend(String ownerId, String userId) {
        FriendDao.getInstance().deleteFriend(ownerId, userId);
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, userId);
    }

    /**
     * 按服务器给的关系（user.getFriends()）更新本地的好友；状态变了返回 true
     */
    public static boolean updateFriendRelationship(String ownerId, com.mivedex.lukeim.bean.User user) {
        com.mivedex.lukeim.bean.Friend friend = FriendDao.getInstance().getFriend(ownerId, user.getUserId());
        // A blacklist flag of 1 wins over the server status, and missing relationship data counts
        // as 0. For example, a friend status with blacklist 1 becomes STATUS_BLACKLIST.
        int status = user.getFriends() == null ? 0 : user.getFriends().getBlacklist() == 1 ? Friend.STATUS_BLACKLIST
                : user.getFriends().getStatus();
        // A missing local row also counts as 0, so when neither side has a relationship nothing is
        // written.
        int old = friend == null ? 0 : friend.getStatus();
        if (status == old) {
            return false;
        }
        // Status 0 means no relationship, so the row is deleted rather than stored with 0. Unlike
        // removeAttentionOrFriend, this does not delete the chat table.
        if (status == 0) {
            FriendDao.getInstance().deleteFriend(ownerId, user.getUserId());
        } else {
            FriendDao.getInstance().updateFriendStatus(ownerId, user.getUserId(), status);
        }
        return true;
    }
}
