/*
 * Immutable holder of one text notice: the constructor sets it once and getNotice returns it
 * unchanged.
 */
package com.mivedex.lukeim.bean;

/**
 * EventBus 通知，内容为一段文字（如 "close"）
 */
public class EventNotice {
    private final String notice;

    public EventNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
