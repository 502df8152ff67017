/*
 * Holds one url string, fixed when the object is built.
 */
package com.mivedex.lukeim.adapter;

/**
 * 传递Url
 */
public class MessageEventRequert {
    public final String url;

    public MessageEventRequert(String url) {
        this.url = url;
    }
}
