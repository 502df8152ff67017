package com.mivedex.lukeim.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.SQLiteHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 单聊消息表：登录用户（ownerId）与对方（friendId）的会话
 */
public class ChatMessageDao {
    private static final ChatMessageDao INSTANCE = new ChatMessageDao();

    public static ChatMessageDao getInstance() {
        return INSTANCE;
    }

    private static Dao<ChatMessage, Integer> dao(String ownerId) {
        return SQLiteHelper.dao(ownerId, ChatMessage.class);
    }

    /**
     * 保存一条消息；同一 packetId 的消息已有时不保存，返回 false
     */
    public boolean saveNewSingleChatMessage(String ownerId, String friendId, ChatMessage message) {
        try {
            if (!dao(ownerId).queryForEq("packetId", message.getPacketId()).isEmpty()) {
                return false;
            }
            message.setOwnerId(ownerId);
            message.setFriendId(friendId);
            return dao(ownerId).create(message) == 1;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 新朋友中回复对方的消息：保存到与对方的会话，并作为会话的最后一条
     */
    public boolean saveNewSingleAnswerMessage(String ownerId, String friendId, ChatMessage message) {
        boolean saved = saveNewSingleChatMessage(ownerId, friendId, message);
        if (saved) {
            FriendDao.getInstance().updateLastChatMessage(ownerId, friendId, message);
        }
        return saved;
    }

    /**
     * 早于 time（秒）的最近 pageSize 条，新的在前
     */
    public List<ChatMessage> getSingleChatMessages(String ownerId, String friendId, long time, int pageSize) {
        try {
            return dao(ownerId).queryBuilder().orderBy("timeSend", false).limit((long) pageSize)
                    .where().eq("ownerId", ownerId).and().eq("friendId", friendId).and().le("timeSend", (double) time + 1)
                    .query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 删除与对方的全部消息
     */
    public void deleteMessageTable(String ownerId, String friendId) {
        try {
            DeleteBuilder<ChatMessage, Integer> delete = dao(ownerId).deleteBuilder();
            delete.where().eq("ownerId", ownerId).and().eq("friendId", friendId);
            delete.delete();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 发送结果：packetId 的消息的状态
     */
    public void updateMessageState(String ownerId, String packetId, int state) {
        try {
            for (ChatMessage message : dao(ownerId).queryForEq("packetId", packetId)) {
                message.setMessageState(state);
                dao(ownerId).update(message);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 漫游（服务器保存的历史）消息中要保存的：聊天内容的类型（小于 100）；新朋友（5xx）等通知不保存
     */
    public boolean roamingMessageFilter(int type) {
        return type > 0 && type < 100;
    }

    /**
     * 图片、视频的宽高（location_x、location_y）
     */
    public void updateMessageLocationXY(ChatMessage message, String ownerId) {
        try {
            for (ChatMessage stored : dao(ownerId).queryForEq("packetId", message.getPacketId())) {
                stored.setLocation_x(message.getLocation_x());
                stored.setLocation_y(message.getLocation_y());
                dao(ownerId).update(stored);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件已下载（或未下载）到 filePath
     */
    public void updateMessageDownloadState(String ownerId, String friendId, int id, boolean isDownload, String filePath) {
        try {
            ChatMessage stored = dao(ownerId).queryForId(id);
            if (stored != null) {
                stored.setDownload(isDownload);
                stored.setFilePath(filePath);
                dao(ownerId).update(stored);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
