/*
 * Carries an unread count plus an isNew value, which stays 0 when the one-argument constructor is
 * used.
 */
package com.mivedex.lukeim.adapter;

/**
 * 页面上的未读红点，传递个页面
 */
public class MessageEventHongdian {
    public final int number;
    public int isNew;

    public MessageEventHongdian(int number) {
        this.number = number;
    }


    public MessageEventHongdian(int number, int isNew) {
        this.number = number;
        this.isNew=isNew;
    }

}
