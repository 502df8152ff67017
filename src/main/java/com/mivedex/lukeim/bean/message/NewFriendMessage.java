/*
 * Keeps one local row per pair of logged-in user and other party for friend-request traffic, and
 * converts it to and from the JSON body sent between clients. The create factories build an
 * outgoing row, toJsonString sends it with the owner as fromUserId, and fromJsonString builds the
 * receiver's own row with the sender as userId. State, isRead and unReadNum never cross the wire.
 */
package com.mivedex.lukeim.bean.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.util.TimeUtils;

import java.util.UUID;

/**
 * 新朋友消息（加好友、打招呼、通过、回复、删除、拉黑...）：本地一行一个 ownerId 与对方 userId，
 * 发送时以 JSON 作为 XMPP 消息的正文
 */
@DatabaseTable(tableName = "new_friend")
public class NewFriendMessage {
    /**
     * 类型：500 打招呼，501 通过验证，502 回复，503 关注，505 删除好友，507 拉黑，508 直接成为好友，509 移出黑名单
     */
    public static final int TYPE_SAYHELLO = 500, TYPE_PASS = 501, TYPE_FEEDBACK = 502, TYPE_NEWSEE = 503,
            TYPE_DELALL = 505, TYPE_BLACK = 507, TYPE_FRIEND = 508, TYPE_REFUSED = 509;

    /**
     * Filled by ORMLite on insert. ownerId and userId below form a unique pair, so a second insert
     * for the same pair is rejected, and set_id lets a new object take an existing row's id so it
     * can be written over that row.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 登录用户
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    private String ownerId;
    /**
     * 对方
     */
    @DatabaseField(canBeNull = false, uniqueCombo = true)
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String packetId;
    /**
     * 秒
     */
    @DatabaseField
    private long timeSend;
    /**
     * 本行的状态：10 等待对方验证，11 对方请求加我，12 我已通过，13 对方已通过，14 已回复，15 对方请求加我并已回复，
     * 16 我删除了对方，17 对方删除了我，18 我拉黑了对方，19 对方拉黑了我，21 对方加我为好友，22 已成为好友，24 已移出黑名单
     */
    @DatabaseField
    private int state;
    /**
     * create sets it true for outgoing rows, and fromJsonString leaves it false, so a received row
     * starts unread.
     */
    @DatabaseField
    private boolean isRead;
    /**
     * The conversion code here never changes it, so it stays 0 until a caller sets it.
     */
    @DatabaseField
    private int unReadNum;

    /**
     * 登录用户 self 将发给对方的消息
     */
    public static NewFriendMessage createWillSendMessage(User self, int type, String content, User other) {
        // Each overload takes the other party's userId and nickName from a different source and
        // hands them to create.
        return create(self, type, content, other.getUserId(), other.getNickName());
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, Friend other) {
        return create(self, type, content, other.getUserId(), other.getNickName());
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, NewFriendMessage other) {
        return create(self, type, content, other.getUserId(), other.getNickName());
    }

    /**
     * packetId is a random UUID with its four hyphens removed, 32 hex characters; state is left 0,
     * so the caller must set it to one of the listed states.
     */
    private static NewFriendMessage create(User self, int type, String content, String userId, String nickName) {
        NewFriendMessage message = new NewFriendMessage();
        message.ownerId = self.getUserId();
        message.userId = userId;
        message.nickName = nickName;
        message.type = type;
        message.content = content;
        message.packetId = UUID.randomUUID().toString().replaceAll("-", "");
        message.timeSend = TimeUtils.sk_time_current_time();
        message.isRead = true;
        return message;
    }

    /**
     * 发送的正文：发送者（fromUserId）看到的这一行，对方以此生成自己的一行
     */
    public String toJsonString(String fromUserName) {
        // The row's own nickName belongs to the other party and is not sent, which is why the
        // sender's name comes in as a parameter.
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("content", content);
        object.put("fromUserId", ownerId);
        object.put("fromUserName", fromUserName);
        object.put("toUserId", userId);
        object.put("packetId", packetId);
        object.put("timeSend", timeSend);
        return object.toJSONString();
    }

    /**
     * 收到的正文：登录用户 ownerId 的一行，对方为发送者
     */
    public static NewFriendMessage fromJsonString(String ownerId, String json) {
        // Swaps roles relative to toJsonString: the body's fromUserId becomes userId, so the
        // stored row is keyed by whoever sent it, and toUserId in the body is not read.
        JSONObject object = JSON.parseObject(json);
        NewFriendMessage message = new NewFriendMessage();
        message.ownerId = ownerId;
        message.userId = object.getString("fromUserId");
        message.nickName = object.getString("fromUserName");
        message.type = object.getIntValue("type");
        message.content = object.getString("content");
        message.packetId = object.getString("packetId");
        message.timeSend = object.getLongValue("timeSend");
        return message;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPacketId() {
        return packetId;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
