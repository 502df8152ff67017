/*
 * Registers a subscriber on the default EventBus only when it isn't registered already, so
 * repeated calls register it once.
 */
package com.mivedex.lukeim.util;

import de.greenrobot.event.EventBus;

/**
 * EventBus 注册
 */
public class EventBusHelper {
    /**
     * 注册订阅者；已注册时不再重复注册
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
