/*
 * Immutable: both values are final and set only in the constructor, so a listener reads the same
 * pair that was posted.
 */
package com.mivedex.lukeim.bean;

/**
 * EventBus 通知：云契约一个标签（type）里的契约数
 */
public class YunNumBean {
    private final int type;
    private final int num;

    public YunNumBean(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
