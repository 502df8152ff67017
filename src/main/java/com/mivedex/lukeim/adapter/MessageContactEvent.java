/*
 * Holds one string message, fixed when the object is built.
 */
package com.mivedex.lukeim.adapter;

public class MessageContactEvent {

    public final String message;

    public MessageContactEvent(String message) {
        this.message = message;
    }
}
