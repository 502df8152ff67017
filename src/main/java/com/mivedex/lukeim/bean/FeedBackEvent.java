/*
 * Immutable event object: the constructor fixes all five values and only getters are exposed, so a
 * receiver cannot change what the sender posted. type picks the action and position points back to
 * the row it concerns, while which and showDialog are passed through unchanged.
 */
package com.mivedex.lukeim.bean;

/**
 * 名片页发给新朋友页的事件：type 0 通过/关注，1 回复（内容 feedBack）；position 为新朋友列表中的行
 */
public class FeedBackEvent {
    private final int type;
    private final int which;
    private final String feedBack;
    private final int position;
    private final boolean showDialog;

    public FeedBackEvent(int type, int which, String feedBack, int position, boolean showDialog) {
        this.type = type;
        this.which = which;
        this.feedBack = feedBack;
        this.position = position;
        this.showDialog = showDialog;
    }

    public int getType() {
        return type;
    }

    public int getWhich() {
        return which;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
