/*
 * Holds one favourite as plain bean properties; type decides which fields are read, and no field
 * is checked against type here.
 */
package com.mivedex.lukeim.bean.collection;

/**
 * 收藏列表（Collection_LIST_OTHER）中的一条收藏：type 1 图片、2 视频、3 文件、4 语音、5 文字；
 * 文字在 collectContent，其余的地址在 url；createTime 为秒。银行卡列表的下拉刷新只取回列表，不读其中的字段
 */
public class CollectionEvery {
    private String emojiId;
    private String userId;
    /**
     * Nothing here rejects values outside 1 to 5, so readers need a branch for any other code.
     */
    private int type;
    private String collectContent;
    private String url;
    private String fileName;
    /**
     * A long, so sizes above 2147483647 bytes still fit.
     */
    private long fileSize;
    private int fileLength;
    /**
     * Seconds: multiply by 1000 for millisecond APIs, e.g. 60 becomes 60000.
     */
    private long createTime;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCollectContent() {
        return collectContent;
    }

    public void setCollectContent(String collectContent) {
        this.collectContent = collectContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** 语音、视频的时长（秒） */
    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
