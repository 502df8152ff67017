/*
 * Carries a single boolean flag, fixed when the object is built.
 */
package com.mivedex.lukeim.adapter;

/**
 * 更换背景
 */
public class MessageEventBG {
    public final boolean flag;

    public MessageEventBG(boolean flag) {
        this.flag = flag;
    }
}
