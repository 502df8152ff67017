/*
 * Stores one single-chat message as an ORMLite row and turns it to and from the JSON body that
 * travels between clients. The JSON constructor and toJsonString read and write the same 13 keys,
 * and the Parcelable code reuses that JSON, so only those keys survive a parcel round trip. Local
 * state (row id, conversation ids, delivery, upload and download state, read flags) lives only in
 * columns and never enters the JSON.
 */
package com.mivedex.lukeim.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单聊消息：本地保存在 ownerId 与 friendId 的会话中，发送时以 JSON 作为 XMPP 消息的正文
 */
@DatabaseTable(tableName = "chat_message")
public class ChatMessage implements Parcelable {
    /**
     * 在界面之间传递（如服务号的历史消息）：以正文的 JSON 写入
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        // Rebuilds from the one string writeToParcel wrote, so _id, ownerId, friendId,
        // messageState, isMySend, sendRead, the upload and download fields and isReadDel come back
        // at their defaults.
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in.readString());
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    /**
     * Filled by ORMLite on insert; it is 0 on a message not yet saved, including one built from
     * JSON or from a parcel.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 会话：登录用户与对方
     */
    @DatabaseField(index = true)
    private String ownerId;
    /**
     * Both conversation ids are indexed for lookups and are not part of the JSON, so a received
     * message must have them set before it is saved.
     */
    @DatabaseField(index = true)
    private String friendId;
    /**
     * 红包：正文是祝福语，objectId 是红包的 id
     */
    public static final int TYPE_RED = 28;
    /**
     * 消息类型：1 文字，TYPE_RED 红包
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    @DatabaseField
    private String toUserId;
    /**
     * Unique, so the database rejects a second row with the same packetId, and a message delivered
     * twice cannot be stored twice.
     */
    @DatabaseField(unique = true)
    private String packetId;
    /**
     * 发送时间：秒，小数为毫秒
     */
    @DatabaseField
    private double timeSend;
    /**
     * 发送状态：0 发送中，1 已送达，2 失败
     */
    @DatabaseField
    private int messageState;
    /**
     * Like messageState above and the flags below, not in the JSON; a message built from a body or
     * a parcel has it false.
     */
    @DatabaseField
    private boolean isMySend;
    @DatabaseField
    private boolean sendRead;
    @DatabaseField
    private String objectId;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private long fileSize;
    @DatabaseField
    private int timeLen;
    @DatabaseField
    private boolean isUpload;
    @DatabaseField
    private int uploadSchedule;
    /**
     * 文件（图片、视频...）已下载到 filePath
     */
    @DatabaseField
    private boolean isDownload;
    @DatabaseField
    private String location_x;
    @DatabaseField
    private String location_y;
    /**
     * 阅后即焚（本应用没有这种消息）
     */
    @DatabaseField
    private boolean isReadDel;

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows.
     */
    public ChatMessage() {
    }

    /**
     * 由消息正文（JSON）生成
     */
    public ChatMessage(String json) {
        // Missing numeric keys read as 0 through fastjson's getIntValue, getLongValue and
        // getDoubleValue, and missing string keys read as null, so a partial body still builds a
        // message.
        JSONObject object = JSON.parseObject(json);
        type = object.getIntValue("type");
        content = object.getString("content");
        fromUserId = object.getString("fromUserId");
        fromUserName = object.getString("fromUserName");
        toUserId = object.getString("toUserId");
        packetId = object.getString("packetId");
        timeSend = object.getDoubleValue("timeSend");
        objectId = object.getString("objectId");
        filePath = object.getString("filePath");
        fileSize = object.getLongValue("fileSize");
        timeLen = object.getIntValue("timeLen");
        location_x = object.getString("location_x");
        location_y = object.getString("location_y");
    }

    /**
     * 发送的正文：对方需要的字段
     */
    public String toJsonString() {
        // Must write the same keys the JSON constructor reads; a key added to only one side is
        // lost between sender and receiver.
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("content", content);
        object.put("fromUserId", fromUserId);
        object.put("fromUserName", fromUserName);
        object.put("toUserId", toUserId);
        object.put("packetId", packetId);
        object.put("timeSend", timeSend);
        object.put("objectId", objectId);
        object.put("filePath", filePath);
        object.put("fileSize", fileSize);
        object.put("timeLen", timeLen);
        object.put("location_x", location_x);
        object.put("location_y", location_y);
        return object.toJSONString();
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string carries the whole message, and createFromParcel parses it back.
        dest.writeString(toJsonString());
    }

    public int get_id() {
        return _id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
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

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * 发送时间（秒）
     */
    public long getTimeSend() {
        // The cast drops the fraction and does not round, e.g. a timeSend of 1500.999 gives 1500
        // here, while getDoubleTimeSend and the JSON keep 1500.999.
        return (long) timeSend;
    }

    public double getDoubleTimeSend() {
        return timeSend;
    }

    public void setDoubleTimeSend(double timeSend) {
        this.timeSend = timeSend;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public boolean isMySend() {
        return isMySend;
    }

    public void setMySend(boolean mySend) {
        isMySend = mySend;
    }

    public void setSendRead(boolean sendRead) {
        this.sendRead = sendRead;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getUploadSchedule() {
        return uploadSchedule;
    }

    public void setUploadSchedule(int uploadSchedule) {
        this.uploadSchedule = uploadSchedule;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    /**
     * No code in this class assigns it; its value comes only from the stored column.
     */
    public boolean getIsReadDel() {
        return isReadDel;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }
}
