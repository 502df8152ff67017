/*
 * Wraps one ChatMessage in a final field set by the constructor.
 */
package com.mivedex.lukeim.adapter;

import com.mivedex.lukeim.bean.message.ChatMessage;

public class MessageEventClickable {
    public final ChatMessage event;

    public MessageEventClickable(ChatMessage event) {
        this.event = event;
    }
}
