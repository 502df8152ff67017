/*
 * An immutable EventBus event that carries the file path of a captured photo.
 */
package com.mivedex.lukeim.video;

/**
 * 拍照完成（EventBus 事件）：event 为照片文件的路径
 */
public class MessageEventGpu {
    public final String event;

    public MessageEventGpu(String event) {
        this.event = event;
    }
}
