package com.mivedex.lukeim.helper;

/**
 * 聊天消息的文件（视频...）的上传：本应用没有在聊天中上传文件的界面，没有上传中的消息，取消什么也不做
 */
public class UploadEngine {

    /** 取消消息 packetId 的上传 */
    public static void cancel(String packetId) {
    }
}
