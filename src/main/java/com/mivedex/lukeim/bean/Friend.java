/*
 * ORMLite-mapped row of the friend table that pairs one owner account with one other user, plus
 * that conversation's last-message summary and unread count. The class is Serializable, so a whole
 * row can be handed on as one object. ORMLite fills the annotated private fields directly, while
 * app code goes through the accessors and compares status against the constants declared here.
 */
package com.mivedex.lukeim.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 本地的好友（含关注、黑名单、系统会话如 10001 新朋友），一行一个 ownerId 与 userId 的关系；
 * 界面之间以 extra "friend" 传递
 */
@DatabaseTable(tableName = "friend")
public class Friend implements Serializable {
    /**
     * 状态：0 陌生人，1 关注，2 好友，-1 黑名单
     */
    public static final int STATUS_ATTENTION = 1;
    public static final int STATUS_FRIEND = 2;
    public static final int STATUS_BLACKLIST = -1;

    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * ownerId and userId together form a unique combination, and neither may be null, so the table
     * holds at most one row per owner and user; inserting a second row for the same pair is
     * rejected by the database, not merged.
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    private String ownerId;
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String remarkName;
    /**
     * Plain int column, so a row never given a status reads 0 (stranger), which matches none of
     * the three constants above.
     */
    @DatabaseField
    private int status;
    /**
     * 用户类型：2 公众号
     */
    @DatabaseField
    private int type;
    /**
     * 最后一条消息的内容、类型与时间（秒）
     */
    @DatabaseField
    private String content;
    @DatabaseField
    private int contentType;
    @DatabaseField
    private long timeSend;
    @DatabaseField
    private int unReadNum;
    /**
     * 漫游消息已下载到的时间
     */
    @DatabaseField
    private long downloadTime;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
