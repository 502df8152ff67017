/*
 * Plain holder for one message: a raw content string, its send time and a type code. content is
 * stored unparsed, so the caller checks type before choosing how to parse it.
 */
package com.mivedex.lukeim.bean;

/**
 * 服务号的一条历史消息：类型 80 单图文（内容为 JSON 对象），81 多图文（内容为 JSON 数组）；时间为秒
 */
public class MessageBean {
    private String content;
    private long timeSend;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
