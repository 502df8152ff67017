/*
 * Holds one server-stored chat record as plain bean properties; body is kept as the raw JSON
 * String and is not parsed here.
 */
package com.mivedex.lukeim.bean.message;

/**
 * 服务器保存的一条聊天记录（漫游）：消息正文（JSON）、消息 id、是否已读（大于 0 为已读）
 */
public class ChatRecord {
    private String body;
    private String messageId;
    /**
     * For example, 2 counts as read just as 1 does.
     */
    private int isRead;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
