/*
 * Holds one string of chat ids, stored as given.
 */
package com.mivedex.lukeim.adapter;

public class MessageUploadChatRecord {
    public String chatIds;

    public MessageUploadChatRecord(String chatIds) {
        this.chatIds = chatIds;
    }
}
